package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binds dialog_fragment_download, whose views nothing reads: its root only.
 */
public class DialogFragmentDownloadBinding extends RootBinding {
    public DialogFragmentDownloadBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
