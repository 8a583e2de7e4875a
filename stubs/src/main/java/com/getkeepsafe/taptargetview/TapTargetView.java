// Stand-in for the tap target library's TapTargetView (stubs/): an overlay over the whole
// activity window, in the target's outer colour, with a ring around the target view and the
// title and description beside it. A tap on the target calls the listener's onTargetClick, a tap
// anywhere else its onTargetCancel; then the overlay removes itself.
package com.getkeepsafe.taptargetview;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TapTargetView extends FrameLayout {
    private final TapTarget target;
    private final Listener listener;
    private final LinearLayout texts;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float centerX;
    private float centerY;
    private float radius;

    private TapTargetView(Activity activity, TapTarget target, Listener listener) {
        super(activity);
        this.target = target;
        this.listener = listener;
        float density = getResources().getDisplayMetrics().density;
        int textColor = activity.getColor(target.textColor);

        setBackgroundColor((activity.getColor(target.outerCircleColor) & 0x00FFFFFF) | 0xF0000000);
        setWillNotDraw(false);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * density);
        ringPaint.setColor(activity.getColor(target.targetCircleColor));

        TextView title = new TextView(activity);
        title.setText(target.title);
        title.setTextColor(textColor);
        title.setTextSize(20);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        TextView description = new TextView(activity);
        description.setText(target.description);
        description.setTextColor(textColor);
        texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (24 * density);
        texts.setPadding(padding, padding, padding, padding);
        texts.addView(title);
        texts.addView(description);
        addView(texts, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the overlay for target over the activity's window. */
    public static TapTargetView showFor(Activity activity, TapTarget target, Listener listener) {
        TapTargetView overlay = new TapTargetView(activity, target, listener);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return overlay;
    }

    /** Rings the target where it is now; the texts go below it, or above it in the lower half. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int[] origin = new int[2];
        getLocationOnScreen(origin);
        int[] location = new int[2];
        target.view.getLocationOnScreen(location);
        centerX = location[0] - origin[0] + target.view.getWidth() / 2f;
        centerY = location[1] - origin[1] + target.view.getHeight() / 2f;
        radius = Math.max(target.view.getWidth(), target.view.getHeight()) * 0.75f;
        if (centerY < getHeight() / 2f) {
            texts.setY(centerY + radius);
        } else {
            texts.setY(centerY - radius - texts.getHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(centerX, centerY, radius, ringPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - centerX;
            float dy = event.getY() - centerY;
            if (dx * dx + dy * dy <= radius * radius) {
                listener.onTargetClick(this);
            } else {
                listener.onTargetCancel(this);
            }
            ((ViewGroup) getParent()).removeView(this);
        }
        return true;
    }

    /** Listener: what happens on a tap; each does nothing unless overridden. */
    public static class Listener {

        public void onTargetClick(TapTargetView view) {
        }

        public void onTargetCancel(TapTargetView view) {
        }
    }
}
