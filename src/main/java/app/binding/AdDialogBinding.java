/*
 * Binds the ad dialog layout. The constructor walks the inflated view tree once into a 14-slot
 * array, passes the typed views to the base class and nests a LinearTextBinding for the included
 * dialog_ad_layout. One dirty-flag word records whether a rebind is due: invalidateAll sets it to
 * 2, and a change reported by the included binding sets bit 0. Invalidation, pending checks, bind
 * passes and the lifecycle owner are each forwarded to that included binding, so the outer and
 * inner layouts stay in step.
 */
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
import androidx.lifecycle.LifecycleOwner;
import com.renrario.pro.R;

public class AdDialogBinding extends AdDialogBindingBase {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 2; executeBindings clears it to 0.
     */
    private long mDirtyFlags = -1L;

    public AdDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has to be built before delegating, because Java allows nothing ahead of
        // this(). The 14 slots cover the root at 0, the include at 1 and the ids at 2 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private AdDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, which is the included binding at field id
        // 0. Each cast must match the view type at its index, or construction fails with a
        // ClassCastException.
        super(bindingComponent, root, 1, (ConstraintLayout) bindings[4], (ConstraintLayout) bindings[0], (LinearTextBinding) bindings[1], (View) bindings[3], (LinearLayout) bindings[7], (LinearLayout) bindings[10], (ProgressBar) bindings[2], (TextView) bindings[6], (TextView) bindings[8], (TextView) bindings[12], (TextView) bindings[11], (TextView) bindings[5], (TextView) bindings[9], (TextView) bindings[13]);
        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        // Registers dialogAd as a child binding, so its changes reach onFieldChange as local field
        // 0.
        this.setContainedBinding(this.dialogAd);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }

        this.dialogAd.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return this.dialogAd.hasPendingBindings();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        } else {
            return this.onIncludedBindingChanged((LinearTextBinding)object, fieldId);
        }
    }

    private boolean onIncludedBindingChanged(LinearTextBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }

        executeBindingsOn(this.dialogAd);
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.dialogAd.setLifecycleOwner(lifecycleOwner);
    }

    static {
        sIncludes = new IncludedLayouts(14);
        // The include sits in the root view at slot 0, and its binding is stored at array index 1.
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
        sViewsWithIds.put(R.id.text_04cd, 11);
        sViewsWithIds.put(R.id.button_bottom_left, 12);
        sViewsWithIds.put(R.id.button_bottom_right, 13);
    }
}
