/*
 * Concrete binding that finds spinner_item_group's views, passes them to ImageTitleSubBinding and
 * tracks one dirty flag. The public constructor lets mapBindings fill a four-slot array: the root
 * goes in slot 0, and icon_start, icon_end and title_text go in slots 1 to 3. The private
 * constructor casts them in that order. There are no variables or observed fields, so
 * executeBindings only clears the flag, and setVariable accepts every id without storing it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renrario.pro.R;

/**
 * Binds spinner_item_group: the start and end icons and the title. It has no variables.
 */
public class ItemIconBinding extends ImageTitleSubBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, which is non-zero, so hasPendingBindings reports true until the first
     * executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1L;

    public ItemIconBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemIconBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ImageView) bindings[2], (TextView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon_start, 1);
        sViewsWithIds.put(R.id.icon_end, 2);
        sViewsWithIds.put(R.id.title_text, 3);
    }
}
