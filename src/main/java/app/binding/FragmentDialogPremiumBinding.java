package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binds fragment_dialog_premium, whose views nothing reads: its root only.
 */
public class FragmentDialogPremiumBinding extends RootBinding {
    public FragmentDialogPremiumBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
