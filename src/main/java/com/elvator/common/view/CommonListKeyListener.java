/*
 * Handles keys for a CommonListView: a listener set on the list sees each key first and can
 * consume it, and otherwise centre or enter with an item selected activates it.
 */
package com.elvator.common.view;

import android.view.KeyEvent;

final class CommonListKeyListener implements KeyListener {
    final CommonListView listView;
    
    CommonListKeyListener(CommonListView listView) {
        this.listView = listView;
    }
    
    @Override
    public final boolean onKey(int keyCode, KeyEvent keyEvent) {
        if (listView.keyListener != null && listView.keyListener.onKey(keyCode, keyEvent)) {
            return true;
        }
        // DPAD_CENTER or ENTER activates the selected item
        if ((keyCode == 23 || keyCode == 66) && listView.selectedPosition != -1) {
            CommonListView.activateSelected(listView);
        }
        // Returns false even after activating, so the key still goes on to other handlers.
        return false;
    }
    
}
