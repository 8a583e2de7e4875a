// Stand-in for the tooltip library (it.sephiroth.android.library.tooltip) under its shrunk
// names (stubs/): a small popup text shown over the activity's content, next to an anchor view
// or a screen point, closed by a touch as its close policy says, after its timeout, or by
// a(Context). Tooltip is the same class under its plain names.
package it.sephiroth.android.library.tooltip;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class b {

    /**
     * removeAll: removes every tooltip shown over this activity. The tooltips of an activity are
     * the tooltip views among its content's children.
     */
    public static void a(Context context) {
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            View child = content.getChildAt(i);
            if (child instanceof f) {
                ((f) child).close();
            }
        }
    }

    /** make: the tooltip view for builder, shown over the activity context by its a(). */
    public static f a(Context context, b_2 builder) {
        return new f(context, builder);
    }

    /** Floating animation (AnimationBuilder); the stand-in's tooltip does not float. */
    public static class a {
        /** The default animation. */
        public static final a f = new a();

        a() {
        }
    }

    /** Builder: every setter returns the builder; it answers to both name sets. */
    public static class b_2 {
        private View anchorView;
        private Point anchorPoint;
        private e gravity;
        private d closePolicy = new d();
        private long closeTimeout;
        private long activateDelay;
        private long fadeDuration;
        private boolean fitToScreen;
        private CharSequence text;
        private int maxWidth;

        /** The id names the tooltip; the stand-in does not tell tooltips apart by it. */
        public b_2(int id) {
        }

        /** anchor to a view: the tooltip is put on the gravity side of it. */
        public b_2 a(View view, e gravity) {
            anchorView = view;
            this.gravity = gravity;
            return this;
        }

        public b_2 anchor(View view, e gravity) {
            return a(view, gravity);
        }

        /** anchor to a point on the screen. */
        public b_2 a(Point point, e gravity) {
            anchorPoint = point;
            this.gravity = gravity;
            return this;
        }

        public b_2 anchor(Point point, e gravity) {
            return a(point, gravity);
        }

        /** closePolicy, and the time after which the tooltip closes by itself (0: never). */
        public b_2 a(d policy, long timeoutMillis) {
            closePolicy = policy;
            closeTimeout = timeoutMillis;
            return this;
        }

        public b_2 closePolicy(d policy, long timeoutMillis) {
            return a(policy, timeoutMillis);
        }

        /** activateDelay: touches do not close the tooltip until this time after showing. */
        public b_2 a(long delayMillis) {
            activateDelay = delayMillis;
            return this;
        }

        /** The fade-in time of the shown tooltip. */
        public b_2 b(long durationMillis) {
            fadeDuration = durationMillis;
            return this;
        }

        /** fitToScreen: the tooltip is kept inside the activity's content. */
        public b_2 a(boolean fit) {
            fitToScreen = fit;
            return this;
        }

        /** text */
        public b_2 a(Resources resources, int stringId) {
            text = resources.getString(stringId);
            return this;
        }

        public b_2 text(Resources resources, int stringId) {
            return a(resources, stringId);
        }

        /** withArrow: the stand-in draws no arrow. */
        public b_2 c(boolean arrow) {
            return this;
        }

        /** withOverlay: the stand-in draws no overlay. */
        public b_2 b(boolean overlay) {
            return this;
        }

        /** maxWidth in pixels. */
        public b_2 a(int widthPixels) {
            maxWidth = widthPixels;
            return this;
        }

        /** floatingAnimation: the stand-in's tooltip does not float. */
        public b_2 a(a animation) {
            return this;
        }

        public b_2 floatingAnimation(a animation) {
            return a(animation);
        }

        /** build */
        public b_2 a() {
            return this;
        }

        public b_2 build() {
            return a();
        }
    }

    /** ClosePolicy: whether a touch inside / outside the tooltip closes it and is consumed. */
    public static class d {
        private boolean insideCloses;
        private boolean insideConsumes;
        private boolean outsideCloses;
        private boolean outsideConsumes;

        /** inside policy */
        public d a(boolean closes, boolean consumes) {
            insideCloses = closes;
            insideConsumes = consumes;
            return this;
        }

        /** outside policy */
        public d b(boolean closes, boolean consumes) {
            outsideCloses = closes;
            outsideConsumes = consumes;
            return this;
        }
    }

    /** Gravity: the side of the anchor the tooltip goes on. */
    public static class e {
        public static final e TOP = new e();
        public static final e BOTTOM = new e();

        e() {
        }
    }

    /**
     * TooltipView: a full-size layer over the activity's content that holds the text and sees
     * every touch first, letting through the touches its close policy does not consume.
     */
    public static class f extends FrameLayout {
        private final b_2 builder;
        private final TextView text;
        private final Runnable closer = this::close;
        private long activeAt;

        f(Context context, b_2 builder) {
            super(context);
            this.builder = builder;
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            text = new TextView(context);
            text.setText(builder.text);
            text.setTextColor(Color.WHITE);
            text.setBackgroundColor(0xE0303030);
            text.setPadding(padding, padding, padding, padding);
            if (builder.maxWidth > 0) {
                text.setMaxWidth(builder.maxWidth);
            }
            addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        /** show */
        public void a() {
            ViewGroup content = ((Activity) getContext()).findViewById(android.R.id.content);
            content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            activeAt = SystemClock.uptimeMillis() + builder.activateDelay;
            text.setAlpha(0f);
            text.animate().alpha(1f).setDuration(builder.fadeDuration);
            if (builder.closeTimeout > 0) {
                postDelayed(closer, builder.closeTimeout);
            }
        }

        void close() {
            removeCallbacks(closer);
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.removeView(this);
            }
        }

        /** Puts the text beside the anchor, once the anchor has its place on the screen. */
        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            int[] origin = new int[2];
            getLocationOnScreen(origin);
            int anchorX;
            int anchorTop;
            int anchorBottom;
            if (builder.anchorView != null) {
                int[] location = new int[2];
                builder.anchorView.getLocationOnScreen(location);
                anchorX = location[0] + builder.anchorView.getWidth() / 2;
                anchorTop = location[1];
                anchorBottom = location[1] + builder.anchorView.getHeight();
            } else {
                anchorX = builder.anchorPoint.x;
                anchorTop = builder.anchorPoint.y;
                anchorBottom = builder.anchorPoint.y;
            }
            int x = anchorX - origin[0] - text.getWidth() / 2;
            int y = (builder.gravity == e.TOP ? anchorTop - text.getHeight() : anchorBottom) - origin[1];
            if (builder.fitToScreen) {
                x = Math.max(0, Math.min(x, getWidth() - text.getWidth()));
                y = Math.max(0, Math.min(y, getHeight() - text.getHeight()));
            }
            text.setX(x);
            text.setY(y);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() != MotionEvent.ACTION_DOWN
                    || SystemClock.uptimeMillis() < activeAt) {
                return false;
            }
            boolean inside = event.getX() >= text.getX() && event.getX() < text.getX() + text.getWidth()
                    && event.getY() >= text.getY() && event.getY() < text.getY() + text.getHeight();
            d policy = builder.closePolicy;
            if (inside ? policy.insideCloses : policy.outsideCloses) {
                close();
            }
            return inside ? policy.insideConsumes : policy.outsideConsumes;
        }
    }
}
