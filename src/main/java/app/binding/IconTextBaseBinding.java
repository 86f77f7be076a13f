/*
 * Abstract base holding an icon and two text views that a concrete binding finds and passes in;
 * all three fields are final and set once in the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class IconTextBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    protected IconTextBaseBinding(final Object bindingComponent, final View root, final int localFieldCount,
                                  final ImageView imageView, final TextView textView,
                                  final TextView textView1) {
        super(bindingComponent, root, localFieldCount);
        icon = imageView;
        // The second view argument becomes title and the third subtitle, so subclasses must pass
        // them in that order.
        title = textView;
        subtitle = textView1;
    }
}
