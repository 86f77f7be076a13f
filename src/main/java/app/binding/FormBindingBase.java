/*
 * Holds the typed view references for the form binding as public final fields. The constructor
 * assigns each one once, from the views its subclass resolves.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class FormBindingBase extends ViewDataBinding {
    @NonNull
    public final Button button;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final EditText edtLogin;
    @NonNull
    public final Guideline startGuideline;
    @NonNull
    public final Guideline endGuideline;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;

    /**
     * _localFieldCount goes to ViewDataBinding as the number of observable fields it tracks. The
     * argument named input is stored in edtLogin, and every view argument is stored as given.
     */
    protected FormBindingBase(Object _bindingComponent, View _root, int _localFieldCount, Button button, ConstraintLayout rootLayout, EditText input, Guideline startGuideline, Guideline endGuideline, TextView titleView, TextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.rootLayout = rootLayout;
        this.edtLogin = input;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
