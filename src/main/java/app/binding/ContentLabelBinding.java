/*
 * Binds a layout that has no expressions. The constructor locates seven views by id or tag and
 * hands them to LabelBaseBinding. executeBindings() only clears the dirty flags, so
 * pending-binding checks settle without touching any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.renrario.pro.R;

public class ContentLabelBinding extends LabelBaseBinding {
	
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	
	static {
		// Slots 1 to 6 are found by these ids; slot 0, the root, is found by its tag.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.content_container, 1);
		sViewsWithIds.put(R.id.tv_title, 2);
		sViewsWithIds.put(R.id.title_view, 3);
		sViewsWithIds.put(R.id.buttons_top, 4);
		sViewsWithIds.put(R.id.button_bottom_right, 5);
		sViewsWithIds.put(R.id.button_bottom_left, 6);
	}
	
	private long mDirtyFlags;
	
	public ContentLabelBinding(@Nullable DataBindingComponent component, @NonNull View view) {
		this(component, view, ViewDataBinding.mapBindings(component, view, 7, sIncludes, sViewsWithIds));
	}
	private ContentLabelBinding(DataBindingComponent component, View view, Object[] bindings) {
		super(component, view, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[1], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (android.widget.LinearLayout) bindings[4], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[5]);
		mDirtyFlags = -1L;
		// Clears rootLayout's tag once the views have been located.
		rootLayout.setTag(null);
		setRootTag(view);
		// invalidateAll() replaces the initial -1L with 1L and requests a rebind, whose
		// executeBindings() resets it to zero.
		invalidateAll();
	}
	
	@Override
	public void invalidateAll() {
		synchronized(this) {
			mDirtyFlags = 1L;
		}
		requestRebind();
	}
	
	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public boolean setVariable(int variableId, @Nullable  Object variable)  {
		boolean variableSet = true;
		return variableSet;
	}
	
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
	
	@Override
	protected void executeBindings() {
		// Resetting the flags makes hasPendingBindings() return false afterwards; no view value
		// changes.
		synchronized(this) {
			mDirtyFlags = 0;
		}
	}
}
