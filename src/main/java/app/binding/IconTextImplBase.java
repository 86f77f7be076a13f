/*
 * Holds the header ImageView and two TextViews as final, non-null fields set once through the
 * protected constructor. It matches ImageTextBaseBinding field for field, but both extend
 * ViewDataBinding directly, so neither can stand in for the other.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of an icon, title and subtitle page.
 */
public abstract class IconTextImplBase extends ViewDataBinding {
    @NonNull
    public final ImageView headerIcon;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView tvTitle;

    protected IconTextImplBase(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView headerIcon, TextView titleView, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerIcon = headerIcon;
        this.titleView = titleView;
        this.tvTitle = tvTitle;
    }
}
