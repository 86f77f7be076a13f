/*
 * Holds typed references to the views of a data-bound layout, so callers reach them as public
 * fields instead of looking them up by id. A subclass passes every view, already found, to the
 * protected constructor. The constructor forwards the binding component, root and local field
 * count to ViewDataBinding and stores each view in a final field. The nested premiumReasons
 * binding opens the included card's views through PremiumReasonsBinding. After construction no
 * field changes, since all are final.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the premium screen; the included premium_reasons card is premiumReasons.
 */
public abstract class PremiumBindingBase extends ViewDataBinding {
    /**
     * Typed as plain View rather than TextView, so setting text on it needs a cast;
     * ScrollFormBindingBase types its closeText the same way.
     */
    @NonNull
    public final View closeText;
    /**
     * One of two Buttons held here, the other being btnSecond; ScrollFormBindingBase holds only
     * btnSecond, so code written for both layouts can rely on btnSecond alone.
     */
    @NonNull
    public final Button button00c9;
    /**
     * The ConstraintLayouts come in two runs, layout00cc to layout00cf and layout00d2 to
     * layout00d7, with btnSecond between them; the constructor's parameters follow this same
     * order, which keeps the long argument list checkable against the field list.
     */
    @NonNull
    public final ConstraintLayout layout00cc;
    @NonNull
    public final ConstraintLayout layout00cd;
    @NonNull
    public final ConstraintLayout layout00ce;
    @NonNull
    public final ConstraintLayout layout00cf;
    @NonNull
    public final Button btnSecond;
    @NonNull
    public final ConstraintLayout layout00d2;
    @NonNull
    public final ConstraintLayout layout00d3;
    @NonNull
    public final ConstraintLayout layout00d4;
    @NonNull
    public final ConstraintLayout layout00d5;
    @NonNull
    public final ConstraintLayout layout00d6;
    @NonNull
    public final ConstraintLayout layout00d7;
    /**
     * A Guideline draws nothing; moving it, for example with setGuidelinePercent, shifts every
     * view constrained to it rather than any single view.
     */
    @NonNull
    public final Guideline guideline00e9;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView image019c;
    @NonNull
    public final ImageView image01a0;
    @NonNull
    public final ImageView image01a1;
    @NonNull
    public final ImageView image01a2;
    @NonNull
    public final ImageView image01a3;
    /**
     * rightImage and image019c appear with the same names and types in ScrollFormBindingBase, so
     * their handling can be mirrored, though through separate binding types, since neither class
     * extends the other.
     */
    @NonNull
    public final ImageView rightImage;
    /**
     * A nested binding rather than a View: the card's own views are reached through it, as in
     * premiumReasons.titleText. ScrollFormBindingBase holds a PremiumReasonsBinding the same way,
     * so code for the card can serve both.
     */
    @NonNull
    public final PremiumReasonsBinding premiumReasons;
    @NonNull
    public final Guideline guideline01bf;
    /**
     * Typed as Guideline here but as plain View in ScrollFormBindingBase, so code shared by the
     * two can only use View methods on layoutDetails without a cast.
     */
    @NonNull
    public final Guideline layoutDetails;
    /**
     * The line fields are plain Views, so only generic View operations such as visibility or
     * background apply to them without a cast.
     */
    @NonNull
    public final View line01c6;
    @NonNull
    public final View line3;
    @NonNull
    public final View line01c8;
    @NonNull
    public final View line01c9;
    @NonNull
    public final View line01ca;
    @NonNull
    public final View line01cb;
    @NonNull
    public final View line01cc;
    /**
     * Setting visibility or elevation on a ConstraintLayout Group applies it to every view the
     * Group references, so hiding this one hides several views at once.
     */
    @NonNull
    public final Group group02b3;
    /**
     * The five RadioButtons are declared in the order 02d2, 02d3, 02d0, 02d1, 02d4, and the
     * constructor takes them in that same order. A subclass passing them in numeric order would
     * put views in the wrong fields with no compile error. This class keeps no checked state among
     * them.
     */
    @NonNull
    public final RadioButton radio02d2;
    @NonNull
    public final RadioButton radio02d3;
    @NonNull
    public final RadioButton radio02d0;
    @NonNull
    public final RadioButton radio02d1;
    @NonNull
    public final RadioButton radio02d4;
    @NonNull
    public final Guideline guideline02e1;
    @NonNull
    public final Guideline guideline02e3;
    /**
     * From here to the end the TextViews run in one block; because they all share a type, the
     * compiler cannot catch a subclass that passes two of them swapped.
     */
    @NonNull
    public final TextView text0481;
    @NonNull
    public final TextView text0487;
    @NonNull
    public final TextView text0488;
    @NonNull
    public final TextView text0489;
    @NonNull
    public final TextView text048a;
    @NonNull
    public final TextView text048b;
    @NonNull
    public final TextView text048c;
    @NonNull
    public final TextView text048d;
    @NonNull
    public final TextView text048e;
    @NonNull
    public final TextView text0495;
    @NonNull
    public final TextView text0496;
    @NonNull
    public final TextView text04a6;
    @NonNull
    public final TextView text04a7;
    @NonNull
    public final TextView text04a8;
    @NonNull
    public final TextView text04a9;
    @NonNull
    public final TextView text04aa;
    @NonNull
    public final TextView text04ab;
    @NonNull
    public final TextView text04ac;
    @NonNull
    public final TextView text04ad;
    @NonNull
    public final TextView text04ae;
    @NonNull
    public final TextView text04af;
    @NonNull
    public final TextView text04b0;
    @NonNull
    public final TextView text04b4;
    @NonNull
    public final TextView text04b5;
    @NonNull
    public final TextView text04b6;
    @NonNull
    public final TextView text04b7;
    @NonNull
    public final TextView text04b8;
    @NonNull
    public final TextView text04b9;
    @NonNull
    public final TextView text04ba;
    @NonNull
    public final TextView text04bb;
    @NonNull
    public final TextView text04bc;
    @NonNull
    public final TextView text04bd;
    @NonNull
    public final TextView text04be;
    @NonNull
    public final TextView text04bf;
    @NonNull
    public final TextView text04c0;
    /**
     * tvRestorePurchase, tvTitle, tvTos, tvTrialTip and tvWhyPremium have the same names and types
     * as in ScrollFormBindingBase, so code that sets their texts can be mirrored between the two
     * bindings.
     */
    @NonNull
    public final TextView tvRestorePurchase;
    @NonNull
    public final TextView text04d0;
    @NonNull
    public final TextView text04d1;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvTos;
    @NonNull
    public final TextView text04e4;
    @NonNull
    public final TextView text04e5;
    @NonNull
    public final TextView text04e6;
    @NonNull
    public final TextView text04e7;
    @NonNull
    public final TextView text04e8;
    @NonNull
    public final TextView tvTrialTip;
    @NonNull
    public final TextView text04ea;
    @NonNull
    public final TextView tvWhyPremium;

