/*
 * Holds the views of the rewarded-ad dialog layout as final fields that a concrete binding passes
 * in once, through the constructor. Callers read the fields directly instead of looking the views
 * up.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the rewarded-ad dialog layout; the included dialog_ad_layout is dialogAd.
 */
public abstract class AdDialogBindingBase extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout contentContainer;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final LinearTextBinding dialogAd;
    @NonNull
    public final View gapView;
    @NonNull
    public final LinearLayout buttonsBottom;
    @NonNull
    public final LinearLayout buttonsTop;
    @NonNull
    public final ProgressBar mainProgress;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView closeButton;
    @NonNull
    public final TextView buttonBottomLeft;
    @NonNull
    public final TextView text04cd;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView leftButton1;
    @NonNull
    public final TextView buttonBottomRight;

    /**
     * Java requires the superclass call first. _localFieldCount tells ViewDataBinding how many
     * observable variables the binding watches, and the view fields are set only after that call.
     */
    protected AdDialogBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout contentContainer, ConstraintLayout rootLayout, LinearTextBinding dialogAd,
            View gapView, LinearLayout buttonsBottom, LinearLayout buttonsTop,
            ProgressBar mainProgress, TextView titleView, TextView closeButton,
            TextView buttonBottomLeft, TextView text04cd, TextView tvTitle, TextView leftButton1,
            TextView buttonBottomRight) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentContainer = contentContainer;
        this.rootLayout = rootLayout;
        this.dialogAd = dialogAd;
        this.gapView = gapView;
        this.buttonsBottom = buttonsBottom;
        this.buttonsTop = buttonsTop;
        this.mainProgress = mainProgress;
        this.titleView = titleView;
        this.closeButton = closeButton;
        this.buttonBottomLeft = buttonBottomLeft;
        this.text04cd = text04cd;
        this.tvTitle = tvTitle;
        this.leftButton1 = leftButton1;
        this.buttonBottomRight = buttonBottomRight;
    }
}
