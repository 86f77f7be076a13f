/*
 * Binds a two-view layout: the root ConstraintLayout in slot 0 and one ImageView found by id in
 * slot 1, both passed to ImageBaseBinding. There are no includes or observed fields, so the rebind
 * cycle only sets and clears mDirtyFlags under this object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.renrario.pro.R;

public class ImageLayoutBinding extends ImageBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    /**
     * Bit value 1 marks a full invalidation; -1 keeps the binding pending until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_01b2, 1);
    }

    public ImageLayoutBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2,
                ImageLayoutBinding.sIncludes, ImageLayoutBinding.sViewsWithIds));
    }

    private ImageLayoutBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // rootLayout is set by the base constructor here, which is why the setTag call below must
        // follow super.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (ImageView) bindings[1]);

        this.rootLayout.setTag(null);

        this.setRootTag(root);
        // invalidateAll runs last, once the root tag is set, and queues the first rebind.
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
        // With localFieldCount 0 no field is observed, so no change report ever triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
