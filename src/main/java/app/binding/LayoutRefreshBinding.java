/*
 * Concrete binding for the retry error view. It fills RefreshLayoutBinding with the LinearLayout
 * root from slot 0 and the retry Button from slot 1 of a two-slot mapBindings array. It declares
 * no variables, so executeBindings just clears the single dirty flag and onFieldChange never asks
 * for a rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renrario.pro.R;

/**
 * Binds layout_refresh: the error container (the root) and its retry button. It has no variables.
 */
public class LayoutRefreshBinding extends RefreshLayoutBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * invalidateAll sets this to 1 and executeBindings sets it to 0; any non-zero value, including
     * the starting -1, means a rebind is pending.
     */
    private long mDirtyFlags = -1L;

    public LayoutRefreshBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private LayoutRefreshBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (Button) bindings[1]);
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
        // The root takes slot 0, so the retry button maps to slot 1.
        sViewsWithIds.put(R.id.retry_button, 1);
    }
}
