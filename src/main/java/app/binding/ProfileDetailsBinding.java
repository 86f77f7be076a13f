/*
 * Binds a layout of thirteen child views plus its root that has no expressions. The constructor
 * finds the views through mapBindings, passes them to ConstraintBaseBinding in that class's
 * parameter order, clears rootLayout's tag and requests a bind. That bind only clears the dirty
 * flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.renrario.pro.R;

public class ProfileDetailsBinding extends ConstraintBaseBinding {
	
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	
	static {
		// The thirteen ids take slots 1 to 13; the array size 14 passed below covers these plus
		// the root at slot 0.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.content_container, 1);
		sViewsWithIds.put(R.id.tv_title, 2);
		sViewsWithIds.put(R.id.title_view, 3);
		sViewsWithIds.put(R.id.price_view, 4);
		sViewsWithIds.put(R.id.text_04d4, 5);
		sViewsWithIds.put(R.id.text_04d5, 6);
		sViewsWithIds.put(R.id.text_04d6, 7);
		sViewsWithIds.put(R.id.text_04d7, 8);
		sViewsWithIds.put(R.id.text_04d8, 9);
		sViewsWithIds.put(R.id.mx_help_button, 10);
		sViewsWithIds.put(R.id.buttons_top, 11);
		sViewsWithIds.put(R.id.button_bottom_right, 12);
		sViewsWithIds.put(R.id.button_bottom_left, 13);
	}
	
	private long mDirtyFlags;
	
	public ProfileDetailsBinding(@Nullable DataBindingComponent component, @NonNull View view) {
		this(component, view, ViewDataBinding.mapBindings(component, view, 14, sIncludes, sViewsWithIds));
	}
	private ProfileDetailsBinding(DataBindingComponent component, View view, Object[] bindings) {
		// Slots are passed out of numeric order (0 second, 10 third, 11 fourth and so on), so
		// adding a view means updating both the id table and this call.
		super(component, view, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[1], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (android.widget.ImageView) bindings[10], (android.widget.LinearLayout) bindings[11], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[13], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[12]);
		mDirtyFlags = -1L;
		// Clears rootLayout's tag once the views are located.
		rootLayout.setTag(null);
		setRootTag(view);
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
		// Clears the flags, so hasPendingBindings() turns false without any view update.
		synchronized(this) {
			mDirtyFlags = 0;
		}
	}
}
