/*
 * Holds typed references to the views of a data-bound layout, many of them with the same names as
 * in PremiumBindingBase, plus the nested PremiumReasonsBinding for the included card. The
 * protected constructor forwards the component, root and field count to ViewDataBinding and
 * assigns each final field once.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the trial dialog: the texts, the purchase and close buttons, the inner ConstraintLayout
 * and the included premium_reasons card.
 */
public abstract class ScrollFormBindingBase extends ViewDataBinding {
    /**
     * A plain View, so text calls on it need a cast, as with PremiumBindingBase.closeText.
     */
    @NonNull
    public final View closeText;
    @NonNull
    public final Button btnSecond;
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final ImageView image019c;
    @NonNull
    public final ImageView rightImage;
    /**
     * Reached as premiumReasons.titleText and so on; this is the same card binding type that
     * PremiumBindingBase holds.
     */
    @NonNull
    public final PremiumReasonsBinding premiumReasons;
    @NonNull
    public final Guideline guideline01bf;
    /**
     * A plain View here, though PremiumBindingBase types its layoutDetails as a Guideline.
     */
    @NonNull
    public final View layoutDetails;
    @NonNull
    public final Guideline guideline02e1;
    @NonNull
    public final Guideline guideline02e3;
    @NonNull
    public final TextView tvRestorePurchase;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvTos;
    @NonNull
    public final TextView tvTrialTip;
    @NonNull
    public final TextView tvWhyPremium;

    /**
     * The arguments are positional and several share a type, so they must follow the field order,
     * or views land in the wrong fields without a compile error.
     */
    protected ScrollFormBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            View closeText, Button btnSecond, ConstraintLayout constraintLayout, ImageView image019c,
            ImageView rightImage, PremiumReasonsBinding premiumReasons, Guideline guideline01bf,
            View layoutDetails, Guideline guideline02e1, Guideline guideline02e3,
            TextView tvRestorePurchase, TextView tvTitle, TextView tvTos, TextView tvTrialTip,
            TextView tvWhyPremium) {
        // Must come first; the count says how many observable fields the subclass watches.
        super(_bindingComponent, _root, _localFieldCount);
        this.closeText = closeText;
        this.btnSecond = btnSecond;
        this.constraintLayout = constraintLayout;
        this.image019c = image019c;
        this.rightImage = rightImage;
        this.premiumReasons = premiumReasons;
        this.guideline01bf = guideline01bf;
        this.layoutDetails = layoutDetails;
        this.guideline02e1 = guideline02e1;
        this.guideline02e3 = guideline02e3;
        this.tvRestorePurchase = tvRestorePurchase;
        this.tvTitle = tvTitle;
        this.tvTos = tvTos;
        this.tvTrialTip = tvTrialTip;
        this.tvWhyPremium = tvWhyPremium;
    }
}
