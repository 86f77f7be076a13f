/*
 * Binds a form layout. mapBindings fills an 8-slot array from the id table. The base class
 * receives a button, an inner ConstraintLayout, an EditText, two guidelines and two text views,
 * and the real root is kept here as rootLayout2. Dirty tracking is a single flag: invalidateAll
 * sets it and executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import com.renrario.pro.R;

public class FormBinding extends FormBindingBase {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    /**
     * This is the layout's root at index 0. The base class's rootLayout is the form_layout view at
     * index 1, not the root.
     */
    @NonNull
    private final ConstraintLayout rootLayout2;

    public FormBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 4 (tv_title) becomes the base's subtitleView and index 5 (text_04df) becomes its
        // titleView, so the field names do not follow the id names.
        super(bindingComponent, root, 0, (Button) bindings[7], (ConstraintLayout) bindings[1], (EditText) bindings[6], (Guideline) bindings[2], (Guideline) bindings[3], (TextView) bindings[5], (TextView) bindings[4]);
        this.rootLayout2 = (ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Nothing is written into views. The pass only clears the flag, so hasPendingBindings returns
     * false until the next invalidateAll.
     */
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized(this) {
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
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.form_layout, 1);
        sViewsWithIds.put(R.id.start_guideline, 2);
        sViewsWithIds.put(R.id.end_guideline, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.text_04df, 5);
        sViewsWithIds.put(R.id.edt_login, 6);
        sViewsWithIds.put(R.id.form_button, 7);
    }
}
