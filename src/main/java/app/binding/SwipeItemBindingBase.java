/*
 * Holds typed references to the views of a list item whose root is a SwipeRevealLayout, with a
 * Lottie animation, a delete button and the item's texts. The protected constructor forwards the
 * component, root and field count to ViewDataBinding and assigns each final field once.
 * SwipeItemCompactBindingBase shares most of these fields; it lacks mxHelpButton, image01ab and
 * four of the texts, and it adds image01b4 and text04a5.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.renrario.pro.utils.SwipeRevealLayout;

/**
 * Views of a mailbox list item that swipes to reveal its actions.
 */
public abstract class SwipeItemBindingBase extends ViewDataBinding {
    @NonNull
    public final LottieAnimationView deleteAnimation;
    @NonNull
    public final ConstraintLayout layout010c;
    @NonNull
    public final ImageView mxHelpButton;
    @NonNull
    public final ImageView deleteButton;
    @NonNull
    public final ImageView image01aa;
    @NonNull
    public final ImageView image01ab;
    @NonNull
    public final ConstraintLayout domainCard;
    /**
     * Typed as the app's SwipeRevealLayout rather than a generic ViewGroup, so that class's own
     * methods can be called without a cast.
     */
    @NonNull
    public final SwipeRevealLayout rootLayout;
    @NonNull
    public final TextView text0494;
    @NonNull
    public final TextView text0499;
    @NonNull
    public final TextView text049a;
    @NonNull
    public final TextView text04eb;
    @NonNull
    public final TextView text04ec;
    @NonNull
    public final LinearLayout row04fb;

    /**
     * The arguments are positional and several share a type, so they must follow the field order
     * or views land in the wrong fields.
     */
    protected SwipeItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            LottieAnimationView deleteAnimation, ConstraintLayout layout010c, ImageView mxHelpButton,
            ImageView deleteButton, ImageView image01aa, ImageView image01ab,
            ConstraintLayout domainCard, SwipeRevealLayout rootLayout, TextView text0494,
            TextView text0499, TextView text049a, TextView text04eb, TextView text04ec,
            LinearLayout row04fb) {
        // Must come first; the count is the number of observable fields the subclass watches.
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteAnimation = deleteAnimation;
        this.layout010c = layout010c;
        this.mxHelpButton = mxHelpButton;
        this.deleteButton = deleteButton;
        this.image01aa = image01aa;
        this.image01ab = image01ab;
        this.domainCard = domainCard;
        this.rootLayout = rootLayout;
        this.text0494 = text0494;
        this.text0499 = text0499;
        this.text049a = text049a;
        this.text04eb = text04eb;
        this.text04ec = text04ec;
        this.row04fb = row04fb;
    }
}
