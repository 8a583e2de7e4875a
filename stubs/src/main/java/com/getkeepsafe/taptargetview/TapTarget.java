// Stand-in for the tap target library's TapTarget (stubs/): the target view, the title and
// description, and the colours the overlay (TapTargetView) is drawn with.
package com.getkeepsafe.taptargetview;

import android.view.View;

public class TapTarget {
    final View view;
    final CharSequence title;
    final CharSequence description;
    int outerCircleColor = android.R.color.holo_blue_dark;
    int targetCircleColor = android.R.color.white;
    int textColor = android.R.color.white;

    private TapTarget(View view, CharSequence title, CharSequence description) {
        this.view = view;
        this.title = title;
        this.description = description;
    }

    public static TapTarget forView(View view, CharSequence title, CharSequence description) {
        return new TapTarget(view, title, description);
    }

    /** Colour resource of the overlay (the outer circle). */
    public TapTarget outerCircleColor(int colorId) {
        outerCircleColor = colorId;
        return this;
    }

    /** Colour resource of the ring around the target (the target circle). */
    public TapTarget targetCircleColor(int colorId) {
        targetCircleColor = colorId;
        return this;
    }

    /** Colour resource of the title and description. */
    public TapTarget textColor(int colorId) {
        textColor = colorId;
        return this;
    }

    /** The stand-in does not tint the target. */
    public TapTarget tintTarget(boolean tint) {
        return this;
    }

    /** The stand-in draws no shadow. */
    public TapTarget drawShadow(boolean shadow) {
        return this;
    }

    /** The stand-in draws only a ring, so the target always shows. */
    public TapTarget transparentTarget(boolean transparent) {
        return this;
    }
}
