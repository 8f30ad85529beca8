/*
 * Drives the selector activity through intent extras and reads back the result intent it sets.
 * open writes one numbered set of range and current-value extras per selector and builds the
 * activity, select or key events then change the values, and settle runs the main looper before
 * the shadow is queried. The checks cover values clamped by select and the up key at the end of
 * the range, with and without the limit flag.
 */
package com.elvator.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/**
 * The selector keeps values inside its bounds: clamped when set, stopped at the end with the limit,
 * wrapped round without it.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectorWidgetTest {

    private static SelectorWidget open(int selectors, int end, int current, boolean limited) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectorWidget.class)
                .putExtra("Selectors", selectors).putExtra("NextValueWithLimit", limited);
        // Extras are numbered from 1, matching the SelectResult1 and SelectResult2 keys read back,
        // and every selector gets the range 0 to end with the same current value.
        for (int n = 1; n <= selectors; n++) {
            intent.putExtra("StartValue" + n, 0).putExtra("EndValue" + n, end).putExtra("CurrentValue" + n, current);
        }
        return Robolectric.buildActivity(SelectorWidget.class, intent).setup().get();
    }

    private static ShadowActivity settle(SelectorWidget widget) {
        // Runs the main looper through three seconds of its clock, so work the widget posted,
        // including a delayed result, has run before the result code and intent are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(widget);
    }

    @Test
    public void valuesAreClampedToTheirRange() {
        SelectorWidget widget = open(2, 23, 7, false);
        // 30 is above the end 23 and -4 is below the start 0, so the expected results are 23 for
        // the first selector and 0 for the second.
        widget.select(30, -4);
        ShadowActivity shadow = settle(widget);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(23, shadow.getResultIntent().getIntExtra("SelectResult1", -1));
        assertEquals(0, shadow.getResultIntent().getIntExtra("SelectResult2", -1));
    }

    @Test
    public void upAtTheEndStopsWithTheLimitAndWrapsWithout() {
        // At the end value 10, up with the limit flag keeps 10; the second widget, built without
        // the flag, is expected to wrap to the start 0.
        SelectorWidget limited = open(1, 10, 10, true);
        limited.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        limited.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(10, settle(limited).getResultIntent().getIntExtra("SelectResult1", -1));

        SelectorWidget wrapping = open(1, 10, 10, false);
        wrapping.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        wrapping.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(0, settle(wrapping).getResultIntent().getIntExtra("SelectResult1", -1));
    }
}
