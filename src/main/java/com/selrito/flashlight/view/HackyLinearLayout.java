/*
 * A LinearLayout whose touch interception catches IllegalArgumentException from the standard
 * implementation. In that case it reports that it is not intercepting, so the event goes on to its
 * children.
 */
package com.selrito.flashlight.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class HackyLinearLayout extends LinearLayout {

    public HackyLinearLayout(Context context) {
        super(context);
    }

    public HackyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HackyLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HackyLinearLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false on the exception lets the gesture pass through to child views instead of
        // ending the app.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
