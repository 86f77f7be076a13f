/*
 * Holds final references to an app bar layout, a toolbar and two nested bindings for included
 * layouts, set once by the constructor for subclasses to supply.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AppBarBinding extends ViewDataBinding {
	/**
	 * Parameter names differ from field names: mainLayout is stored as contentSection and
	 * itemInfoBase as toolbarSection.
	 */
	protected AppBarBinding(Object _bindingComponent, View _root, int _localFieldCount
	, com.google.android.material.appbar.AppBarLayout appBarLayout, app.binding.MainLayoutBinding mainLayout, androidx.appcompat.widget.Toolbar toolbar, app.binding.ItemInfoBaseBinding itemInfoBase
	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.appBar = appBarLayout;
		this.contentSection = mainLayout;
		this.toolbar = toolbar;
		this.toolbarSection = itemInfoBase;
	}
	@NonNull
	public final com.google.android.material.appbar.AppBarLayout appBar;
	@NonNull
	public final app.binding.MainLayoutBinding contentSection;
	@NonNull
	public final androidx.appcompat.widget.Toolbar toolbar;
	@NonNull
	public final app.binding.ItemInfoBaseBinding toolbarSection;
}
