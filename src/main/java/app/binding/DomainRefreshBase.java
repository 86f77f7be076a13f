/*
 * Holds the domains screen's views as final, non-null fields that a concrete subclass fills once
 * through the protected constructor. Two of them, domainItem and errorLayout, are nested bindings
 * rather than views, so the screen reaches the card's delete button or the error layout's views
 * through them. contentGroup is a ConstraintLayout Group, so one visibility change applies to
 * every view it references.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the private domains screen: the domain card (item_domain), the error view
 * (layout_refresh), the add button, the content group and the progress bar.
 */
public abstract class DomainRefreshBase extends ViewDataBinding {
    @NonNull
    public final LinearLayout addDomainButton;
    @NonNull
    public final Group contentGroup;
    @NonNull
    public final AnimatedCardBindingBase domainItem;
    /**
     * Typed as the abstract RefreshLayoutBinding. LayoutRefreshBinding is the concrete one shown,
     * with its retry button in slot 1.
     */
    @NonNull
    public final RefreshLayoutBinding errorLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextView text04cc;
    @NonNull
    public final TextView text04d9;
    @NonNull
    public final TextView tvTitle;

    protected DomainRefreshBase(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout addDomainButton, Group contentGroup, AnimatedCardBindingBase domainItem,
            RefreshLayoutBinding errorLayout, ProgressBar progressBar, ConstraintLayout contentLayout,
            TextView text04cc, TextView text04d9, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addDomainButton = addDomainButton;
        this.contentGroup = contentGroup;
        this.domainItem = domainItem;
        this.errorLayout = errorLayout;
        this.progressBar = progressBar;
        this.contentLayout = contentLayout;
        this.text04cc = text04cc;
        this.text04d9 = text04d9;
        this.tvTitle = tvTitle;
    }
}
