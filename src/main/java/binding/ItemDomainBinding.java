package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.binding.AnimatedCardBinding;

/**
 * Binds item_domain, the private domain card that the private domains screen includes: its views
 * are the ones AnimatedCardBinding binds.
 */
public class ItemDomainBinding extends AnimatedCardBinding {
    public ItemDomainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
