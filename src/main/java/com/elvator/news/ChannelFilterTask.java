package com.elvator.news;

import com.elvator.common.ItemListHandler;
import com.elvator.news.chanel.NewsChannel;
import com.elvator.news.chanel.NewsChannelList;

import java.util.ArrayList;

/**
 * Replaces the activity's list with the channels of one category.
 */
final class ChannelFilterTask implements  ItemListHandler {
    final SinaNewsActivity activity;

    public ChannelFilterTask(SinaNewsActivity sinanewsactivity, String s) {
        activity = sinanewsactivity;
        channel = s;
    }

    private String channel;
    public final void doSomethingWithItemList() {
        // Filtered into a new list first, so mItemList changes in one step. No match leaves it
        // empty.
        ArrayList arraylist = new ArrayList();
        for (NewsChannel newschannel : NewsChannelList.channels) {
            if (newschannel.getCategory().equals(channel)) {
                arraylist.add(newschannel);
            }
        }

        activity.mItemList.clear();
        activity.mItemList.addAll(arraylist);
        // The adapter must be told, or the list view keeps showing the old rows.
        activity.mListAdapter.notifyDataSetChanged();
    }
}
