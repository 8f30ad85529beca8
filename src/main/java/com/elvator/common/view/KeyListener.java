package com.elvator.common.view;

import android.view.KeyEvent;

/**
 * Gets the key presses of a CommonListView before the list handles them.
 */
public interface KeyListener {

    /**
     * True consumes the key.
     */
    boolean onKey(int keyCode, KeyEvent event);
}
