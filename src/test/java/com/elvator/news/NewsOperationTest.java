/*
 * Drives NewsOperationActivity through each of its rows in a fixed order. The activity is built
 * from an intent carrying an article's URL, title and text, and the test checks what each row
 * starts or speaks. Speech is read from SpeakServiceForApp's drain, so each check first empties
 * it. The detail screen that row 2 opens is then built from the captured intent and stepped
 * through by key and by touch.
 */
package com.elvator.news;

import static com.elvator.news.NewsTest.listOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elvator.common.ContentDetailView;
import com.elvator.phoneapp.SpeakServiceForApp;
import com.elvator.start.PhoneApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The article's actions (share, copy, show the text, the browser in the evaluation version)
 * and the text shown in lines that are read under the finger.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PhoneApp.class)
public class NewsOperationTest {

    /**
     * Empties the spoken queue before the click and drains it after idling the main looper, so the
     * returned list holds only what this one row's handling said. The position is also passed as
     * the row id.
     */
    private static List<String> click(ListView list, int row) {
        SpeakServiceForApp.drainSpoken();
        list.performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
        return SpeakServiceForApp.drainSpoken();
    }

    /**
     * Rows are share (0), copy (1), show text (2) and browser (3). The browser row must start
     * nothing, so the started-activity queue is checked right after it, before the show-text row
     * adds its own intent.
     */
    @Test
    public void actionsShareCopyShowTheTextAndOnlyPromptForTheBrowser() {
        shadowOf(Looper.getMainLooper()).idle();
        String text = "第一句。第二句";
        Intent intent = new Intent().putExtra("webUrl", "http://news.example/1.html")
                .putExtra("webTitle", "甲新闻").putExtra("webContent", text);
        NewsOperationActivity actions = Robolectric.buildActivity(NewsOperationActivity.class, intent).setup().get();
        ListView list = listOf(actions);

        click(list, 0);
        // Sharing goes through a chooser that wraps the send intent, and the article text travels
        // as EXTRA_TEXT of that inner intent.
        Intent chooser = shadowOf(actions).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(text, chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getStringExtra(Intent.EXTRA_TEXT));

        assertEquals(Arrays.asList("复制成功！"), click(list, 1));
        ClipboardManager clipboard = actions.getSystemService(ClipboardManager.class);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // In the evaluation build the browser row only speaks the trial-version notice and starts
        // no activity.
        assertEquals(Arrays.asList("当前为试用版本，该功能不可用，请购买正式版本"), click(list, 3));
        assertNull(shadowOf(actions).getNextStartedActivity());

        click(list, 2);
        Intent shown = shadowOf(actions).getNextStartedActivity();
        assertEquals(ContentDetailView.class.getName(), shown.getComponent().getClassName());
        // The detail screen is built from the intent the row started, so it gets the same extras.
        // On opening it speaks the first line: the text is split after 。, and that mark is spoken
        // as ．.
        ContentDetailView detail = Robolectric.buildActivity(ContentDetailView.class, shown).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("第一句．"), SpeakServiceForApp.drainSpoken());
        // Key code 20 is KEYCODE_DPAD_DOWN, and it moves to the next line, which is then spoken.
        detail.onKeyDown(20, null);
        assertEquals(Arrays.asList("第二句"), SpeakServiceForApp.drainSpoken());

        // A finger on the first line reads it.
        ViewGroup swipe = (ViewGroup) ((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0);
        // Walks the view tree by position: the content root's first child is the swipe container,
        // whose first child holds the lines in its second child. Any change to that layout breaks
        // this path.
        View line = ((ViewGroup) ((ViewGroup) swipe.getChildAt(0)).getChildAt(1)).getChildAt(0);
        int[] at = new int[2];
        line.getLocationOnScreen(at);
        long now = SystemClock.uptimeMillis();
        // A touch-down 2 px below the first line's top, in screen coordinates, falls inside that
        // line, so the line is read.
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, at[1] + 2, 0));
        assertEquals(Arrays.asList("第一句．"), SpeakServiceForApp.drainSpoken());

        // A page reader backed out of returns no data: there is no text to show.
        actions.onActivityResult(1, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("该新闻没有文本内容"), SpeakServiceForApp.drainSpoken());
    }
}
