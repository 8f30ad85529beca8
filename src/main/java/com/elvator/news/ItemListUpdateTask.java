/*
 * Holds a list of news items and, when asked to fill the list, hands that same list reference to
 * the activity's update method.
 */
package com.elvator.news;

import com.elvator.common.ItemListHandler;
import com.elvator.news.chanel.BeanListItem;

import java.util.List;

final class ItemListUpdateTask implements  ItemListHandler {
    final SinaNewsActivity activity;

    public ItemListUpdateTask(SinaNewsActivity sinaActivity, List newsItems) {
        activity = sinaActivity;
        items = newsItems;
    }

    private List<BeanListItem> items;
    public final void fillItemList() {
        activity.updateItemList(items);
    }
}
