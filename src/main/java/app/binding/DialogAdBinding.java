package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import com.renrario.pro.R;

/**
 * Binding whose root ConstraintLayout (slot 0) includes one layout, bound in slot 1 as actionContainerModern.
 * Slots 2 to 12 are views found by id.
 */
public class DialogAdBinding extends DialogAdBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    /**
     * Bit 0 marks a change reported by actionContainerModern and bit 1 a full invalidation. The starting
     * value of -1 keeps the binding pending until its first executeBindings.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // The include's parent is the root itself (slot 0). Its binding goes to slot 1, which the
        // constructor casts to LinearTextBinding.
        sIncludes.setIncludes(0, new String[]{"dialog_ad_layout"}, new int[]{1}, new int[]{R.layout.dialog_ad_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_progress, 2);
        sViewsWithIds.put(R.id.gap_view, 3);
        sViewsWithIds.put(R.id.content_container, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.title_view, 6);
        sViewsWithIds.put(R.id.buttons_bottom, 7);
        sViewsWithIds.put(R.id.closeButton, 8);
        sViewsWithIds.put(R.id.leftButton1, 9);
        sViewsWithIds.put(R.id.buttons_top, 10);
        sViewsWithIds.put(R.id.button_bottom_right, 11);
        sViewsWithIds.put(R.id.button_bottom_left, 12);
    }

    public DialogAdBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, DialogAdBinding
                .sIncludes, DialogAdBinding.sViewsWithIds));
    }

    private DialogAdBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // localFieldCount 1 reserves local field 0 for actionContainerModern. The casts follow the slot
        // numbers above, so changing a slot there means changing the matching cast here.
        super(bindingComponent, root, 1, (ConstraintLayout) bindings[4], (ConstraintLayout) bindings[0],
                (LinearTextBinding) bindings[1], (View) bindings[3], (LinearLayout) bindings[7],
                (LinearLayout) bindings[10], (ProgressBar) bindings[2], (TextView) bindings[6],
                (TextView) bindings[8], (TextView) bindings[12], (TextView) bindings[5],
                (TextView) bindings[9], (TextView) bindings[11]);

        this.mainContent.setTag(null);

        // Links actionContainerModern to this binding as its container. Rebinds, invalidation and the
        // lifecycle owner are forwarded to it below.
        this.setContainedBinding(this.actionContainerModern);

        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared under the lock. actionContainerModern then executes outside it, so the two
        // bindings' locks are never held together.
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }

        executeBindingsOn(this.actionContainerModern);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // actionContainerModern still having work keeps this binding pending even when its own flags are
            // clear.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return this.actionContainerModern.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 is the full-invalidation bit. The included binding is invalidated as well.
            this.mDirtyFlags = 2L;
        }

        this.actionContainerModern.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0:
                return onDialogAdChanged((LinearTextBinding) object, fieldId);
        }

        return false;
    }

    private boolean onDialogAdChanged(final LinearTextBinding object, final int fieldId) {
        // Only a whole-object change (BR._all) marks bit 0. Returning true reports that this
        // binding became dirty.
        if (fieldId == androidx.databinding.library.baseAdapters.BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 1;
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.actionContainerModern.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
