/*
 * Draws a horizontal bar of LEDs as one image. The constructor reads minCharge, maxCharge and
 * ledCount from XML attributes, builds one Led per slot with initLeds, composes their bitmaps with
 * createBarBitmap and shows the result in the inflated ledView ImageView. setCharge maps a charge
 * to an LED index, fills every LED before it, empties every LED after it, gives the hit LED the
 * remainder and then recomposes the image. Only the three range settings survive state
 * restoration, through the nested SavedState parcel.
 */
package com.selrito.commons.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selrito.commons.R;
import com.selrito.commons.entity.Led;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class LedBar extends FrameLayout {

    int minCharge; // default min battery
    int maxCharge; // default max battery
    int ledCount; // default number of LEDs
    /**
     * Ordered left to right. setCharge and getLedAt cast it to List and LinkedList, so any
     * initLeds must build a LinkedList.
     */
    Collection<Led> leds;
    float powerPerLed;

    public LedBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        minCharge = 0;
        maxCharge = 100;
        ledCount = 10;

        // The defaults above are set first, so attributes missing from the XML keep them.
        loadAttributes(context, attrs);

    }

    public LedBar(Context context) {
        this(context, null);
    }

    public LedBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        // load the styled attributes and set their properties
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LedBar, 0, 0);

        try {
            minCharge = attributes.getInteger(R.styleable.LedBar_minCharge, minCharge);
            maxCharge = attributes.getInteger(R.styleable.LedBar_maxCharge, maxCharge);
            ledCount = attributes.getInteger(R.styleable.LedBar_ledCount, ledCount);
        }
        finally {
            attributes.recycle();
        }

        // LEDs are built only after the attributes are read, because ledCount and the charge range
        // set their number and power. A subclass override of initLeds runs here, during
        // construction.
        initLeds(context);

        Bitmap bmp = createBarBitmap();
        // The bar bitmap is composed before inflating, but it can only be shown once the layout
        // supplies ledView.
        inflate(context, R.layout.led_bar, this);
        ((ImageView) findViewById(R.id.ledView)).setImageBitmap(bmp);
    }

    public void initLeds(final Context context) {

        powerPerLed = (maxCharge - minCharge) / ledCount;
        leds = new LinkedList<Led>();
        for (int i = 0; i < ledCount; i++) {
            Led led = new Led(context);
            led.setMaxPower(powerPerLed);
            led.setPower(0);
            if (i < 3) // first three is always red
            {
                if (i < 3) {
                    led.setOffSrc(R.drawable.ic_led_red_off_dark);
                    led.setOnSrc(R.drawable.ic_led_red_on_dark);
                }
                else {
                    led.setOffSrc(R.drawable.ic_led_red_off);
                    led.setOnSrc(R.drawable.ic_led_red_on);
                }
            }
            else // rest is always green

            {
                // For 10 LEDs this picks dark green for index 3 (i < 4) and for indexes 7 to 9 (10
                // - i < 4). Indexes 4 to 6 get the plain green images.
                if (ledCount - i < 4 || i < 4) {
                    led.setOffSrc(R.drawable.ic_led_green_off_dark);
                    led.setOnSrc(R.drawable.ic_led_green_on_dark);
                }
                else {
                    led.setOffSrc(R.drawable.ic_led_green_off);
                    led.setOnSrc(R.drawable.ic_led_green_on);
                }
            }
            led.loadBitmaps(context);
            leds.add(led);
        }
    }

    /**
     * Composes every LED's current bitmap side by side, each after a 4-pixel gap, into one image;
     * the height is the tallest LED. Returns null if the bitmap cannot be created.
     */
    public Bitmap createBarBitmap() {
        int i = 0;
        int width = 0, height = 0;
        for (Led led : leds) {
            width += led.getCurrentLedBmp().getWidth() + 4;
            if (led.getCurrentLedBmp().getHeight() > height) {
                height = led.getCurrentLedBmp().getHeight();
            }
        }

        Bitmap barBmp = null;
        try {
            barBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas comboImage = new Canvas(barBmp);
            Paint ledPaint = new Paint();
            for (Led led : leds) {
                // Each LED is placed at its own width plus 4, times its position, plus a leading
                // 4-pixel gap: with width 20, LED 0 lands at x 4 and LED 1 at x 28.
                comboImage.drawBitmap(led.getCurrentLedBmp(), (led.getCurrentLedBmp().getWidth() + 4) * i + 4, 0f, ledPaint);
                i++;
            }
        }
        catch (IllegalArgumentException e) {
            Log.d("LedBar", "Exception in led size");
            return null;
        }
        return barBmp;
    }

    /**
     * With 0 to 100 over 10 LEDs and a charge of 55, indexes 0 to 4 are filled to 10 and 6 to 9
     * are emptied. LED 5 gets 55 - 50 = 5.
     */
    public void setCharge(float charge) {
        Led led = getLedAt(charge);
        for (int i = 0; i < indexForCharge(charge); i++) { // first set all leds left to
                                                           // the found one to max
            ((List<Led>) leds).get(i).updatePower(powerPerLed);
        }
        for (int i = indexForCharge(charge) + 1; i < leds.size(); i++) { // create empty leds
            // leftover
            ((List<Led>) leds).get(i).updatePower(0);
        }
        // finally set the specific led that the charge "hits"
        led.updatePower(charge - (indexForCharge(charge) * powerPerLed));
        // update image:
        ((ImageView) findViewById(R.id.ledView)).setImageBitmap(createBarBitmap());

    }

    private Led getLedAt(float charge) {
        return ((LinkedList<Led>) leds).get(indexForCharge(charge));
    }

    private int indexForCharge(float charge) {
        // The step is integer-divided before the float division, and the result is truncated
        // toward zero. Charge 55 over 0 to 100 with 10 LEDs gives 55 / 10 = 5.5, so index 5.
        int charge1 = (int) ((charge - minCharge) / ((maxCharge - minCharge) / leds.size()));
        // A charge exactly at maxCharge gives index 10 for 10 LEDs, which is pulled back to 9.
        // Only one is subtracted, so only charges below maxCharge plus one step stay in range.
        if (charge1 >= leds.size()) {
            charge1 = charge1 - 1;
        }
        return charge1;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        SavedState savedState = new SavedState(parcelable);
        savedState.minCharge = minCharge;
        savedState.maxCharge = maxCharge;
        savedState.ledCount = ledCount;
        return savedState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The exact class is compared, so null, foreign states and any subclass of SavedState go
        // straight to the superclass.
        if (state == null || !state.getClass().equals(SavedState.class)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState savedState = (SavedState) state;
        minCharge = savedState.minCharge;
        maxCharge = savedState.maxCharge;
        ledCount = savedState.ledCount;
        // Only the three fields are assigned; the LED list, powerPerLed and the shown bitmap stay
        // as built.
        super.onRestoreInstanceState(savedState.getSuperState());
    }

    private static class SavedState extends BaseSavedState {
        int minCharge;
        int maxCharge;
        int ledCount;

        public SavedState(Parcelable parcelable) {
            super(parcelable);
        }

        public SavedState(Parcel source) {
            super(source);
            // Fields are read in the same order that writeToParcel writes them.
            minCharge = source.readInt();
            maxCharge = source.readInt();
            ledCount = source.readInt();
        }

        @Override
        public void writeToParcel(Parcel outParcel, int flags) {
            super.writeToParcel(outParcel, flags);
            outParcel.writeInt(minCharge);
            outParcel.writeInt(maxCharge);
            outParcel.writeInt(ledCount);

        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

}
