package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binds fragment_whats_new_four, whose views nothing reads: its root only.
 */
public class FragmentWhatsNewFourBinding extends RootBinding {
    public FragmentWhatsNewFourBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
