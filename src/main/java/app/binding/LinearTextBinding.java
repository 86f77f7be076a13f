package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the action container (dialog_ad_layout) that the message dialogs include: logAction
 * takes the added content and logActionContainer is shown and hidden with it.
 */
public abstract class LinearTextBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout logAction;
    @NonNull
    public final FrameLayout logActionContainer;

    protected LinearTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout logAction, FrameLayout logActionContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.logAction = logAction;
        this.logActionContainer = logActionContainer;
    }
}
