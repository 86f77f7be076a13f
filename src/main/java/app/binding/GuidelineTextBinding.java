/*
 * Binds a layout whose three text views and two guidelines are only found by id, with no includes
 * and no observed fields. mapBindings fills a six-slot array; slots 1 to 5 go to the base class
 * and slot 0 is kept as rootLayout. The rebind cycle only sets and clears mDirtyFlags under this
 * object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.renrario.pro.R;

public class GuidelineTextBinding extends GuidelineTextBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    /**
     * Bit value 1 is a full invalidation; starting at -1 keeps the binding pending until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1;

    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        // No includes, so mapBindings creates no child bindings for this layout.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_047a, 1);
        sViewsWithIds.put(R.id.text_00c3, 2);
        sViewsWithIds.put(R.id.text_00d8, 3);
        sViewsWithIds.put(R.id.guideline_016d, 4);
        sViewsWithIds.put(R.id.guideline_0170, 5);
    }

    public GuidelineTextBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6,
                GuidelineTextBinding.sIncludes, GuidelineTextBinding.sViewsWithIds));
    }

    private GuidelineTextBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // localFieldCount 0 means no observed fields, which is why onFieldChange always returns
        // false. Casts follow the slots above, e.g. R.id.guideline_016d is slot 4 and is cast to
        // Guideline.
        super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[3],
                (Guideline) bindings[4], (Guideline) bindings[5], (TextView) bindings[1]);

        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root's mapping tag is cleared once mapBindings has found it; setRootTag then
        // attaches this binding to the root view.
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
            // Pending only while mDirtyFlags is nonzero, that is between invalidateAll and the
            // next executeBindings.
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
        return true;
    }
}
