/*
 * Pairs a short toast with speech of the same text, so the message is both shown on screen and
 * spoken.
 */
package com.elvator.common;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shows a message briefly and speaks it.
 */
public final class MessageHelper {

    private MessageHelper() {
    }

    public static void show(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        SpeechManager.getInstance().speak(message);
    }
}
