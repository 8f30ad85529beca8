package com.elvator.common.gesture;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Recognises gestures from the touches on one view and hands each to the listener registered for
 * its code: 1 up, 2 down, 3 left, 4 right (swipes), 20 tap, 22 long press, 25 move (every move
 * while dragging), 26 short move (a drag released before it became a swipe), 27 release (the
 * finger lifted after a drag).
 */
public class GestureHelper implements View.OnTouchListener {
    public static final int SWIPE_UP = 1;
    public static final int SWIPE_DOWN = 2;
    public static final int SWIPE_LEFT = 3;
    public static final int SWIPE_RIGHT = 4;
    public static final int TAP = 20;
    public static final int LONG_PRESS = 22;
    public static final int MOVE = 25;
    public static final int SHORT_MOVE = 26;
    public static final int RELEASE = 27;

    /** Held still for longer than this is a long press. */
    static final long LONG_PRESS_TIME = 600L;
    /** A drag released later than this is a plain drag, not a swipe. */
    static final long SWIPE_MAX_TIME = 800L;

    private final SparseArray<GestureListener> listeners = new SparseArray<GestureListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final int swipeDistance;
    private boolean enabled = true;

    private MotionEvent downEvent;
    private float downX;
    private float downY;
    private float lastX;
    private boolean moved;
    private boolean longPressed;

    private final Runnable longPressTask = new Runnable() {
        @Override
        public void run() {
            if (downEvent != null && !moved && !longPressed) {
                // Without a long press listener the touch stays a tap candidate.
                longPressed = fire(LONG_PRESS, downEvent, info(0, downEvent, 0));
            }
        }
    };

    public GestureHelper(Context context, View view) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A swipe has to cover at least 48dp along its direction.
        swipeDistance = (int) (48 * context.getResources().getDisplayMetrics().density + 0.5f);
        view.setOnTouchListener(this);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            reset();
        }
    }

    public void setListener(int code, GestureListener listener) {
        listeners.put(code, listener);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!enabled) {
            return false;
        }
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            reset();
            downEvent = MotionEvent.obtain(event);
            downX = event.getX();
            downY = event.getY();
            lastX = downX;
            handler.postDelayed(longPressTask, LONG_PRESS_TIME);
            return true;
        case MotionEvent.ACTION_MOVE:
            if (downEvent == null) {
                return false;
            }
            if (!moved && (Math.abs(event.getX() - downX) > touchSlop
                    || Math.abs(event.getY() - downY) > touchSlop)) {
                moved = true;
                handler.removeCallbacks(longPressTask);
            }
            if (moved) {
                fire(MOVE, event, info(0, event, event.getX() - lastX));
                lastX = event.getX();
            }
            return true;
        case MotionEvent.ACTION_UP:
            if (downEvent == null) {
                return false;
            }
            handler.removeCallbacks(longPressTask);
            if (moved) {
                onDragEnd(event);
            } else if (!longPressed) {
                GestureInfo info = info(0, event, 0);
                // Decided by duration here too, in case the timer has not run yet. Screens
                // without a long press listener take a long hold as a tap.
                if (event.getEventTime() - event.getDownTime() < LONG_PRESS_TIME
                        || !fire(LONG_PRESS, event, info)) {
                    fire(TAP, event, info);
                }
            }
            reset();
            return true;
        case MotionEvent.ACTION_CANCEL:
            if (moved) {
                fire(RELEASE, event, info(0, event, event.getX() - downX));
            }
            reset();
            return true;
        default:
            return downEvent != null;
        }
    }

    /**
     * The finger lifted after a drag: always a release, then a swipe when the drag was quick and
     * long enough, or a short move when it stayed below the swipe distance.
     */
    private void onDragEnd(MotionEvent event) {
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        fire(RELEASE, event, info(0, event, dx));
        boolean horizontal = Math.abs(dx) >= Math.abs(dy);
        float length = horizontal ? Math.abs(dx) : Math.abs(dy);
        if (length < swipeDistance) {
            fire(SHORT_MOVE, event, info(0, event, dx));
        } else if (event.getEventTime() - event.getDownTime() <= SWIPE_MAX_TIME) {
            int direction;
            if (horizontal) {
                direction = dx < 0 ? SWIPE_LEFT : SWIPE_RIGHT;
            } else {
                direction = dy < 0 ? SWIPE_UP : SWIPE_DOWN;
            }
            fire(direction, event, info(direction, event, length));
        }
    }

    private GestureInfo info(int direction, MotionEvent event, float distance) {
        return new GestureInfo(direction, downX, downY, event.getX(), event.getY(), distance);
    }

    /**
     * Returns false when nothing is registered for the code.
     */
    private boolean fire(int code, MotionEvent event, GestureInfo info) {
        GestureListener listener = listeners.get(code);
        if (listener == null) {
            return false;
        }
        listener.onTouchActionPerformed(event, info);
        return true;
    }

    private void reset() {
        handler.removeCallbacks(longPressTask);
        downEvent = null;
        moved = false;
        longPressed = false;
    }
}
