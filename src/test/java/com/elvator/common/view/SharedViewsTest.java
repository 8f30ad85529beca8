/*
 * Exercises the shared views through real activities: key events sent to the News list and to a
 * SelectorWidget, and touch events on the first child of ContentDetailView's content view. Results
 * are read from the next started intent, from the result intent and from the phrases that
 * SpeakServiceForApp recorded. press sends a down and an up and then runs due main-looper tasks,
 * and idle moves the looper's clock forward. Spoken phrases are drained before each check, so only
 * that step's phrases are compared.
 */
package com.elvator.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.elvator.common.ContentDetailView;
import com.elvator.common.SelectorWidget;
import com.elvator.news.News;
import com.elvator.news.NewsMainActivity;
import com.elvator.phoneapp.SpeakServiceForApp;
import com.elvator.start.PhoneApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The shared views inside the screens. A list's enter key clicks the focused row once;
 * a picker value changed after the confirm drops that confirm; ContentDetailView's touch layer
 * turns the page when a drag goes up into the top strip, and once a second while a finger stays
 * there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PhoneApp.class)
public class SharedViewsTest {

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void press(Activity activity, int code) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        // idle(0) runs tasks that are already due without moving the clock, so a click posted by a
        // key handler has happened before the caller asserts.
        idle(0);
    }

    @Test
    public void enterClicksTheFocusedRowOnce() {
        News news = Robolectric.buildActivity(News.class).setup().get();
        press(news, KeyEvent.KEYCODE_DPAD_DOWN);
        press(news, KeyEvent.KEYCODE_ENTER);
        // The second read returns null only if the down and up of enter together started one
        // activity, not two.
        Intent started = shadowOf(news).getNextStartedActivity();
        assertEquals(NewsMainActivity.class.getName(), started.getComponent().getClassName());
        assertNull(shadowOf(news).getNextStartedActivity());
    }

    @Test
    public void aChangeAfterTheConfirmDropsIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectorWidget.class)
                .putExtra("StartValue1", 0).putExtra("EndValue1", 10).putExtra("CurrentValue1", 5);
        SelectorWidget widget = Robolectric.buildActivity(SelectorWidget.class, intent).setup().get();
        // Enter confirms 5 and up then changes it to 6; two seconds later the widget must still be
        // open, which shows that the change dropped the first confirm. The second enter, followed
        // by CommonPicker.DISMISS_DELAY of looper time, returns 6.
        press(widget, KeyEvent.KEYCODE_ENTER);
        press(widget, KeyEvent.KEYCODE_DPAD_UP);
        idle(2000);
        assertFalse(widget.isFinishing());
        press(widget, KeyEvent.KEYCODE_ENTER);
        idle(CommonPicker.DISMISS_DELAY);
        assertEquals(6, shadowOf(widget).getResultIntent().getIntExtra("SelectResult1", -1));
    }

    private static void touch(View view, long down, int action, float rawY) {
        // x stays at 100; only y changes in these tests. Each event is recycled after dispatch
        // because obtain hands out pooled objects.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 100, rawY, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void dragIntoTheTopStripTurnsThePageAndStayingThereRepeats() throws Exception {
        StringBuilder text = new StringBuilder();
        // Forty numbered lines give four pages, as the 共4页 in the expected phrases shows.
        for (int i = 0; i < 40; i++) {
            text.append("第").append(i).append("行文字。\n");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentDetailView.class)
                .putExtra("ContentDetail", text.toString());
        ContentDetailView detail = Robolectric.buildActivity(ContentDetailView.class, intent).setup().get();
        idle(100);
        View swipe = ((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0);
        int[] at = new int[2];
        swipe.getLocationOnScreen(at);
        // top lies 10 pixels below the view's upper edge on screen, inside the strip where the
        // touch layer turns pages.
        float top = at[1] + 10;
        // Drops the phrases spoken while the detail screen opened.
        SpeakServiceForApp.drainSpoken();

        long down = SystemClock.uptimeMillis();
        touch(swipe, down, MotionEvent.ACTION_DOWN, top + 200);
        // The finger enters the strip at top (page 2), moves within it to top+2 (no turn), leaves
        // to top+100 and comes back to top (page 3). That is two entries, so pages 2 and 3 are
        // announced but not page 4.
        for (float y : new float[] { top + 100, top, top + 2, top + 100, top }) {
            touch(swipe, down, MotionEvent.ACTION_MOVE, y);
        }
        touch(swipe, down, MotionEvent.ACTION_UP, top);
        String spoken = SpeakServiceForApp.drainSpoken().toString();
        assertTrue(spoken, spoken.contains("第2页") && spoken.contains("第3页") && !spoken.contains("第4页"));

        down = SystemClock.uptimeMillis();
        // This gesture starts in the strip, steps out to top+20 and, after 350 ms of real time,
        // comes back to top and leaves again, which is expected to announce one turn, to page 4 of
        // 4.
        touch(swipe, down, MotionEvent.ACTION_DOWN, top);
        touch(swipe, down, MotionEvent.ACTION_MOVE, top + 20);
        Thread.sleep(350);
        touch(swipe, down, MotionEvent.ACTION_MOVE, top);
        touch(swipe, down, MotionEvent.ACTION_MOVE, top + 20);
        assertEquals("[第4页，共4页]", SpeakServiceForApp.drainSpoken().toString());
        // After more than a second, moving back to top turns past the last page, and the phrase
        // expected is page 1 of 4.
        Thread.sleep(1050);
        touch(swipe, down, MotionEvent.ACTION_MOVE, top);
        assertEquals("[第1页，共4页]", SpeakServiceForApp.drainSpoken().toString());
    }
}
