/*
 * Keeps final references to two ImageViews and a TextView. The constructor stores imageView as
 * iconStart, imageView2 as iconEnd and textView as titleText, so callers must pass them in that
 * order.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTitleSubBinding extends ViewDataBinding {
	protected ImageTitleSubBinding(Object _bindingComponent, View _root, int _localFieldCount
	, android.widget.ImageView imageView, android.widget.ImageView imageView2, android.widget.TextView textView
	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.iconStart = imageView;
		this.iconEnd = imageView2;
		this.titleText = textView;
	}
	@NonNull
	public final android.widget.ImageView iconStart;
	@NonNull
	public final android.widget.ImageView iconEnd;
	@NonNull
	public final android.widget.TextView titleText;
}
