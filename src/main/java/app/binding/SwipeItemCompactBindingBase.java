/*
 * Holds typed references to the views of a swipeable list item. It shares deleteAnimation,
 * layout010c, deleteButton, image01aa, domainCard, rootLayout, text0494 and row04fb with
 * SwipeItemBindingBase and adds image01b4 and text04a5. The protected constructor forwards to
 * ViewDataBinding and assigns each final field once.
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
 * Views of an expired mailbox list item that swipes to reveal its actions.
 */
public abstract class SwipeItemCompactBindingBase extends ViewDataBinding {
    @NonNull
    public final LottieAnimationView deleteAnimation;
    @NonNull
    public final ConstraintLayout layout010c;
    @NonNull
    public final ImageView deleteButton;
    @NonNull
    public final ImageView image01aa;
    @NonNull
    public final ImageView image01b4;
    @NonNull
    public final ConstraintLayout domainCard;
    /**
     * The same SwipeRevealLayout type as in SwipeItemBindingBase, so swipe handling can be written
     * once against that type.
     */
    @NonNull
    public final SwipeRevealLayout rootLayout;
    @NonNull
    public final TextView text0494;
    @NonNull
    public final TextView text04a5;
    @NonNull
    public final LinearLayout row04fb;

    /**
     * The arguments are positional, and the ImageViews and TextViews share types, so the order
     * must match the field list or views swap without a compile error.
     */
    protected SwipeItemCompactBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            LottieAnimationView deleteAnimation, ConstraintLayout layout010c, ImageView deleteButton,
            ImageView image01aa, ImageView image01b4, ConstraintLayout domainCard,
            SwipeRevealLayout rootLayout, TextView text0494, TextView text04a5, LinearLayout row04fb) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteAnimation = deleteAnimation;
        this.layout010c = layout010c;
        this.deleteButton = deleteButton;
        this.image01aa = image01aa;
        this.image01b4 = image01b4;
        this.domainCard = domainCard;
        this.rootLayout = rootLayout;
        this.text0494 = text0494;
        this.text04a5 = text04a5;
        this.row04fb = row04fb;
    }
}
