/*
 * Binds the compact form of the swipeable row. It has the same SwipeRevealLayout root,
 * LinearLayout, two ConstraintLayouts and Lottie view as the full row, but only two text views and
 * three images. The constructor resolves a 10-slot array, hands the typed views to the base,
 * stores this binding on the root and invalidates. The dirty flag is 1 after invalidateAll and 0
 * after each bind pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.renrario.pro.R;
import com.renrario.pro.utils.SwipeRevealLayout;

public class SwipeItemCompactBinding extends SwipeItemCompactBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    public SwipeItemCompactBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses 10 slots: the root at 0 and ids at 1 to 9. Adding a larger index to the id table
        // requires raising this count, or mapBindings has no slot for it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private SwipeItemCompactBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices 1 to 6 carry the same ids as in the full row. Indices 7 to 9 point at text_04a5,
        // image_01aa and image_01b4.
        super(bindingComponent, root, 0, (LottieAnimationView) bindings[4], (ConstraintLayout) bindings[5], (ImageView) bindings[2], (ImageView) bindings[8], (ImageView) bindings[9], (ConstraintLayout) bindings[3], (SwipeRevealLayout) bindings[0], (TextView) bindings[6], (TextView) bindings[7], (LinearLayout) bindings[1]);
        SwipeRevealLayout swipeRevealLayout = (SwipeRevealLayout) bindings[0];
        swipeRevealLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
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

        this.requestRebind();
    }

    /**
     * No observed fields are registered, so false is returned for any change report.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.row_04fb, 1);
        sViewsWithIds.put(R.id.delete_button, 2);
        sViewsWithIds.put(R.id.domain_card, 3);
        sViewsWithIds.put(R.id.delete_animation, 4);
        sViewsWithIds.put(R.id.layout_010c, 5);
        sViewsWithIds.put(R.id.text_0494, 6);
        sViewsWithIds.put(R.id.text_04a5, 7);
        sViewsWithIds.put(R.id.image_01aa, 8);
        sViewsWithIds.put(R.id.image_01b4, 9);
    }
}
