/*
 * Gives fragment_email_address a binding that holds only its root view; the constructor hands the
 * component and root to RootBinding and adds no fields.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.binding.RootBinding;

/**
 * Binds fragment_email_address, whose views nothing reads: its root only.
 */
public class FragmentEmailAddressBinding extends RootBinding {
    public FragmentEmailAddressBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
