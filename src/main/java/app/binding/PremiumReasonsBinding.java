/*
 * Holds the views of an included card, so that PremiumBindingBase and ScrollFormBindingBase can
 * reach them through their premiumReasons field. The protected constructor forwards the component,
 * root and local field count to ViewDataBinding and stores each view once in a final field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the premium reasons card (premium_reasons). Title, subtitle and the three reason rows
 * are set by the subclass from the premium and licence state.
 */
public abstract class PremiumReasonsBinding extends ViewDataBinding {
    /**
     * The named icons and texts are interleaved with the numbered image and text fields, as in
     * thirdIcon, image0194, secondIcon, firstIcon. The constructor takes them in this same order,
     * and since many share a type, a swapped argument still compiles.
     */
    @NonNull
    public final ImageView thirdIcon;
    @NonNull
    public final ImageView image0194;
    @NonNull
    public final ImageView secondIcon;
    @NonNull
    public final ImageView firstIcon;
    @NonNull
    public final ImageView image0197;
    @NonNull
    public final ImageView image0198;
    @NonNull
    public final ImageView image0199;
    @NonNull
    public final ImageView image019a;
    @NonNull
    public final ImageView image019b;
    @NonNull
    public final TextView thirdText;
    @NonNull
    public final TextView text04c2;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView text04c5;
    @NonNull
    public final TextView text04c6;
    @NonNull
    public final TextView text04c7;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;

    protected PremiumReasonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView thirdIcon, ImageView image0194, ImageView secondIcon, ImageView firstIcon,
            ImageView image0197, ImageView image0198, ImageView image0199, ImageView image019a,
            ImageView image019b, TextView thirdText, TextView text04c2, TextView secondText,
            TextView firstText, TextView text04c5, TextView text04c6, TextView text04c7,
            TextView subtitleText, TextView titleText) {
        // Must be the first statement; _localFieldCount tells ViewDataBinding how many observable
        // fields the subclass watches.
        super(_bindingComponent, _root, _localFieldCount);
        this.thirdIcon = thirdIcon;
        this.image0194 = image0194;
        this.secondIcon = secondIcon;
        this.firstIcon = firstIcon;
        this.image0197 = image0197;
        this.image0198 = image0198;
        this.image0199 = image0199;
        this.image019a = image019a;
        this.image019b = image019b;
        this.thirdText = thirdText;
        this.text04c2 = text04c2;
        this.secondText = secondText;
        this.firstText = firstText;
        this.text04c5 = text04c5;
        this.text04c6 = text04c6;
        this.text04c7 = text04c7;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }
}
