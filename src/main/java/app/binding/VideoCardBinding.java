/*
 * Binds a layout holding a VideoView, six text views and a LinearLayout within two
 * ConstraintLayouts. The constructor maps a 10-slot array and passes the root ConstraintLayout
 * plus nine views to the base class. It then clears the root tag, stores this binding on the root
 * and invalidates. After that, a bind pass only resets the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.renrario.pro.R;

public class VideoCardBinding extends VideoCardBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    public VideoCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private VideoCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root at index 0 goes to the base as the second ConstraintLayout, after
        // content_container at index 1. The VideoView from index 4 is the last argument.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[1], (ConstraintLayout) bindings[0], (LinearLayout) bindings[7], (TextView) bindings[3], (TextView) bindings[6], (TextView) bindings[9], (TextView) bindings[2], (TextView) bindings[5], (TextView) bindings[8], (VideoView) bindings[4]);
        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        this.setRootTag(root);
        // Runs last so that hasPendingBindings is true and a rebind is queued only once every view
        // field is set.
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
        // There are no included layouts. button_bottom_right and button_bottom_left take indices 8
        // and 9, in that order, which fixes their places in the constructor's argument list.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_container, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.title_view, 3);
        sViewsWithIds.put(R.id.hint_video, 4);
        sViewsWithIds.put(R.id.text_04e1, 5);
        sViewsWithIds.put(R.id.hint_label, 6);
        sViewsWithIds.put(R.id.buttons_top, 7);
        sViewsWithIds.put(R.id.button_bottom_right, 8);
        sViewsWithIds.put(R.id.button_bottom_left, 9);
    }
}
