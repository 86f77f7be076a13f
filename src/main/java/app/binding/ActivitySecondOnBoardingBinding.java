package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binds activity_second_on_boarding, whose views nothing reads: its root only.
 */
public class ActivitySecondOnBoardingBinding extends RootBinding {
    public ActivitySecondOnBoardingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
