/*
 * Builds the same LED row as LedBar but with dark images for every LED. LedBar's constructor calls
 * initLeds while loading attributes, so this override picks the images before the bar is first
 * composed.
 */
package com.selrito.commons.view;

import android.content.Context;
import android.util.AttributeSet;

import com.selrito.commons.R;
import com.selrito.commons.entity.Led;

import java.util.LinkedList;

public class DarkLedBar extends LedBar {

    public DarkLedBar(Context context) {
        super(context);
    }

    public DarkLedBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DarkLedBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initLeds(final Context context) {
        // Integer division before the float store: a range of 0 to 100 over 3 LEDs gives 33, not
        // 33.33.
        powerPerLed = (maxCharge - minCharge) / ledCount;
        leds = new LinkedList<Led>();
        // LED 0 is drawn leftmost in the composed bar.
        for (int i = 0; i < ledCount; i++) {
            Led led = new Led(context);
            led.setMaxPower(powerPerLed);
            led.setPower(0);
            if (i < 3) { // first three is always red
                led.setOffSrc(R.drawable.ic_led_red_off_dark);
                led.setOnSrc(R.drawable.ic_led_red_on_dark);
            }
            else // rest is always green
            {
                led.setOffSrc(R.drawable.ic_led_green_off_dark);
                led.setOnSrc(R.drawable.ic_led_green_on_dark);
            }
            led.loadBitmaps(context);
            leds.add(led);
        }
    }
}
