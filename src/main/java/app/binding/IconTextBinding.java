/*
 * Binds a layout of one icon and two text views found by id, with no included layouts and no
 * observed fields. mapBindings fills four slots: slots 1 to 3 go to IconTextBaseBinding and slot 0
 * is kept as rootLayout. executeBindings only resets mDirtyFlags under this object's lock.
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

public class IconTextBinding extends IconTextBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    /**
     * Bit value 1 is a full invalidation; -1 keeps the binding pending until the first
     * executeBindings.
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

    public IconTextBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4,
                IconTextBinding.sIncludes, IconTextBinding.sViewsWithIds));
    }

    private IconTextBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slot 3 (R.id.title_view) is passed where the base class takes title, and slot 2
        // (R.id.tv_title) where it takes subtitle. Moving an id to another slot above means
        // changing the matching cast here.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);

        this.rootLayout = (ConstraintLayout) bindings[0];
        // The mapping tag is cleared after mapBindings has found the root layout, before
        // setRootTag attaches this binding to the root view.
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
        // Every variableId is answered with true and the value is discarded.
        return true;
    }
}
