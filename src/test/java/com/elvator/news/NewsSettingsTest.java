/*
 * Walks NewsSettingActivity's single list, whose adapter is swapped as the user enters a submenu
 * and comes back, and checks the row count at each level. It flips the auto-read setting through
 * ReadSettings. It sets a speech speed by answering the selector screen's result, then reloads
 * ConfigLoader from the app's files directory to show the value persisted.
 */
package com.elvator.news;

import static com.elvator.news.NewsTest.listOf;
import static com.elvator.news.NewsTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.elvator.common.ConfigLoader;
import com.elvator.common.SelectorWidget;
import com.elvator.news.service.ReadSettings;
import com.elvator.phoneapp.SpeakServiceForApp;
import com.elvator.start.PhoneApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The settings list, the auto-read switch, the voice settings' speed through the selector,
 * and the fragment stack that back walks down.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PhoneApp.class)
public class NewsSettingsTest {

    /**
     * Clicks a row by position and idles the main looper, so the click's handling, including any
     * adapter swap, finishes before the next check.
     */
    private static void click(ListView list, int row) {
        list.performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsToggleAutoReadAndStoreTheSpeed() {
        NewsSettingActivity activity = Robolectric.buildActivity(NewsSettingActivity.class).setup().get();
        ListView list = listOf(activity);
        assertEquals(5, list.getAdapter().getCount());

        // The toggle is checked against the current state, so the test holds whichever way the
        // shared setting was left.
        boolean wasOpen = ReadSettings.getInstance().isAutoReadOpen();
        SpeakServiceForApp.drainSpoken();
        click(list, 1);
        assertEquals(!wasOpen, ReadSettings.getInstance().isAutoReadOpen());
        assertTrue(SpeakServiceForApp.drainSpoken().contains(wasOpen ? "已关闭" : "已开启"));

        // Row 0 opens a two-row submenu, and that submenu's row 0 opens an eight-row one. The same
        // ListView is reused; only its adapter changes.
        click(list, 0);
        assertEquals(2, list.getAdapter().getCount());
        click(list, 0);
        assertEquals(8, list.getAdapter().getCount());
        click(list, 1);
        Intent selector = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectorWidget.class.getName(), selector.getComponent().getClassName());
        // The selector answers with extra SelectResult1. The value 8 is stored under
        // IvTTSSPEEDValue_b; the 6 is only the default passed to get.
        shadowOf(activity).receiveResult(selector, Activity.RESULT_OK, new Intent().putExtra("SelectResult1", 8));
        assertEquals(8, ConfigLoader.getInstance().get("IvTTSSPEEDValue_b", 6));
        // Reloading from config.data shows the value was written to disk, not just held in memory.
        ConfigLoader.load(activity.getFilesDir().getAbsolutePath() + "/config.data");
        assertEquals(8, ConfigLoader.getInstance().get("IvTTSSPEEDValue_b", 6));

        // Each back press pops one level: eight rows to two, then two to the top list, whose row 0
        // is the category setting. Back finishes the activity only at the top.
        activity.onBackPressed();
        assertEquals(2, list.getAdapter().getCount());
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.news_category_setting), title(list, 0));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
