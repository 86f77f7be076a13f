/*
 * Binds a swipeable list row whose root is a SwipeRevealLayout. The root holds a LinearLayout, two
 * ConstraintLayouts, a Lottie animation view, five text views and four images. The constructor
 * walks the tree into a 14-slot array, passes fourteen entries including the root to the base
 * class, stores this binding on the root and invalidates. No variables or observed fields exist,
 * so bind passes only clear the dirty flag.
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

public class SwipeItemBinding extends SwipeItemBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    public SwipeItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private SwipeItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0], the SwipeRevealLayout root, is passed to the base and also has its tag
        // cleared below. row_04fb from index 1 is the last argument, cast to LinearLayout.
        super(bindingComponent, root, 0, (LottieAnimationView) bindings[4], (ConstraintLayout) bindings[5], (ImageView) bindings[12], (ImageView) bindings[2], (ImageView) bindings[11], (ImageView) bindings[13], (ConstraintLayout) bindings[3], (SwipeRevealLayout) bindings[0], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[10], (LinearLayout) bindings[1]);
        SwipeRevealLayout swipeRevealLayout = (SwipeRevealLayout) bindings[0];
        // Clears the plain tag on the root before setRootTag records this binding on that view.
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

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    static {
        // There are no included layouts. The ids below resolve indices 1 to 13; delete_button,
        // domain_card and delete_animation also appear in the compact row and the animated card
        // tables.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.row_04fb, 1);
        sViewsWithIds.put(R.id.delete_button, 2);
        sViewsWithIds.put(R.id.domain_card, 3);
        sViewsWithIds.put(R.id.delete_animation, 4);
        sViewsWithIds.put(R.id.layout_010c, 5);
        sViewsWithIds.put(R.id.text_0494, 6);
        sViewsWithIds.put(R.id.text_0499, 7);
        sViewsWithIds.put(R.id.text_049a, 8);
        sViewsWithIds.put(R.id.text_04eb, 9);
        sViewsWithIds.put(R.id.text_04ec, 10);
        sViewsWithIds.put(R.id.image_01aa, 11);
        sViewsWithIds.put(R.id.mx_help_button, 12);
        sViewsWithIds.put(R.id.image_01ab, 13);
    }
}
