/*
 * Holds typed references to the views of a data-bound layout with a VideoView, several TextViews
 * and two ConstraintLayouts. The protected constructor forwards the component, root and field
 * count to ViewDataBinding and assigns each final field once.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the video dialog: the hint video and label, the start and later buttons and the button
 * panel.
 */
public abstract class VideoCardBindingBase extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout contentContainer;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final LinearLayout buttonPanel;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView hintLabel;
    /**
     * lateButton and startVideoButton are TextViews, not Buttons, so clicks are handled with
     * setOnClickListener as on any View.
     */
    @NonNull
    public final TextView lateButton;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView text04e1;
    @NonNull
    public final TextView startVideoButton;
    /**
     * VideoView playback is driven on this view directly, for example with setVideoURI and then
     * start; the binding itself starts nothing.
     */
    @NonNull
    public final VideoView hintVideo;

    /**
     * Six TextViews are passed positionally, so their order must match the field list.
     */
    protected VideoCardBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout contentContainer, ConstraintLayout rootLayout, LinearLayout buttonPanel,
            TextView titleView, TextView hintLabel, TextView lateButton, TextView tvTitle,
            TextView text04e1, TextView startVideoButton, VideoView hintVideo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentContainer = contentContainer;
        this.rootLayout = rootLayout;
        this.buttonPanel = buttonPanel;
        this.titleView = titleView;
        this.hintLabel = hintLabel;
        this.lateButton = lateButton;
        this.tvTitle = tvTitle;
        this.text04e1 = text04e1;
        this.startVideoButton = startVideoButton;
        this.hintVideo = hintVideo;
    }
}
