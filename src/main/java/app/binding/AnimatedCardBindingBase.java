/*
 * Holds typed, final references to the domain card's views so callers reach them without lookups.
 * A concrete subclass resolves the views and passes them in once through the protected
 * constructor, and nothing here reassigns them. DomainRefreshBase keeps one of these as its
 * domainItem, which is how the domains screen reaches the card's views.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Views of the private-domain card (item_domain): the card, its texts, the delete button and the
 * delete animation.
 */
public abstract class AnimatedCardBindingBase extends ViewDataBinding {
    @NonNull
    public final LottieAnimationView deleteAnimation;
    @NonNull
    public final ImageView deleteButton;
    @NonNull
    public final ConstraintLayout domainCard;
    @NonNull
    public final TextView domainName;
    @NonNull
    public final TextView mailboxesCount;
    @NonNull
    public final TextView mailsCount;
    @NonNull
    public final TextView text049f;
    @NonNull
    public final TextView text04a0;

    /**
     * Only a subclass can call this. The three leading arguments go to ViewDataBinding, and each
     * view is stored as given, with parameters in the same order as the fields.
     */
    protected AnimatedCardBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            LottieAnimationView deleteAnimation, ImageView deleteButton, ConstraintLayout domainCard,
            TextView domainName, TextView mailboxesCount, TextView mailsCount, TextView text049f,
            TextView text04a0) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteAnimation = deleteAnimation;
        this.deleteButton = deleteButton;
        this.domainCard = domainCard;
        this.domainName = domainName;
        this.mailboxesCount = mailboxesCount;
        this.mailsCount = mailsCount;
        this.text049f = text049f;
        this.text04a0 = text04a0;
    }
}
