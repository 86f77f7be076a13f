/*
 * Concrete binding that maps the inflated dialog_ad_layout views into LinearTextBinding's two
 * fields and keeps a single dirty flag. The public constructor runs mapBindings over a two-slot
 * array. The private constructor casts slot 0 to the FrameLayout container and slot 1 to the
 * log_action LinearLayout, then marks itself dirty. There are no variables and no observed fields,
 * so executeBindings only clears the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renrario.pro.R;

/**
 * Binds dialog_ad_layout: the action container (the root) and the row that takes the added content. It has no variables.
 */
public class DialogAdLayoutBinding extends LinearTextBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    public DialogAdLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private DialogAdLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow LinearTextBinding's order: logAction first, from slot 1, then
        // logActionContainer from slot 0, which is the root.
        super(bindingComponent, root, 0, (LinearLayout) bindings[1], (FrameLayout) bindings[0]);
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
        // Slot 0 is the root, so log_action takes slot 1 of the two.
        sViewsWithIds.put(R.id.log_action, 1);
    }
}
