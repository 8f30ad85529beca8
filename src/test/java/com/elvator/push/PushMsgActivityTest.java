/*
 * Robolectric test that drives PushMsgActivity through its four list rows: row 0 opens
 * ContentDetailView with the message text, row 1 starts a share chooser wrapping an ACTION_SEND
 * intent, row 2 deletes this message and row 3 deletes all. Each delete starts DialogActivity for
 * a result, and answer() plays that dialog and returns its result to the message screen. All
 * screens share one SharedPreferences store keyed by message id.
 */
package com.elvator.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.elvator.common.ContentDetailView;
import com.elvator.common.DialogActivity;
import com.elvator.start.PhoneApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * A push message and its four actions; each delete asks through DialogActivity and only
 * its OK deletes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PhoneApp.class)
public class PushMsgActivityTest {

    /**
     * setup() runs the whole create-to-resume lifecycle; as the test shows, each opened message is
     * then found in the store under its id.
     */
    private static PushMsgActivity open(String id, String content) {
        Intent intent = new Intent().putExtra("PushMsgId", id).putExtra("PushMsgContent", content);
        return Robolectric.buildActivity(PushMsgActivity.class, intent).setup().get();
    }

    private static void click(PushMsgActivity activity, int row) {
        // The list is found by layout position, as the second child of the content root's first
        // child, so a layout change breaks every click.
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        list.performItemClick(null, row, row);
    }

    /** Answers the DialogActivity the message screen asked with its button, and hands back the result. */
    private static String answer(PushMsgActivity activity, String button) {
        // Takes the latest for-result start, so each click on a delete row needs exactly one
        // answer before the next.
        IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DialogActivity.class.getName(), asked.intent.getComponent().getClassName());
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, asked.intent).setup().get();
        ViewGroup buttons = (ViewGroup) ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View b = buttons.getChildAt(i);
            // Buttons are matched by their visible label; every button with that label is clicked.
            if (button.contentEquals(((Button) b).getText())) {
                b.performClick();
            }
        }
        // Returns the dialog's result as the system would on finish; without this no delete runs.
        shadowOf(activity).receiveResult(asked.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        return asked.intent.getStringExtra("PromptString");
    }

    @Test
    public void detailShareAndConfirmedDeletes() {
        // Message 1 is stored first so the single delete can be shown to leave it.
        open("1", "明天降温，注意保暖。");
        PushMsgActivity message = open("2", "今天有雨，出门带伞。");
        SharedPreferences store = message.getSharedPreferences(PushMsgActivity.STORE_NAME, 0);

        click(message, 0);
        Intent detail = shadowOf(message).getNextStartedActivity();
        assertEquals(ContentDetailView.class.getName(), detail.getComponent().getClassName());
        assertEquals("今天有雨，出门带伞。", detail.getStringExtra("ContentDetail"));
        click(message, 1);
        Intent chooser = shadowOf(message).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("今天有雨，出门带伞。", send.getStringExtra(Intent.EXTRA_TEXT));

        click(message, 2);
        // Cancel must leave message 2 in the store.
        assertEquals("您确认删除此消息吗？", answer(message, "取消"));
        assertTrue(store.contains("2"));
        click(message, 2);
        answer(message, "确定");
        assertFalse(store.contains("2"));
        assertTrue(store.contains("1") && message.isFinishing());

        // Null content is enough for delete-all, which empties the whole store.
        PushMsgActivity kept = open("1", null);
        click(kept, 3);
        assertEquals("您确认删除所有消息吗？", answer(kept, "确定"));
        assertTrue(store.getAll().isEmpty());
    }
}
