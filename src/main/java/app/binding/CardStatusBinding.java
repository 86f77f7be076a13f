/*
 * Binds a card whose title, subtitle and second text, and whether three icon and text pairs show,
 * depend on AppConfig.isPremium() and LicenseChecker.isLicensed(). The constructor locates the
 * views, then invalidateAll() sets bit 0x1 and requests a rebind. executeBindings() later reads
 * and clears the flags under the instance lock and, only when bit 0x1 was set, recomputes every
 * value and pushes it to the views. Nothing observable feeds these values, so they refresh only
 * after another invalidateAll().
 */
package app.binding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.autofill.hints.AppConfig;
import app.autofill.hints.LicenseChecker;

public class CardStatusBinding extends PremiumReasonsBinding {
	
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	
	static {
		// Maps each view id to its slot in the bindings array; slots 9 to 18 are filled by id,
		// while slots 0 to 8 have no entry and are found through their view tags.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(2131362199, 9);
		sViewsWithIds.put(2131363013, 10);
		sViewsWithIds.put(2131362203, 11);
		sViewsWithIds.put(2131362202, 12);
		sViewsWithIds.put(2131362196, 13);
		sViewsWithIds.put(2131363010, 14);
		sViewsWithIds.put(2131362201, 15);
		sViewsWithIds.put(2131363015, 16);
		sViewsWithIds.put(2131362200, 17);
		sViewsWithIds.put(2131363014, 18);
	}
	
	/**
	 * Only bit 0x1 decides whether anything is rebound; the other bits set during binding are
	 * never tested.
	 */
	private long mDirtyFlags;
	@NonNull
	private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;
	
	public CardStatusBinding(@Nullable DataBindingComponent component, @NonNull View view) {
		// mapBindings fills a 19-slot array, with slot 0 as the root, before the private
		// constructor casts each slot.
		this(component, view, ViewDataBinding.mapBindings(component, view, 19, sIncludes, sViewsWithIds));
	}
	private CardStatusBinding(DataBindingComponent component, View view, Object[] bindings) {
		super(component, view, 0, (android.widget.ImageView) bindings[7], (android.widget.ImageView) bindings[13], (android.widget.ImageView) bindings[5], (android.widget.ImageView) bindings[3], (android.widget.ImageView) bindings[9], (android.widget.ImageView) bindings[17], (android.widget.ImageView) bindings[15], (android.widget.ImageView) bindings[12], (android.widget.ImageView) bindings[11], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[14], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[18], (android.widget.TextView) bindings[16], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[1]);
		// Starts with every bit set; invalidateAll() below narrows this to 1L and requests the
		// first bind.
		mDirtyFlags = -1L;
		// Clears the tags that mapBindings used to find these views.
		thirdIcon.setTag(null);
		secondIcon.setTag(null);
		firstIcon.setTag(null);
		mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
		mRootLayout.setTag(null);
		thirdText.setTag(null);
		secondText.setTag(null);
		firstText.setTag(null);
		subtitleText.setTag(null);
		titleText.setTag(null);
		setRootTag(view);
		invalidateAll();
	}
	
	@Override
	public void invalidateAll() {
		// Setting bit 0x1 under the lock makes the next executeBindings() recompute all values.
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
		long dirtyFlags = 0;
		// Reads and clears the flags in one locked step, so an invalidateAll() that arrives during
		// this pass is kept for the next one.
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		String subtitleString = null;
		// Starts at 0, which is View.VISIBLE, and stays there unless hideThird sets it to GONE.
		int thirdVisibility = 0;
		String titleString;
		int secondVisibility;
		int firstVisibility;
		
		if ((dirtyFlags & 0x1L) != 0) {
			boolean premium = AppConfig.isPremium();
			// record the branches taken by the dependent expressions
			if ((dirtyFlags & 0x1L) != 0) {
				dirtyFlags |= AppConfig.isPremium() ? 0x4000L : 0x2000L;
			}
			if ((dirtyFlags & 0x1L) != 0) {
				if (premium) {
					dirtyFlags |= 0x100L | 0x400L | 0x10000L;
				} else {
					dirtyFlags |= 0x80L | 0x200L | 0x8000L;
				}
			}
			titleString = titleText.getResources().getString(premium ? 2131886648 : 2131886687);
			subtitleString = subtitleText.getResources().getString(premium ? 2131886649 : 2131886688);
			boolean notPremium = !premium;
			firstVisibility = premium ? View.GONE : View.VISIBLE;
			if ((dirtyFlags & 0x1L) != 0) {
				if (notPremium) {
					dirtyFlags |= 0x10L | 0x1000L;
				} else {
					dirtyFlags |= 0x8L | 0x800L;
				}
			}
			// Example: premium and licensed gives first pair GONE, second VISIBLE (licensedFree is
			// false) and third GONE; not premium and licensed gives first VISIBLE, second GONE and
			// third GONE.
			boolean licensedFree;
			if (notPremium) {
				licensedFree = LicenseChecker.isLicensed(getRoot().getContext());
			} else {
				licensedFree = false;
			}
			// For premium, the third pair is hidden only when licensed; for non-premium it is
			// always hidden.
			boolean hideThird;
			if (notPremium) {
				hideThird = true;
			} else {
				hideThird = LicenseChecker.isLicensed(getRoot().getContext());
			}
			if ((dirtyFlags & 0x1L) != 0) {
				dirtyFlags |= licensedFree ? 0x40L : 0x20L;
			}
			if ((dirtyFlags & 0x1L) != 0) {
				dirtyFlags |= hideThird ? 0x4L : 0x2L;
			}
			secondVisibility = licensedFree ? View.GONE : View.VISIBLE;
			if (hideThird) {
				thirdVisibility = View.GONE;
			}
		} else {
			// These defaults are never applied, because the view updates below sit behind the same
			// bit 0x1 test.
			titleString = null;
			firstVisibility = 0;
			secondVisibility = 0;
		}
		if ((dirtyFlags & 0x1L) != 0) {
			thirdIcon.setVisibility(thirdVisibility);
			secondIcon.setVisibility(secondVisibility);
			firstIcon.setVisibility(firstVisibility);
			thirdText.setVisibility(thirdVisibility);
			Resources secondTextResources;
			int secondTextId;
			if (AppConfig.isPremium()) {
				secondTextResources = secondText.getResources();
				secondTextId = 2131886650;
			} else {
				secondTextResources = secondText.getResources();
				secondTextId = 2131886689;
			}
			TextViewBindingAdapter.setText(secondText, secondTextResources.getString(secondTextId));
			secondText.setVisibility(secondVisibility);
			firstText.setVisibility(firstVisibility);
			TextViewBindingAdapter.setText(subtitleText, subtitleString);
			TextViewBindingAdapter.setText(titleText, titleString);
		}
	}
}
