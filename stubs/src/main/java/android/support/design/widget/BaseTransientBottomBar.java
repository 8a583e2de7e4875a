// Stand-in for the design library's BaseTransientBottomBar (stubs/): a view laid at the bottom
// of a parent FrameLayout while shown. It stays until dismissed, or, with a duration in
// milliseconds, until a main-Looper Handler dismisses it when that time has passed. Callbacks
// hear of each dismissal with its event (1 action, 2 timeout, 3 dismissed by code).
package android.support.design.widget;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTransientBottomBar<B extends BaseTransientBottomBar<B>> {

    /**
     * Only onDismissed here; the design library's callback also has onShown.
     */
    public abstract static class BaseCallback<B> {
        public void onDismissed(B transientBottomBar, int event) {
        }
    }

    public static final int LENGTH_INDEFINITE = -2;

    static final int DISMISS_EVENT_ACTION = 1;
    static final int DISMISS_EVENT_TIMEOUT = 2;
    static final int DISMISS_EVENT_MANUAL = 3;

    private final FrameLayout targetParent;
    private final View view;
    private final int duration;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = () -> dismiss(DISMISS_EVENT_TIMEOUT);
    private final List<BaseCallback<B>> callbacks = new ArrayList<>();

    protected BaseTransientBottomBar(FrameLayout targetParent, View view, int duration) {
        this.targetParent = targetParent;
        this.view = view;
        this.duration = duration;
    }

    public View getView() {
        return view;
    }

    @SuppressWarnings("unchecked")
    public B addCallback(BaseCallback<B> callback) {
        callbacks.add(callback);
        return (B) this;
    }

    /**
     * No queue here; in the design library showing another bar dismisses the one shown.
     */
    public void show() {
        if (view.getParent() == null) {
            targetParent.addView(view, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM));
        }
        handler.removeCallbacks(timeout);
        if (duration != LENGTH_INDEFINITE) {
            handler.postDelayed(timeout, duration);
        }
    }

    public void dismiss() {
        dismiss(DISMISS_EVENT_MANUAL);
    }

    /** Takes the bar away if it is shown and tells the callbacks; does nothing otherwise. */
    @SuppressWarnings("unchecked")
    void dismiss(int event) {
        handler.removeCallbacks(timeout);
        if (view.getParent() == null) {
            return;
        }
        targetParent.removeView(view);
        for (BaseCallback<B> callback : new ArrayList<>(callbacks)) {
            callback.onDismissed((B) this, event);
        }
    }
}
