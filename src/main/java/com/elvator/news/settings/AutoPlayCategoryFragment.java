/*
 * Lets the user pick an automatic-playback source as a path string. Opened with the category title
 * it lists news categories, and after a category is chosen it opens a second instance listing the
 * channels in NewsChannelList that belong to that category. Opened with the channel title it lists
 * the visible categories directly. Each level pops itself off the activity and passes a
 * hyphen-joined string to its handler, so each outer level adds its own part in front.
 */
package com.elvator.news.settings;

import com.elvator.common.ListItem;
import com.elvator.news.R;
import com.elvator.news.chanel.BeanListItem;
import com.elvator.news.chanel.NewsChannel;
import com.elvator.news.chanel.NewsChannelList;
import com.elvator.support.Fusion;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动播放资源子类别选择界面
 */

public final class AutoPlayCategoryFragment extends CommonListFragment {

    private String[] entries;
    private String category;
    int resId;
    final AutoPlayResourceFragment parent;

    public AutoPlayCategoryFragment(AutoPlayResourceFragment parent, CommonListActivity activity, RefreshRequestHandler handler, int resId) {
        super(activity, handler);
        this.parent = parent;
        this.resId = resId;
        // Only the two auto-play title ids fill entries, and resId also picks the click path in
        // onDataItemClicked.
        switch (resId) {
            case R.string.auto_play_category: {
                entries = mActivity.getResources().getStringArray(R.array.news_category);
                break;
            }
            case R.string.auto_play_channel: {
                entries = mActivity.getResources().getStringArray(R.array.visible_news_category);
                break;
            }
        }
    }

    /**
     * Second level, reached only from the category list: category is set here, so
     * onDataItemClicked reports the choice instead of opening another level.
     */
    private AutoPlayCategoryFragment(AutoPlayResourceFragment parent, CommonListActivity activity, RefreshRequestHandler handler, int resId, String category) {
        super(activity, handler);
        this.parent = parent;
        this.resId = resId;
        this.category = category;
        List<String> entryList = new ArrayList<>();
        for (NewsChannel channel : NewsChannelList.channels) {
            if (channel.getCategory().equals(category)) {
                entryList.add(channel.getName());
            }
        }
        entries = entryList.toArray(new String[0]);
    }

    @Override
    public void fillListView(List<ListItem> list) {
        for (int i = 0; i < entries.length; ++i) {
            // The entry string is both the label and the entity, and onDataItemClicked casts the
            // entity back to String.
            list.add(new BeanListItem(entries[i], null, entries[i]));
        }
    }

    @Override
    public String getPromptText() {
        return "自动播放资源子类别选择界面";
    }

    @Override
    public void onDataItemClicked(ListItem item) {
        String entry = (String) ((BeanListItem) item).getEntity();
        if (this.resId == R.string.auto_play_category) {
            if (!Fusion.isEmpty(category)) {
                this.mActivity.back();
                handler.onRefreshRequest(category + "-" + entry);
            } else {
                // The child's handler first backs out of this level as well, then adds this title
                // in front. So choosing channel B in category A yields "<category title>-A-B" for
                // the outer handler.
                this.mActivity.enter(new AutoPlayCategoryFragment(parent, this.mActivity, new CommonListFragment.RefreshRequestHandler() {
                    @Override
                    public final void onRefreshRequest(Object arg) {
                        mActivity.back();
                        handler.onRefreshRequest(mActivity.getString(resId) + "-" + arg);
                    }
                }, resId, entry));
            }
        } else {
            this.mActivity.back();
            handler.onRefreshRequest(mActivity.getString(resId) + "-" + entry);
        }
    }
}
