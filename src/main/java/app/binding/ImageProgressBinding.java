/*
 * Binds a layout of two images and a progress bar that has no expressions. The constructor passes
 * the views found by mapBindings to ProgressImageBinding and keeps the ConstraintLayout root
 * privately. Binding only resets the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.renrario.pro.R;

public class ImageProgressBinding extends ProgressImageBinding {
	
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	
	static {
		// The three child views are found by id at slots 1 to 3; slot 0 is the root.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.right_image, 1);
		sViewsWithIds.put(R.id.left_image, 2);
		sViewsWithIds.put(R.id.main_progress, 3);
	}
	
	private long mDirtyFlags;
	@NonNull
	private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;
	
	public ImageProgressBinding(@Nullable DataBindingComponent component, @NonNull View view) {
		this(component, view, ViewDataBinding.mapBindings(component, view, 4, sIncludes, sViewsWithIds));
	}
	private ImageProgressBinding(DataBindingComponent component, View view, Object[] bindings) {
		super(component, view, 0, (android.widget.ImageView) bindings[2], (android.widget.ImageView) bindings[1], (android.widget.ProgressBar) bindings[3]);
		// This -1L is narrowed to 1L by invalidateAll() at the end of the constructor.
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
		// Resetting to zero is all this pass does, after which hasPendingBindings() reports false.
		synchronized(this) {
			mDirtyFlags = 0;
		}
	}
}
