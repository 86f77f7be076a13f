/*
 * Binds a scrolling layout whose root is a NestedScrollView and whose 23 child views include two
 * Lottie animation views, layouts, guidelines, images and texts. The constructor finds them
 * through mapBindings, passes them to ScrollBaseBinding in that class's parameter order and keeps
 * the scroll root privately. No expressions or variables are bound, so each bind pass only clears
 * the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.renrario.pro.R;

public class ScrollLottieBinding extends ScrollBaseBinding {
	
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	
	static {
		// Slots 1 to 23 come from these ids; slot 0 is the scroll root, found by its tag.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.layout_010d, 1);
		sViewsWithIds.put(R.id.content_container, 2);
		sViewsWithIds.put(R.id.text_04df, 3);
		sViewsWithIds.put(R.id.row_00c5, 4);
		sViewsWithIds.put(R.id.image_01b3, 5);
		sViewsWithIds.put(R.id.text_0480, 6);
		sViewsWithIds.put(R.id.layout_00c6, 7);
		sViewsWithIds.put(R.id.left_image, 8);
		sViewsWithIds.put(R.id.image_01ac, 9);
		sViewsWithIds.put(R.id.image_01a9, 10);
		sViewsWithIds.put(R.id.delete_animation, 11);
		sViewsWithIds.put(R.id.lottie_008b, 12);
		sViewsWithIds.put(R.id.text_0493, 13);
		sViewsWithIds.put(R.id.image_01b2, 14);
		sViewsWithIds.put(R.id.layout_00c7, 15);
		sViewsWithIds.put(R.id.image_0191, 16);
		sViewsWithIds.put(R.id.text_047d, 17);
		sViewsWithIds.put(R.id.layout_00c8, 18);
		sViewsWithIds.put(R.id.image_0192, 19);
		sViewsWithIds.put(R.id.text_047e, 20);
		sViewsWithIds.put(R.id.guideline_016b, 21);
		sViewsWithIds.put(R.id.guideline_016c, 22);
		sViewsWithIds.put(R.id.row_015e, 23);
	}
	
	private long mDirtyFlags;
	@NonNull
	private final androidx.core.widget.NestedScrollView mScrollView;
	
	public ScrollLottieBinding(@Nullable DataBindingComponent component, @NonNull View view) {
		// The array size 24 covers the root plus the 23 id slots.
		this(component, view, ViewDataBinding.mapBindings(component, view, 24, sIncludes, sViewsWithIds));
	}
	private ScrollLottieBinding(DataBindingComponent component, View view, Object[] bindings) {
		// Arguments follow ScrollBaseBinding's parameter order rather than slot order. For
		// example, slots 11 and 12, the two Lottie views, come first, and slot 3 comes last.
		super(component, view, 0, (com.airbnb.lottie.LottieAnimationView) bindings[11], (com.airbnb.lottie.LottieAnimationView) bindings[12], (android.widget.LinearLayout) bindings[4], (androidx.constraintlayout.widget.ConstraintLayout) bindings[7], (androidx.constraintlayout.widget.ConstraintLayout) bindings[15], (androidx.constraintlayout.widget.ConstraintLayout) bindings[18], (androidx.constraintlayout.widget.ConstraintLayout) bindings[2], (androidx.constraintlayout.widget.ConstraintLayout) bindings[1], (android.widget.LinearLayout) bindings[23], (androidx.constraintlayout.widget.Guideline) bindings[21], (androidx.constraintlayout.widget.Guideline) bindings[22], (android.widget.ImageView) bindings[16], (android.widget.ImageView) bindings[19], (android.widget.ImageView) bindings[8], (android.widget.ImageView) bindings[10], (android.widget.ImageView) bindings[9], (android.widget.ImageView) bindings[14], (android.widget.ImageView) bindings[5], (android.widget.TextView) bindings[17], (android.widget.TextView) bindings[20], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[13], (android.widget.TextView) bindings[3]);
		mDirtyFlags = -1L;
		mScrollView = (androidx.core.widget.NestedScrollView) bindings[0];
		// Clears the root's tag once mapBindings has used it.
		mScrollView.setTag(null);
		setRootTag(view);
		// invalidateAll() narrows the -1L above to 1L and requests the first bind.
		invalidateAll();
	}
	
	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Any call marks the binding dirty again, but because executeBindings() sets no view
			// values, a rebind changes nothing on screen.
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
		// Uses the same instance lock as invalidateAll() and hasPendingBindings().
		synchronized(this) {
			mDirtyFlags = 0;
		}
	}
}
