/*
 * Keeps final, non-null references to fourteen views of the dialog so code can set their text and
 * click handlers directly. A concrete subclass finds the views and hands them over once through
 * the protected constructor, and nothing here changes them afterwards.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the DNS settings dialog: the price, the add and cancel buttons and the MX help button.
 */
public abstract class ConstraintBaseBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout contentContainer;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView mxHelpButton;
    @NonNull
    public final LinearLayout buttonsTop;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView cancelButton;
    @NonNull
    public final TextView priceView;
    @NonNull
    public final TextView text04d4;
    @NonNull
    public final TextView text04d5;
    @NonNull
    public final TextView text04d6;
    @NonNull
    public final TextView text04d7;
    @NonNull
    public final TextView text04d8;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView addButton;

    /**
     * Takes the three ViewDataBinding arguments and then the fourteen views in field order. Ten of
     * them are TextViews, so swapping two of those arguments still compiles but wires the wrong
     * view to a field.
     */
    protected ConstraintBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout contentContainer, ConstraintLayout rootLayout, ImageView mxHelpButton,
            LinearLayout buttonsTop, TextView titleView, TextView cancelButton, TextView priceView,
            TextView text04d4, TextView text04d5, TextView text04d6, TextView text04d7,
            TextView text04d8, TextView tvTitle, TextView addButton) {
        // Passes the root view and the count of observed local fields to ViewDataBinding for its
        // rebind bookkeeping.
        super(_bindingComponent, _root, _localFieldCount);
        this.contentContainer = contentContainer;
        this.rootLayout = rootLayout;
        this.mxHelpButton = mxHelpButton;
        this.buttonsTop = buttonsTop;
        this.titleView = titleView;
        this.cancelButton = cancelButton;
        this.priceView = priceView;
        this.text04d4 = text04d4;
        this.text04d5 = text04d5;
        this.text04d6 = text04d6;
        this.text04d7 = text04d7;
        this.text04d8 = text04d8;
        this.tvTitle = tvTitle;
        this.addButton = addButton;
    }
}