    protected PremiumBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            View closeText, Button button00c9, ConstraintLayout layout00cc,
            ConstraintLayout layout00cd, ConstraintLayout layout00ce, ConstraintLayout layout00cf,
            Button btnSecond, ConstraintLayout layout00d2, ConstraintLayout layout00d3,
            ConstraintLayout layout00d4, ConstraintLayout layout00d5, ConstraintLayout layout00d6,
            ConstraintLayout layout00d7, Guideline guideline00e9, ConstraintLayout rootLayout,
            ImageView image019c, ImageView image01a0, ImageView image01a1, ImageView image01a2,
            ImageView image01a3, ImageView rightImage, PremiumReasonsBinding premiumReasons,
            Guideline guideline01bf, Guideline layoutDetails, View line01c6, View line3, View line01c8,
            View line01c9, View line01ca, View line01cb, View line01cc, Group group02b3,
            RadioButton radio02d2, RadioButton radio02d3, RadioButton radio02d0, RadioButton radio02d1,
            RadioButton radio02d4, Guideline guideline02e1, Guideline guideline02e3, TextView text0481,
            TextView text0487, TextView text0488, TextView text0489, TextView text048a,
            TextView text048b, TextView text048c, TextView text048d, TextView text048e,
            TextView text0495, TextView text0496, TextView text04a6, TextView text04a7,
            TextView text04a8, TextView text04a9, TextView text04aa, TextView text04ab,
            TextView text04ac, TextView text04ad, TextView text04ae, TextView text04af,
            TextView text04b0, TextView text04b4, TextView text04b5, TextView text04b6,
            TextView text04b7, TextView text04b8, TextView text04b9, TextView text04ba,
            TextView text04bb, TextView text04bc, TextView text04bd, TextView text04be,
            TextView text04bf, TextView text04c0, TextView tvRestorePurchase, TextView text04d0,
            TextView text04d1, TextView tvTitle, TextView tvTos, TextView text04e4, TextView text04e5,
            TextView text04e6, TextView text04e7, TextView text04e8, TextView tvTrialTip,
            TextView text04ea, TextView tvWhyPremium) {
        // Must come first, as Java requires; _localFieldCount tells ViewDataBinding how many
        // observable fields the subclass will watch, which is 0 in RefreshListBinding, where
        // nothing is observed.
        super(_bindingComponent, _root, _localFieldCount);
        // Each argument is stored once in its final field; a view later removed from the layout
        // stays referenced here.
        this.closeText = closeText;
        this.button00c9 = button00c9;
        this.layout00cc = layout00cc;
        this.layout00cd = layout00cd;
        this.layout00ce = layout00ce;
        this.layout00cf = layout00cf;
        this.btnSecond = btnSecond;
        this.layout00d2 = layout00d2;
        this.layout00d3 = layout00d3;
        this.layout00d4 = layout00d4;
        this.layout00d5 = layout00d5;
        this.layout00d6 = layout00d6;
        this.layout00d7 = layout00d7;
        this.guideline00e9 = guideline00e9;
        this.rootLayout = rootLayout;
        this.image019c = image019c;
        this.image01a0 = image01a0;
        this.image01a1 = image01a1;
        this.image01a2 = image01a2;
        this.image01a3 = image01a3;
        this.rightImage = rightImage;
        this.premiumReasons = premiumReasons;
        this.guideline01bf = guideline01bf;
        this.layoutDetails = layoutDetails;
        this.line01c6 = line01c6;
        this.line3 = line3;
        this.line01c8 = line01c8;
        this.line01c9 = line01c9;
        this.line01ca = line01ca;
        this.line01cb = line01cb;
        this.line01cc = line01cc;
        this.group02b3 = group02b3;
        this.radio02d2 = radio02d2;
        this.radio02d3 = radio02d3;
        this.radio02d0 = radio02d0;
        this.radio02d1 = radio02d1;
        this.radio02d4 = radio02d4;
        this.guideline02e1 = guideline02e1;
        this.guideline02e3 = guideline02e3;
        this.text0481 = text0481;
        this.text0487 = text0487;
        this.text0488 = text0488;
        this.text0489 = text0489;
        this.text048a = text048a;
        this.text048b = text048b;
        this.text048c = text048c;
        this.text048d = text048d;
        this.text048e = text048e;
        this.text0495 = text0495;
        this.text0496 = text0496;
        this.text04a6 = text04a6;
        this.text04a7 = text04a7;
        this.text04a8 = text04a8;
        this.text04a9 = text04a9;
        this.text04aa = text04aa;
        this.text04ab = text04ab;
        this.text04ac = text04ac;
        this.text04ad = text04ad;
        this.text04ae = text04ae;
        this.text04af = text04af;
        this.text04b0 = text04b0;
        this.text04b4 = text04b4;
        this.text04b5 = text04b5;
        this.text04b6 = text04b6;
        this.text04b7 = text04b7;
        this.text04b8 = text04b8;
        this.text04b9 = text04b9;
        this.text04ba = text04ba;
        this.text04bb = text04bb;
        this.text04bc = text04bc;
        this.text04bd = text04bd;
        this.text04be = text04be;
        this.text04bf = text04bf;
        this.text04c0 = text04c0;
        this.tvRestorePurchase = tvRestorePurchase;
        this.text04d0 = text04d0;
        this.text04d1 = text04d1;
        this.tvTitle = tvTitle;
        this.tvTos = tvTos;
        this.text04e4 = text04e4;
        this.text04e5 = text04e5;
        this.text04e6 = text04e6;
        this.text04e7 = text04e7;
        this.text04e8 = text04e8;
        this.tvTrialTip = tvTrialTip;
        this.text04ea = text04ea;
        this.tvWhyPremium = tvWhyPremium;
    }
}
