/*
 * Offers the popup's seven views as final, non-null fields that a concrete subclass resolves and
 * hands over once through the protected constructor. Two ConstraintLayouts, contentContainer and
 * rootLayout, sit beside a LinearLayout, buttonsTop, and four TextViews, among them the two bottom
 * buttons.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the simple popup layout.
 */
public abstract class LabelBaseBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout contentContainer;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final LinearLayout buttonsTop;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView buttonBottomLeft;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView buttonBottomRight;

    /**
     * The four TextView parameters share a type, so their order must match the subclass's call or
     * views land in the wrong fields.
     */
    protected LabelBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout contentContainer, ConstraintLayout rootLayout, LinearLayout buttonsTop,
            TextView titleView, TextView buttonBottomLeft, TextView tvTitle,
            TextView buttonBottomRight) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentContainer = contentContainer;
        this.rootLayout = rootLayout;
        this.buttonsTop = buttonsTop;
        this.titleView = titleView;
        this.buttonBottomLeft = buttonBottomLeft;
        this.tvTitle = tvTitle;
        this.buttonBottomRight = buttonBottomRight;
    }
}
