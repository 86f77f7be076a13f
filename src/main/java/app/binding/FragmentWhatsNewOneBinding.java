package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binds fragment_whats_new_one, whose views nothing reads: its root only.
 */
public class FragmentWhatsNewOneBinding extends RootBinding {
    public FragmentWhatsNewOneBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
