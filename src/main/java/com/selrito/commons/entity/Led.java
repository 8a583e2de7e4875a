package com.selrito.commons.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * One LED of a LedBar: lit while it holds any power, dark when empty. Its pictures are made from
 * the on and off drawables by loadBitmaps.
 */
public class Led {

    /** Side in pixels used for a drawable without its own size. */
    private final int defaultSize;

    private float power;
    private int onSrc;
    private int offSrc;
    private Bitmap onBitmap;
    private Bitmap offBitmap;

    /**
     * 16 dp in pixels: at density 2.0 it is 32.
     */
    public Led(Context context) {
        defaultSize = (int) (16 * context.getResources().getDisplayMetrics().density);
    }

    public void setMaxPower(float maxPower) {
    }

    public void setPower(float power) {
        this.power = power;
    }

    /** Sets a new power once the LED is shown; getCurrentLedBmp follows it. */
    public void updatePower(float power) {
        this.power = power;
    }

    public void setOnSrc(int onSrc) {
        this.onSrc = onSrc;
    }

    public void setOffSrc(int offSrc) {
        this.offSrc = offSrc;
    }

    /**
     * onSrc and offSrc must be set first. The pictures are made only here, so a later source
     * change needs another call.
     */
    public void loadBitmaps(Context context) {
        onBitmap = toBitmap(context.getDrawable(onSrc));
        offBitmap = toBitmap(context.getDrawable(offSrc));
    }

    /**
     * Null until loadBitmaps has run. Any power above zero lights it; zero or negative shows it
     * dark.
     */
    public Bitmap getCurrentLedBmp() {
        return power > 0 ? onBitmap : offBitmap;
    }

    private Bitmap toBitmap(Drawable drawable) {
        // A drawable with no size reports -1, as a plain color does, and then fills a defaultSize
        // square.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : defaultSize;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : defaultSize;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
