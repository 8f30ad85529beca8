package com.elvator.shortcut;

/**
 * Told about a key that was pressed and released without a long press.
 */
public interface ShortcutKeyListener {
    /** Returns true when the tap was handled. */
    boolean onKeyTap(int keyCode);
}
