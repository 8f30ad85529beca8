/*
 * Shows only the news channels of one category: filling the list copies the matching channels into
 * the activity's item list and tells the adapter to redraw.
 */
package com.elvator.news;

import com.elvator.common.ItemListHandler;
import com.elvator.news.chanel.NewsChannel;
import com.elvator.news.chanel.NewsChannelList;

import java.util.ArrayList;

final class ChannelFilterTask implements  ItemListHandler {
    final SinaNewsActivity activity;

    public ChannelFilterTask(SinaNewsActivity sinaActivity, String categoryName) {
        activity = sinaActivity;
        category = categoryName;
    }

    private String category;
    public final void fillItemList() {
        ArrayList matches = new ArrayList();
        // Each entry of the shared channel list is compared to the category by exact,
        // case-sensitive string equality; with no match, the activity's list ends up empty.
        for (NewsChannel newsChannel : NewsChannelList.channels) {
            if (newsChannel.getCategory().equals(category)) {
                matches.add(newsChannel);
            }
        }

        // The matches are collected before the list is cleared, so the list is only emptied once
        // the new contents are ready.
        activity.mItemList.clear();
        activity.mItemList.addAll(matches);
        activity.mListAdapter.notifyDataSetChanged();
    }
}
