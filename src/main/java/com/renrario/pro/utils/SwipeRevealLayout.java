package com.renrario.pro.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Root of the mailbox list items: a frame that holds the item's actions and its content.
 */
public class SwipeRevealLayout extends FrameLayout {
    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
