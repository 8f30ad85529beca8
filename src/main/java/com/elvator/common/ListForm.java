package com.elvator.common;

import android.widget.AdapterView.OnItemClickListener;

/**
 * One level of a ListTouchFormActivity: fixed rows (string ids) or a loader, the click listener,
 * the restorer run when the level shows again, and the spoken title and help.
 */
public class ListForm {
    final int[] cmdStrIds;
    final OnItemClickListener listener;
    final ItemListHandler load;
    final ItemListHandler restore;
    String title;
    String help;

    public ListForm(int[] cmdStrIds, OnItemClickListener listener, ItemListHandler load,
                    ItemListHandler restore) {
        this.cmdStrIds = cmdStrIds;
        this.listener = listener;
        this.load = load;
        this.restore = restore;
    }

    public void setStrings(String title, String help) {
        this.title = title;
        this.help = help;
    }
}
