package com.selrito.commons.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Class to handle selectable ImageViews. The alpha value is set to 0.35 while the view is not "activated"
 * and to 1 while it is.
 */
public class ActivableImageView extends AppCompatImageView {

    /**
     * Views start dimmed at 0.35 alpha so they match the not-activated state before setActivated
     * is first called.
     */
    public ActivableImageView(Context context) {
        super(context);
        this.setAlpha(0.35f);
    }

    public ActivableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setAlpha(0.35f);
    }

    public ActivableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setAlpha(0.35f);
    }

    /**
     * If the image is activated we animate the alpha value to 1. Otherwise, we animate it to 0.35
     */
    @Override
    public void setActivated(boolean activated) {
        // The super call keeps the view's activated state in step; the alpha animation below only
        // mirrors it visually.
        super.setActivated(activated);
        if (!activated) {
            // Animating instead of calling setAlpha makes the change fade, and it ends on the same
            // 0.35 value the constructors set.
            this.animate().alpha(0.35f);
        } else {
            this.animate().alpha(1);
        }
    }
}
