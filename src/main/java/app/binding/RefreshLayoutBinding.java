package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the error view (layout_refresh) that the private domains screen includes: the container
 * and its retry button.
 */
public abstract class RefreshLayoutBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout errorContainer;
    @NonNull
    public final Button retryButton;

    protected RefreshLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout errorContainer, Button retryButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.errorContainer = errorContainer;
        this.retryButton = retryButton;
    }
}
