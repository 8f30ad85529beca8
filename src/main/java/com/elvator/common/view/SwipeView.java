package com.elvator.common.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.elvator.common.gesture.GestureManager;

/**
 * Touch layer over lines of text. A finger moved over the lines reads the line under it. The top
 * zone, a strip along the top edge, turns to the target's next lines: a drag that starts on the
 * lines turns once each time it goes up into the zone (TopSwipeListener); a drag that starts in
 * the zone turns once a second while it stays there (RepeatSwipeListener).
 */
public class SwipeView extends FrameLayout {

    /**
     * What the layer reads and turns: usually the view showing the lines.
     */
    public interface Target {
        Context getContext();

        /**
         * The finger stays in the top zone: the next lines, once a second.
         */
        void onTopRepeat();

        /**
         * The finger went up into the top zone: the next lines.
         */
        void switchLine();

        /**
         * The line under the screen position, or -1 when no line is there.
         */
        int getLineAt(float rawY);

        /**
         * Speaks the line.
         */
        void readLine(int line);
    }

    /** When the finger went down. */
    long lastTouchTime = 0L;
    /** When the top zone last repeated. */
    long lastRepeatTime = 0L;
    /** Set when the finger goes down or leaves the top zone; cleared by a switch. */
    boolean canSwitchLine = true;
    final Target target;

    private final GestureManager gestureManager;
    private final TopSwipeListener topListener;
    private final RepeatSwipeListener repeatListener;
    private int topZoneHeight;
    /** The line last read, -1 for none. */
    private int lastLine = -1;

    public SwipeView(Context context, Target target) {
        super(context);
        this.target = target;
        this.topZoneHeight = (int) (48 * context.getResources().getDisplayMetrics().density);
        this.topListener = new TopSwipeListener(this);
        this.repeatListener = new RepeatSwipeListener(this);
        this.gestureManager = new GestureManager(context, this);
        this.gestureManager.register(GestureManager.MOVE, topListener);
    }

    /**
     * The height in pixels of the top zone, from the layer's top edge.
     */
    public void setTopZoneHeight(int height) {
        this.topZoneHeight = height;
    }

    /**
     * Each touch picks the move listener for its drag, by where the finger goes down.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastTouchTime = System.currentTimeMillis();
            canSwitchLine = true;
            lastLine = -1;
            if (inTopZone(this, event.getRawY())) {
                gestureManager.register(GestureManager.MOVE, repeatListener);
            } else {
                gestureManager.register(GestureManager.MOVE, topListener);
                // The line under the finger is read at once, before any move.
                onRawY(this, event.getRawY());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * The lines below never get touches of their own.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    static boolean inTopZone(SwipeView view, float rawY) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return rawY < location[1] + view.topZoneHeight;
    }

    /**
     * Reads the line under the finger when it is not the line read last. Leaving the top zone lets
     * the next visit switch again.
     */
    static void onRawY(SwipeView view, float rawY) {
        if (!inTopZone(view, rawY)) {
            view.canSwitchLine = true;
        }
        int line = view.target.getLineAt(rawY);
        if (line != view.lastLine) {
            view.lastLine = line;
            if (line >= 0) {
                view.target.readLine(line);
            }
        }
    }

    /**
     * After the lines changed, the line under the finger counts as not read yet.
     */
    public void resetLine() {
        lastLine = -1;
    }
}
