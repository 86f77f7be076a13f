/*
 * Binds a layout that holds a Lottie animation view, an ImageView and five text views inside a
 * ConstraintLayout. The constructor maps the tree into a 9-slot array through sViewsWithIds,
 * passes the typed views up, clears the root tag and marks everything dirty. The binding has no
 * variables or observed fields, so a bind pass only resets the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.renrario.pro.R;

public class AnimatedCardBinding extends AnimatedCardBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Holds -1 until the constructor's invalidateAll sets it to 1. It drops to 0 after each
     * executeBindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public AnimatedCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private AnimatedCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares zero observed local fields, and onFieldChange returns false for any input.
        super(bindingComponent, root, 0, (LottieAnimationView) bindings[1], (ImageView) bindings[8], (ConstraintLayout) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view.
        // invalidateAll comes last so the first bind pass runs only after every field is set.
        setRootTag(root);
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

    /**
     * Accepts any variable id without keeping the value, and reports true.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.delete_animation, 1);
        sViewsWithIds.put(R.id.domain_card, 2);
        sViewsWithIds.put(R.id.domain_name, 3);
        sViewsWithIds.put(R.id.mailboxes_count, 4);
        sViewsWithIds.put(R.id.mails_count, 5);
        sViewsWithIds.put(R.id.text_049f, 6);
        sViewsWithIds.put(R.id.text_04a0, 7);
        sViewsWithIds.put(R.id.delete_button, 8);
    }
}
