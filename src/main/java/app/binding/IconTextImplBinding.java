/*
 * Binds an icon and two text views found by id into IconTextImplBase, with no includes and no
 * observed fields. mapBindings fills four slots; the constructor casts slots 1 to 3 for the base
 * class and keeps slot 0 as rootLayout. After that, invalidateAll and executeBindings only set and
 * clear mDirtyFlags under this object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.renrario.pro.R;

public class IconTextImplBinding extends IconTextImplBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    /**
     * Bit value 1 stands for a full invalidation; the starting -1 keeps hasPendingBindings true
     * until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_icon, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.title_view, 3);
    }

    public IconTextImplBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4,
                IconTextImplBinding.sIncludes, IconTextImplBinding.sViewsWithIds));
    }

    private IconTextImplBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Casts follow the slot numbers above: slot 1, R.id.header_icon, is the ImageView, then
        // slot 3 is passed before slot 2. Moving an id to another slot means changing the matching
        // cast.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);

        this.rootLayout = (ConstraintLayout) bindings[0];
        // Cleared once mapBindings has used the tag to find the root layout; setRootTag and
        // invalidateAll must follow so the first rebind is queued with all fields set.
        this.rootLayout.setTag(null);

        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets bit value 1 even if it is already set, then requests a rebind, which ends in
            // executeBindings clearing it.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
