/*
 * Keeps five final, non-null references, three TextViews and two ConstraintLayout Guidelines,
 * which a concrete subclass resolves and passes once through the protected constructor. Guidelines
 * draw nothing and only serve as anchors for positioning other views. The constructor takes the
 * views in field order after the three ViewDataBinding arguments.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the download item layout.
 */
public abstract class GuidelineTextBase extends ViewDataBinding {
    @NonNull
    public final TextView text00c3;
    @NonNull
    public final TextView text00d8;
    @NonNull
    public final Guideline guideline016d;
    @NonNull
    public final Guideline guideline0170;
    @NonNull
    public final TextView text047a;

    protected GuidelineTextBase(Object _bindingComponent, View _root, int _localFieldCount,
            TextView text00c3, TextView text00d8, Guideline guideline016d, Guideline guideline0170,
            TextView text047a) {
        super(_bindingComponent, _root, _localFieldCount);
        this.text00c3 = text00c3;
        this.text00d8 = text00d8;
        this.guideline016d = guideline016d;
        this.guideline0170 = guideline0170;
        this.text047a = text047a;
    }
}
