/*
 * Binds a layout holding an image and a text that has no expressions. The constructor passes the
 * image from slot 2 and the text from slot 1 to ImageTextBinding and keeps the ConstraintLayout
 * root. Binding only clears the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.renrario.pro.R;

public class ImageTitleBinding extends ImageTextBinding {
	
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.domain_name, 1);
		sViewsWithIds.put(R.id.image_01aa, 2);
	}
	
	private long mDirtyFlags;
	@NonNull
	private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;
	
	public ImageTitleBinding(@Nullable DataBindingComponent component, @NonNull View view) {
		// mapBindings allocates 3 slots: the root at 0 plus the two id entries above.
		this(component, view, ViewDataBinding.mapBindings(component, view, 3, sIncludes, sViewsWithIds));
	}
	private ImageTitleBinding(DataBindingComponent component, View view, Object[] bindings) {
		// The slot order is swapped relative to the id table because ImageTextBinding takes the
		// image first.
		super(component, view, 0, (android.widget.ImageView) bindings[2], (android.widget.TextView) bindings[1]);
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
		// No expression is evaluated; clearing the flags is the whole bind.
		synchronized(this) {
			mDirtyFlags = 0;
		}
	}
}
