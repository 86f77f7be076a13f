/*
 * Binds a scrolling form. Its NestedScrollView root holds a ConstraintLayout, which includes the
 * premium_reasons layout as a nested PremiumReasonsBinding. The constructor fills a 16-slot array,
 * passes fifteen typed entries up, registers the nested binding and marks both bindings dirty.
 * From then on, dirty bits, pending checks, bind passes and the lifecycle owner propagate into the
 * included binding. Its changes come back through onFieldChange.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import com.renrario.pro.R;

public class ScrollFormBinding extends ScrollFormBindingBase {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    @NonNull
    private final NestedScrollView scrollRoot;

    public ScrollFormBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses 16 slots because the id table reaches index 15. Index 0 is the scroll root, 1 the
        // inner layout and 2 the include.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private ScrollFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observed local field, which is filled by the included binding at
        // field id 0.
        super(bindingComponent, root, 1, (View) bindings[12], (Button) bindings[9], (ConstraintLayout) bindings[1], (ImageView) bindings[5], (ImageView) bindings[6], (PremiumReasonsBinding) bindings[2], (Guideline) bindings[3], (View) bindings[15], (Guideline) bindings[4], (Guideline) bindings[14], (TextView) bindings[13], (TextView) bindings[7], (TextView) bindings[11], (TextView) bindings[8], (TextView) bindings[10]);
        this.constraintLayout.setTag(null);
        this.setContainedBinding(this.premiumReasons);
        this.scrollRoot = (NestedScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 marks a full invalidation. The lock covers only this write, and the included
            // binding is invalidated outside it.
            this.mDirtyFlags = 2L;
        }

        this.premiumReasons.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // This binding's own flags are zero at this point, so the answer depends only on whether
        // the included layout still has work.
        return this.premiumReasons.hasPendingBindings();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        } else {
            return this.onIncludedBindingChanged((PremiumReasonsBinding)object, fieldId);
        }
    }

    private boolean onIncludedBindingChanged(PremiumReasonsBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                // Bit 0 records a change inside the included layout. After an earlier
                // invalidateAll the word becomes 2 | 1 = 3, and the next executeBindings resets it
                // to 0.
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

        // Runs any pending bind pass of the included layout within this pass, instead of leaving
        // it for its own scheduled frame.
        executeBindingsOn(this.premiumReasons);
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.premiumReasons.setLifecycleOwner(lifecycleOwner);
    }

    static {
        sIncludes = new IncludedLayouts(16);
        // The include sits inside the view at index 1, and its binding goes to index 2, using the
        // premium_reasons layout resource.
        sIncludes.setIncludes(1, new String[]{"premium_reasons"}, new int[]{2}, new int[]{R.layout.premium_reasons});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline_01bf, 3);
        sViewsWithIds.put(R.id.guideline_02e1, 4);
        sViewsWithIds.put(R.id.image_019c, 5);
        sViewsWithIds.put(R.id.right_image, 6);
        sViewsWithIds.put(R.id.tv_title, 7);
        sViewsWithIds.put(R.id.tv_trial_tip, 8);
        sViewsWithIds.put(R.id.btn_second, 9);
        sViewsWithIds.put(R.id.tv_why_premium, 10);
        sViewsWithIds.put(R.id.tv_tos, 11);
        sViewsWithIds.put(R.id.close_text, 12);
        sViewsWithIds.put(R.id.tv_restore_purchase, 13);
        sViewsWithIds.put(R.id.guideline_02e3, 14);
        sViewsWithIds.put(R.id.layout_details, 15);
    }
}
