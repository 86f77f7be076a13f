/*
 * Holds typed references to the views of a data-bound layout: two Lottie animations, LinearLayout
 * rows, ConstraintLayouts, Guidelines, ImageViews and TextViews. A subclass passes each view to
 * the protected constructor. The constructor forwards the component, root and local field count to
 * ViewDataBinding and assigns every final field once.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Views of a scrolling page with two animations.
 */
public abstract class ScrollBaseBinding extends ViewDataBinding {
    /**
     * LottieAnimationView is the Lottie library's view, so playback is driven on it directly, for
     * example with playAnimation or cancelAnimation. SwipeItemBindingBase and
     * SwipeItemCompactBindingBase hold a deleteAnimation of the same type.
     */
    @NonNull
    public final LottieAnimationView deleteAnimation;
    @NonNull
    public final LottieAnimationView lottie008b;
    @NonNull
    public final LinearLayout row00c5;
    @NonNull
    public final ConstraintLayout layout00c6;
    @NonNull
    public final ConstraintLayout layout00c7;
    @NonNull
    public final ConstraintLayout layout00c8;
    @NonNull
    public final ConstraintLayout contentContainer;
    @NonNull
    public final ConstraintLayout layout010d;
    @NonNull
    public final LinearLayout row015e;
    /**
     * Guidelines draw nothing; moving one shifts every view constrained to it.
     */
    @NonNull
    public final Guideline guideline016b;
    @NonNull
    public final Guideline guideline016c;
    @NonNull
    public final ImageView image0191;
    @NonNull
    public final ImageView image0192;
    @NonNull
    public final ImageView leftImage;
    @NonNull
    public final ImageView image01a9;
    @NonNull
    public final ImageView image01ac;
    @NonNull
    public final ImageView image01b2;
    @NonNull
    public final ImageView image01b3;
    @NonNull
    public final TextView text047d;
    @NonNull
    public final TextView text047e;
    @NonNull
    public final TextView text0480;
    @NonNull
    public final TextView text0493;
    @NonNull
    public final TextView text04df;

    /**
     * Only a subclass calls it. The arguments are positional and several share a type, so their
     * order must match the field list exactly, or views land in the wrong fields without a compile
     * error.
     */
    protected ScrollBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LottieAnimationView deleteAnimation, LottieAnimationView lottie008b, LinearLayout row00c5,
            ConstraintLayout layout00c6, ConstraintLayout layout00c7, ConstraintLayout layout00c8,
            ConstraintLayout contentContainer, ConstraintLayout layout010d, LinearLayout row015e,
            Guideline guideline016b, Guideline guideline016c, ImageView image0191, ImageView image0192,
            ImageView leftImage, ImageView image01a9, ImageView image01ac, ImageView image01b2,
            ImageView image01b3, TextView text047d, TextView text047e, TextView text0480,
            TextView text0493, TextView text04df) {
        // Must come first; _localFieldCount tells ViewDataBinding how many observable fields the
        // subclass watches.
        super(_bindingComponent, _root, _localFieldCount);
        // @NonNull is not enforced: a null argument is stored as given.
        this.deleteAnimation = deleteAnimation;
        this.lottie008b = lottie008b;
        this.row00c5 = row00c5;
        this.layout00c6 = layout00c6;
        this.layout00c7 = layout00c7;
        this.layout00c8 = layout00c8;
        this.contentContainer = contentContainer;
        this.layout010d = layout010d;
        this.row015e = row015e;
        this.guideline016b = guideline016b;
        this.guideline016c = guideline016c;
        this.image0191 = image0191;
        this.image0192 = image0192;
        this.leftImage = leftImage;
        this.image01a9 = image01a9;
        this.image01ac = image01ac;
        this.image01b2 = image01b2;
        this.image01b3 = image01b3;
        this.text047d = text047d;
        this.text047e = text047e;
        this.text0480 = text0480;
        this.text0493 = text0493;
        this.text04df = text04df;
    }
}
