package com.elvator.shortcut;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

/**
 * Turns the key events an activity passes in into taps: a key that goes down and comes up again
 * before it repeats or is held for the long press time.
 */
public class ShortcutKeyHelper {
    private ShortcutKeyListener listener;
    private int downKeyCode = KeyEvent.KEYCODE_UNKNOWN;
    private long downTime;
    private boolean longPressed;

    public void attach(ShortcutKeyListener listener) {
        this.listener = listener;
    }

    /**
     * Records the key. The first down also starts tracking, so the activity gets
     * onKeyLongPress for a held key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event == null || event.getRepeatCount() == 0) {
            downKeyCode = keyCode;
            downTime = SystemClock.uptimeMillis();
            longPressed = false;
            if (event != null) {
                event.startTracking();
            }
        } else if (keyCode == downKeyCode) {
            longPressed = true;
        }
        return false;
    }

    /**
     * Returns the listener's answer for a tap, false for anything else.
     */
    public boolean onKeyUp(int keyCode) {
        boolean tap = keyCode == downKeyCode && !longPressed
                && SystemClock.uptimeMillis() - downTime < ViewConfiguration.getLongPressTimeout();
        downKeyCode = KeyEvent.KEYCODE_UNKNOWN;
        if (tap && listener != null) {
            return listener.onKeyTap(keyCode);
        }
        return false;
    }
}
