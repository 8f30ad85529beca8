/*
 * Starts the News activity and checks its category list and its opening speech. It also provides
 * two helpers that the other tests use to reach an activity's list and a row's title.
 */
package com.elvator.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elvator.common.view.ListItemData;
import com.elvator.phoneapp.SpeakServiceForApp;
import com.elvator.start.PhoneApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The start binds the screen reader's speech service, lists the categories and speaks the
 * prompt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PhoneApp.class)
public class NewsTest {

    /**
     * Casts the content frame's first child to a ListView. This works only for screens whose
     * content view is the list itself; otherwise it throws ClassCastException.
     */
    public static ListView listOf(android.app.Activity activity) {
        return (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Reads the title through getTransFormedCommonTitle, so the adapter's items must be
     * ListItemData.
     */
    public static String title(ListView list, int row) {
        return ((ListItemData) list.getAdapter().getItem(row)).getTransFormedCommonTitle().toString();
    }

    @Test
    public void startListsCategoriesAndSpeaksThroughTheScreenReader() {
        SpeakServiceForApp.drainSpoken();
        News news = Robolectric.buildActivity(News.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Setup binds the speech service, so NewsApp holds it once the looper has idled.
        assertNotNull(NewsApp.getInstance().speakService);
        ListView list = listOf(news);
        assertEquals(7, list.getAdapter().getCount());
        assertEquals(news.getString(R.string.new_old), title(list, 0));
        assertEquals(news.getString(R.string.news_settings), title(list, 6));
        List<String> spoken = SpeakServiceForApp.drainSpoken();
        // The prompt is looked up by its raw resource id. Passing the spoken list as the assertion
        // message shows what was actually said if the prompt is missing.
        assertTrue(spoken.toString(), spoken.contains(news.getString(2131296499)));
    }
}
