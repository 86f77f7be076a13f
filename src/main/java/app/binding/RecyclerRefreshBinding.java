/*
 * Keeps final references to two RecyclerViews, a SwipeRefreshLayout and four TextViews, assigned
 * once by the constructor for a subclass that locates them.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RecyclerRefreshBinding extends ViewDataBinding {
	protected RecyclerRefreshBinding(Object _bindingComponent, View _root, int _localFieldCount
	, androidx.recyclerview.widget.RecyclerView listView, androidx.recyclerview.widget.RecyclerView recyclerView, androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout, android.widget.TextView textView, android.widget.TextView textView2, android.widget.TextView textView3, android.widget.TextView textView4
	) {
		super(_bindingComponent, _root, _localFieldCount);
		// Parameter names differ from field names: recyclerView is stored as gridView, and
		// textView through textView4 become emptyText, subtitleText, titleText and actionText, so
		// callers must pass them in this order.
		this.listView = listView;
		this.gridView = recyclerView;
		this.refreshLayout = refreshLayout;
		this.emptyText = textView;
		this.subtitleText = textView2;
		this.titleText = textView3;
		this.actionText = textView4;
	}
	@NonNull
	public final androidx.recyclerview.widget.RecyclerView listView;
	@NonNull
	public final androidx.recyclerview.widget.RecyclerView gridView;
	@NonNull
	public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
	@NonNull
	public final android.widget.TextView emptyText;
	@NonNull
	public final android.widget.TextView subtitleText;
	@NonNull
	public final android.widget.TextView titleText;
	@NonNull
	public final android.widget.TextView actionText;
}
