package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Base of the binding of toolbar_content, included in app_bar_main as toolbarSection.
 */
public abstract class ItemInfoBaseBinding extends RootBinding {
    protected ItemInfoBaseBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
