/*
 * Stand-in for play-services-plus' PlusOneButton, which no registry serves. It is not the +1
 * button: it is a plain view that takes the initialize call and does nothing with it.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Plain view in the place of the +1 button.
 */
public class PlusOneButton extends FrameLayout {

    /**
     * Create the view from a layout.
     *
     * @param context the context.
     * @param attrs the layout attributes.
     */
    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Take the address to +1 and the request code; the stand-in keeps neither.
     *
     * @param url the address.
     * @param activityRequestCode the request code.
     */
    public void initialize(String url, int activityRequestCode) {
    }
}
