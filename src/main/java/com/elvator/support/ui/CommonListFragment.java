package com.elvator.support.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elvator.common.CommonListItem;
import com.elvator.common.ListItem;

import java.util.List;

/**
 * One screen of a CommonListActivity: it fills the rows, names the screen and handles the clicks.
 * Command rows (CommonListItem) go to onCmdItemClicked, the others to onDataItemClicked.
 */
public abstract class CommonListFragment implements AdapterView.OnItemClickListener {

    /**
     * Asks the screen that opened another one to refresh with what was chosen there.
     */
    public interface RefreshRequestHandler {
        void onRefreshRequest(Object data);
    }

    public CommonListActivity mActivity;
    protected RefreshRequestHandler handler;

    public CommonListFragment(CommonListActivity activity) {
        this(activity, null);
    }

    public CommonListFragment(CommonListActivity activity, RefreshRequestHandler handler) {
        this.mActivity = activity;
        this.handler = handler;
    }

    public abstract void fillListView(List<ListItem> list);

    public abstract String getPromptText();

    /**
     * The hooks below do nothing on a screen that has no such rows, results or fling action.
     */
    public void onCmdItemClicked(CommonListItem item) {
    }

    public void onDataItemClicked(ListItem item) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * True lets the back key leave this screen.
     */
    public boolean isBackConfirm() {
        return true;
    }

    public void onRightFling() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<ListItem> list = getListModel();
        if (position < 0 || position >= list.size()) {
            return;
        }
        ListItem item = list.get(position);
        if (item instanceof CommonListItem) {
            onCmdItemClicked((CommonListItem) item);
        } else {
            onDataItemClicked(item);
        }
    }

    /**
     * Rebuilds the rows from fillListView.
     */
    public void refreshListView() {
        List<ListItem> list = getListModel();
        list.clear();
        fillListView(list);
        mActivity.getListAdapter().notifyDataSetChanged();
    }

    /**
     * Shows the rows again after they changed in place.
     */
    public void refreshModel() {
        mActivity.getListAdapter().notifyDataSetChanged();
    }

    public List<ListItem> getListModel() {
        return mActivity.getListItems();
    }
}
