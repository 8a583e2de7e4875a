// Stand-in for the tap target library's TapTarget under its shrunk name (stubs/): the target
// view, the title and description, and the colours the overlay (c) is drawn with.
package com.a.a;

import android.view.View;

public class b {
    final View view;
    final CharSequence title;
    final CharSequence description;
    int outerCircleColor = android.R.color.holo_blue_dark;
    int targetCircleColor = android.R.color.white;
    int textColor = android.R.color.white;

    private b(View view, CharSequence title, CharSequence description) {
        this.view = view;
        this.title = title;
        this.description = description;
    }

    /** forView */
    public static b a(View view, CharSequence title, CharSequence description) {
        return new b(view, title, description);
    }

    /** Colour resource of the overlay (the outer circle). */
    public b a(int colorId) {
        outerCircleColor = colorId;
        return this;
    }

    /** Colour resource of the ring around the target (the target circle). */
    public b b(int colorId) {
        targetCircleColor = colorId;
        return this;
    }

    /** Colour resource of the title and description. */
    public b c(int colorId) {
        textColor = colorId;
        return this;
    }

    /** tintTarget: the stand-in does not tint the target. */
    public b a(boolean tint) {
        return this;
    }

    /** drawShadow: the stand-in draws no shadow. */
    public b b(boolean shadow) {
        return this;
    }

    /** transparentTarget: the stand-in draws only a ring, so the target always shows. */
    public b c(boolean transparent) {
        return this;
    }
}
