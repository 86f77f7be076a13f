package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binds fragment_second_on_boarding_one, whose views nothing reads: its root only.
 */
public class FragmentSecondOnBoardingOneBinding extends RootBinding {
    public FragmentSecondOnBoardingOneBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
