// Stand-in for the Android support library's DrawerLayout (stubs/): a FrameLayout whose child
// with layout_gravity start (or left) is the drawer. The drawer is hidden while closed and shown
// over the content while open; opening and closing are immediate (no sliding) and are reported
// to the DrawerListener. A finger that goes down near the start edge and drags inward opens the
// drawer; a touch on the content outside an open drawer closes it, and the shadow drawable is
// drawn along the open drawer's edge.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    public interface DrawerListener {
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }

    private DrawerListener listener;
    private Drawable shadow;
    /** Where a finger went down near the start edge with the drawer closed, or NaN. */
    private float edgeDownX = Float.NaN;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // A drawer starts closed.
        if (isDrawerView(child)) {
            child.setVisibility(GONE);
        }
    }

    public void openDrawer(View drawerView) {
        if (isDrawerOpen(drawerView)) {
            return;
        }
        drawerView.setVisibility(VISIBLE);
        // Last child: drawn over the content and first to get touches.
        drawerView.bringToFront();
        invalidate();
        if (listener != null) {
            listener.onDrawerOpened(drawerView);
        }
    }

    public void closeDrawer(View drawerView) {
        if (!isDrawerOpen(drawerView)) {
            return;
        }
        drawerView.setVisibility(GONE);
        invalidate();
        if (listener != null) {
            listener.onDrawerClosed(drawerView);
        }
    }

    public boolean isDrawerOpen(View drawerView) {
        return drawerView.getVisibility() == VISIBLE;
    }

    /** With no sliding, a drawer is visible exactly when it is open. */
    public boolean isDrawerVisible(View drawerView) {
        return isDrawerOpen(drawerView);
    }

    /** The gravity is not used: the only drawer here is the start one. */
    public void setDrawerShadow(int resId, int gravity) {
        shadow = getContext().getDrawable(resId);
        invalidate();
    }


    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View drawer = findOpenDrawer();
            if (drawer != null && (event.getX() < drawer.getLeft() || event.getX() >= drawer.getRight())) {
                closeDrawer(drawer);
                return true;
            }
        }
        return dragFromEdge(event) || super.onInterceptTouchEvent(event);
    }

    /** Keeps the touches that began at the start edge when no child takes them. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return dragFromEdge(event) || !Float.isNaN(edgeDownX) || super.onTouchEvent(event);
    }

    /** Follows a drag from the start edge (about 20dp) and opens the drawer once it moves inward. */
    private boolean dragFromEdge(MotionEvent event) {
        boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float fromStart = rtl ? getWidth() - event.getX() : event.getX();
                boolean nearEdge = fromStart <= 20 * getResources().getDisplayMetrics().density;
                edgeDownX = nearEdge && findOpenDrawer() == null && findDrawer() != null
                        ? event.getX() : Float.NaN;
                return false;
            case MotionEvent.ACTION_MOVE:
                float inward = rtl ? edgeDownX - event.getX() : event.getX() - edgeDownX;
                if (inward > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    edgeDownX = Float.NaN;
                    openDrawer(findDrawer());
                    return true;
                }
                return false;
            default:
                edgeDownX = Float.NaN;
                return false;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View drawer = findOpenDrawer();
        if (shadow == null || drawer == null) {
            return;
        }
        int width = shadow.getIntrinsicWidth() > 0
                ? shadow.getIntrinsicWidth()
                : Math.round(8 * getResources().getDisplayMetrics().density);
        if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            shadow.setBounds(drawer.getLeft() - width, drawer.getTop(), drawer.getLeft(), drawer.getBottom());
        } else {
            shadow.setBounds(drawer.getRight(), drawer.getTop(), drawer.getRight() + width, drawer.getBottom());
        }
        shadow.draw(canvas);
    }

    private View findOpenDrawer() {
        View drawer = findDrawer();
        return drawer != null && isDrawerOpen(drawer) ? drawer : null;
    }

    private View findDrawer() {
        for (int i = 0; i < getChildCount(); i++) {
            if (isDrawerView(getChildAt(i))) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private static boolean isDrawerView(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity
                & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK;
        return gravity == Gravity.START || gravity == Gravity.LEFT;
    }
}
