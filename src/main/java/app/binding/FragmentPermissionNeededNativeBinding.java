/*
 * Declares no fields or overrides of its own. The constructor passes the nullable binding
 * component and the root view unchanged to RootBinding, which supplies all behaviour.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binds fragment_permission_needed_native, whose views nothing reads: its root only.
 */
public class FragmentPermissionNeededNativeBinding extends RootBinding {
    public FragmentPermissionNeededNativeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
