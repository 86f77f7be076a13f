package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binds toolbar_content, whose views nothing reads: its root only.
 */
public class ItemInfoBinding extends ItemInfoBaseBinding {
    public ItemInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
