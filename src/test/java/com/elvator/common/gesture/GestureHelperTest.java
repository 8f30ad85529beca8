/*
 * Feeds made-up touch sequences to a plain view handled by GestureHelper and records, in order,
 * the codes whose listeners fire. setUp registers one listener per code that appends that code to
 * the shared list. touch replays one gesture from (200, 400): a down, a hold spent running the
 * main looper, an optional move and an up. last reads the newest code.
 */
package com.elvator.common.gesture;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Recognition from the touch events: swipes by direction, tap, long press, and the drag codes.
 */
@RunWith(RobolectricTestRunner.class)
public class GestureHelperTest {

    private final List<Integer> codes = new ArrayList<Integer>();
    private View view;

    @Before
    public void setUp() {
        view = new View(RuntimeEnvironment.getApplication());
        GestureHelper helper = new GestureHelper(view.getContext(), view);
        // Going by the assertions below, 1 to 4 follow up, down, left and right swipes, 20 a tap
        // and 22 a long press, and 25 to 27 are the drag codes.
        for (final int code : new int[] { 1, 2, 3, 4, 20, 22, 25, 26, 27 }) {
            helper.setListener(code, new GestureListener() {
                @Override
                public void onTouchActionPerformed(MotionEvent event, GestureInfo info) {
                    codes.add(code);
                }
            });
        }
    }

    private void touch(float dx, float dy, long holdMs) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 200, 400, 0));
        // The hold passes on the looper's clock, so the uptime read next includes it and callbacks
        // delayed by the helper, such as a long-press check, get the chance to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs));
        long t = SystemClock.uptimeMillis();
        // With no offset no move is sent, so the down and up alone make a tap or a long press,
        // depending on the hold.
        if (dx != 0 || dy != 0) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE, 200 + dx, 400 + dy, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_UP, 200 + dx, 400 + dy, 0));
    }

    private int last() {
        return codes.get(codes.size() - 1);
    }

    @Test
    public void swipesByDirection() {
        touch(0, -300, 100);
        assertEquals(1, last());
        touch(0, 300, 100);
        assertEquals(2, last());
        touch(-300, 0, 100);
        assertEquals(3, last());
        // The 20-pixel vertical drift next to a 300-pixel horizontal one still has to read as a
        // right swipe, code 4.
        touch(300, 20, 100);
        assertEquals(4, last());
        // The first gesture, the upward swipe, is expected to report 25 and then 27 before
        // anything else.
        assertEquals(Integer.valueOf(25), codes.get(0));
        assertEquals(Integer.valueOf(27), codes.get(1));
    }

    @Test
    public void tapLongPressShortMoveAndSlowDrag() {
        touch(0, 0, 100);
        assertEquals(20, last());
        touch(0, 0, 1000);
        assertEquals(22, last());
        // Two codes in all means the long press added only 22 and no tap code with it.
        assertEquals(2, codes.size());
        // A 30-pixel move is too short for a swipe and gives 26. After the list is cleared, a
        // 300-pixel drag held for 1500 ms is expected to end on 27.
        touch(30, 0, 100);
        assertEquals(26, last());
        codes.clear();
        touch(300, 0, 1500);
        assertEquals(27, last());
    }
}
