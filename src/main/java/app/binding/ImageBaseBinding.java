/*
 * Abstract base keeping the root ConstraintLayout and one ImageView handed in by a concrete
 * binding, both final and set once.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ImageBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;

    @NonNull
    public final ConstraintLayout rootLayout;

    protected ImageBaseBinding(final Object bindingComponent, final View root, final int localFieldCount,
                               final ConstraintLayout constraintLayout, final ImageView imageView) {
        super(bindingComponent, root, localFieldCount);
        // rootLayout is only set here, so subclasses can use it only after super returns.
        rootLayout = constraintLayout;
        icon = imageView;
    }
}
