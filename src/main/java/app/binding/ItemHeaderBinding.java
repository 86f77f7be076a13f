/*
 * Binds a layout of an icon and two texts that has no expressions. The constructor hands the views
 * found by mapBindings to ImageTextBaseBinding and keeps the ConstraintLayout root. Binding only
 * clears the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.renrario.pro.R;

public class ItemHeaderBinding extends ImageTextBaseBinding {
	
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	
	static {
		// Slots 1 to 3 come from these ids; slot 0 is the root, found by its tag, which the
		// constructor clears.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.header_icon, 1);
		sViewsWithIds.put(R.id.tv_title, 2);
		sViewsWithIds.put(R.id.title_view, 3);
	}
	
	private long mDirtyFlags;
	@NonNull
	private final ConstraintLayout mRootLayout;
	
	public ItemHeaderBinding(@Nullable DataBindingComponent component, @NonNull View view) {
		this(component, view, ViewDataBinding.mapBindings(component, view, 4, sIncludes, sViewsWithIds));
	}
	private ItemHeaderBinding(DataBindingComponent component, View view, Object[] bindings) {
		// title_view at slot 3 is passed before tv_title at slot 2, so the superclass's parameter
		// order, not the id table, decides which text goes where.
		super(component, view, 0, (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[2]);
		mDirtyFlags = -1L;
		mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
		mRootLayout.setTag(null);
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
		// Only the flags are reset; nothing is written to the views.
		synchronized(this) {
			mDirtyFlags = 0;
		}
	}
}
