/*
 * Gathers the message dialog's views as final, non-null fields that a concrete subclass fills once
 * through the protected constructor. Most fields are plain views, but actionContainerModern is
 * itself a binding. The dialog reaches the included container's views through it, for example
 * actionContainerModern.logAction.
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
 * Views of the message dialog: title, message, the two button rows, the progress and the included
 * action container (dialog_ad_layout).
 */
public abstract class DialogAdBase extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout contentContainer;
    @NonNull
    public final ConstraintLayout mainContent;
    /**
     * Typed as the abstract LinearTextBinding. DialogAdLayoutBinding is the concrete class shown
     * for it, and its root is logActionContainer.
     */
    @NonNull
    public final LinearTextBinding actionContainerModern;
    @NonNull
    public final View gapView;
    @NonNull
    public final LinearLayout buttonsBottom;
    @NonNull
    public final LinearLayout buttonsTop;
    @NonNull
    public final ProgressBar mainProgress;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView rightAction1;
    @NonNull
    public final TextView buttonBottomLeft;
    @NonNull
    public final TextView message;
    @NonNull
    public final TextView rightAction2;
    @NonNull
    public final TextView buttonBottomRight;

    /**
     * Thirteen values follow the three ViewDataBinding arguments, in field order. Six of them are
     * TextViews, so swapping two of those would compile silently and bind the wrong view.
     */
    protected DialogAdBase(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout contentContainer, ConstraintLayout mainContent,
            LinearTextBinding actionContainerModern, View gapView, LinearLayout buttonsBottom,
            LinearLayout buttonsTop, ProgressBar mainProgress, TextView title, TextView rightAction1,
            TextView buttonBottomLeft, TextView message, TextView rightAction2,
            TextView buttonBottomRight) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentContainer = contentContainer;
        this.mainContent = mainContent;
        this.actionContainerModern = actionContainerModern;
        this.gapView = gapView;
        this.buttonsBottom = buttonsBottom;
        this.buttonsTop = buttonsTop;
        this.mainProgress = mainProgress;
        this.title = title;
        this.rightAction1 = rightAction1;
        this.buttonBottomLeft = buttonBottomLeft;
        this.message = message;
        this.rightAction2 = rightAction2;
        this.buttonBottomRight = buttonBottomRight;
    }
}
