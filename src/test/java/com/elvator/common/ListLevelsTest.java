package com.elvator.common;

import static com.elvator.news.NewsTest.listOf;
import static com.elvator.news.NewsTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.elvator.news.SinaNewsActivity;
import com.elvator.start.PhoneApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The level stack of a list screen: entering a level runs its loader, going back runs the restorer
 * of the level below, and back from the first level leaves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PhoneApp.class)
public class ListLevelsTest {

    @Test
    public void levelsEnterRestoreAndLeave() {
        SinaNewsActivity activity = Robolectric.buildActivity(SinaNewsActivity.class).setup().get();
        ListView list = listOf(activity);
        int categories = list.getAdapter().getCount();
        assertEquals("新闻中心", title(list, 0));

        list.performItemClick(null, 0, 0);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("国内", title(list, 0));

        activity.onBackPressed();
        assertEquals(categories, list.getAdapter().getCount());
        assertEquals("新闻中心", title(list, 0));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
