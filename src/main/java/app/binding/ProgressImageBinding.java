/*
 * Keeps final references to a left ImageView, a right ImageView and a ProgressBar. The constructor
 * assigns them once from the views a subclass locates, and all three are marked @NonNull.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ProgressImageBinding extends ViewDataBinding {
	protected ProgressImageBinding(Object _bindingComponent, View _root, int _localFieldCount
	, android.widget.ImageView leftImage, android.widget.ImageView rightImage, android.widget.ProgressBar progressBar
	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.leftImage = leftImage;
		this.rightImage = rightImage;
		this.progressBar = progressBar;
	}
	@NonNull
	public final android.widget.ImageView leftImage;
	@NonNull
	public final android.widget.ImageView rightImage;
	@NonNull
	public final android.widget.ProgressBar progressBar;
}
