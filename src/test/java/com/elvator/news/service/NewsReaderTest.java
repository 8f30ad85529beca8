/*
 * Checks how NewsReader splits a text into sentences and how next and previous move along the
 * playlist. Each test builds the playlist from NewsAutoReadTest's helpers and sets the reader's
 * static cursor, currentIndex and currentItem. Both the playlist and the cursor outlive a test, so
 * each test sets them before it asserts. The callback passed to the reader copies every sentence
 * list it reports into a field, which the assertions then read. The first test follows one article
 * from loading to the end of its reading, and the second walks the playlist both ways until each
 * end refuses.
 */
package com.elvator.news.service;

import static com.elvator.news.service.NewsAutoReadTest.article;
import static com.elvator.news.service.NewsAutoReadTest.playlist;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.elvator.news.NewsApp;
import com.elvator.news.chanel.BeanListItem;
import com.elvator.news.settings.TtsManager;
import com.elvator.phoneapp.SpeakServiceForApp;
import com.elvator.start.PhoneApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The reader's rules: how a text becomes sentences, and where next and previous stop. Nothing is
 * played here (the reading is off): the test asks for the texts itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PhoneApp.class)
public class NewsReaderTest {

    /**
     * Holds only the sentence list of the latest load, because the callback clears it before
     * copying.
     */
    private final List<String> sentences = new ArrayList<String>();
    private NewsReader reader;

    @Before
    public void setUp() {
        // With the speech manager disabled, loading a text produces sentences without sounding
        // them.
        TtsManager.getInstance().disable();
        // ReadSettings is a shared instance, so closing auto-read here is undone in tearDown for
        // the tests that run after this one.
        ReadSettings.getInstance().setAutoReadOpen(false);
        reader = new NewsReader(NewsApp.getInstance(), new ReadCallback() {
            @Override
            public void onTextLoaded(String text) {
            }

            @Override
            public void onSentencesLoaded(List<String> loaded) {
                // A later load replaces the earlier sentences instead of adding to them.
                sentences.clear();
                sentences.addAll(loaded);
            }

            @Override
            public void onIndexChanged(int index) {
            }
        });
    }

    @After
    public void tearDown() {
        // Reopens auto-read, which setUp closed on the shared settings instance, so later tests
        // see the default.
        ReadSettings.getInstance().setAutoReadOpen(true);
    }

    @Test
    public void loadTextSplitsAtPeriodsAndLineEndsAndDropsPiecesWithoutWords() {
        BeanListItem first = article("甲新闻", "甲一");
        playlist(first, article("乙新闻", null));
        // The cursor is put on the second article, so a fallback that goes backwards can only
        // reach the first one.
        NewsReader.currentIndex = 1;
        NewsReader.currentItem = NewsReader.playlist.get(1);
        // Nothing readable: the reader goes on to the neighbour (backwards, the way it last moved).
        reader.loadText("。！\n \n");
        assertSame(first, NewsReader.currentItem);
        // The list holds the first article's text, which shows that the fallback loaded that
        // article and not just moved the cursor.
        assertEquals(Arrays.asList("甲一"), sentences);

        // The text breaks at 。 and at line ends into 今天晴, ！, 明天雨, a lone space and “好”. The ！ and
        // the space contain no word and are dropped, while the quoted piece keeps its quotes.
        reader.loadText("今天晴。！\n明天雨。 \n“好”");
        assertEquals(Arrays.asList("今天晴", "明天雨", "“好”"), sentences);
        // Successive calls give the current item's title first, then each sentence in order. Once
        // the last sentence has been handed out, the next call returns null.
        assertEquals(Arrays.asList("甲新闻", "今天晴", "明天雨", "“好”"),
                Arrays.asList(reader.getText(), reader.getText(), reader.getText(), reader.getText()));
        assertNull(reader.getText());
    }

    @Test
    public void nextSkipsARepeatedArticleAndBothStopAtTheEnds() {
        BeanListItem first = article("甲新闻", "甲一");
        // This entry shares the first article's entity, which is what lets next treat it as a
        // repeat and pass over it.
        BeanListItem repeat = new BeanListItem("甲新闻（转载）", "甲一", first.getEntity());
        BeanListItem last = article("乙新闻", "乙一");
        playlist(first, repeat, last);
        NewsReader.started = false;
        // Clears earlier speech so that the later check sees only the end-of-list notice.
        SpeakServiceForApp.drainSpoken();

        assertTrue(reader.next());
        assertSame(last, NewsReader.currentItem);
        // Outside clock mode the end is the end: no next page is asked for.
        assertFalse(reader.next());
        assertSame(last, NewsReader.currentItem);
        assertEquals(Arrays.asList("已是最后一个了！"), SpeakServiceForApp.drainSpoken());

        // Going backwards does not skip the repeat: the first step lands on it, the second on the
        // first article, and the third returns false at index 0.
        assertTrue(reader.previous());
        assertSame(repeat, NewsReader.currentItem);
        assertTrue(reader.previous());
        assertFalse(reader.previous());
        assertSame(first, NewsReader.currentItem);
        assertEquals(0, NewsReader.currentIndex);
        // The page number is still 1, so moving past either end never loaded another page.
        assertEquals(1, reader.pageNumber);
    }
}
