/*
 * Keeps final references to one ImageView and one TextView, stored once by the constructor for
 * subclasses that locate them.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {
	protected ImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount
	, android.widget.ImageView imageView, android.widget.TextView textView
	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.imageView = imageView;
		this.textView = textView;
	}
	@NonNull
	public final android.widget.ImageView imageView;
	@NonNull
	public final android.widget.TextView textView;
}
