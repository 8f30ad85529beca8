/*
 * Root of the auto-play source picker: shows two rows keyed by the category and channel title ids,
 * and opens an AutoPlayCategoryFragment for the row that is tapped.
 */
package com.elvator.news.settings;

import com.elvator.common.CommonListItem;
import com.elvator.common.ListItem;
import com.elvator.news.R;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

public final class AutoPlayResourceFragment extends CommonListFragment {

    public AutoPlayResourceFragment(CommonListActivity activity, CommonListFragment.RefreshRequestHandler handler) {
        super(activity, handler);
    }

    @Override
    public void fillListView(List<ListItem> list) {
        list.add(new CommonListItem(R.string.auto_play_category, mActivity.getString(R.string.auto_play_category)));
        list.add(new CommonListItem(R.string.auto_play_channel, mActivity.getString(R.string.auto_play_channel)));
    }

    @Override
    public String getPromptText() {
        return "新闻自动播放资源选择界面";
    }

    @Override
    public void onCmdItemClicked(CommonListItem item) {
        // The row's string id becomes the child's resId, which selects its list and click path.
        // The handler pops one more level, then passes the finished string unchanged to this
        // fragment's own handler.
        this.mActivity.enter(new AutoPlayCategoryFragment(this, this.mActivity, new CommonListFragment.RefreshRequestHandler() {
            @Override
            public final void onRefreshRequest(Object arg) {
                mActivity.back();
                handler.onRefreshRequest(arg);
            }
        }, item.cmdStrId));
    }
}
