/*
 * Shows a paged list inside a CommonListActivity. Subclasses fetch pages in loadPage and pass the
 * results to appendItems, which grows both the kept items and the activity's rows. A trailing
 * command row is present while Pagination reports more pages, and clicking it loads the page after
 * the current one.
 */
package com.elvator.news.a;

import com.elvator.common.CommonListItem;
import com.elvator.common.ListItem;
import com.elvator.news.chanel.BeanListItem;
import com.elvator.news.entity.Pagination;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章列表
 */
public abstract class PagedListFragment extends CommonListFragment {
    /**
     * 内容列表
     */
    public List<BeanListItem> items = null;
    /**
     * 分页对象
     */
    protected Pagination pagination = null;

    public PagedListFragment(CommonListActivity activity) {
        super(activity);
    }

    /**
     * 加载分页数据;子类必须实现该方法
     *
     * @param page 分页数
     */
    protected abstract void loadPage(int page);

    /**
     * 项被点击
     *
     * @param item item
     */
    protected abstract void onItemClicked(BeanListItem item);

    /**
     * 添加项
     *
     * @param list       项
     * @param pagination 分页对象
     */
    public final void appendItems(List<? extends BeanListItem> list, Pagination pagination) {
        // items keeps every loaded row so that fillListView can rebuild the list without
        // reloading.
        if (items == null)
            items = new ArrayList<BeanListItem>();
        items.addAll(list);
        this.pagination = pagination;

        List<ListItem> datas = mActivity.getListItems();
        // The last row is removed whenever the list is non-empty, so the list must end with the
        // command row any time it has rows. After a first page of 20 items with more to come, the
        // rows are those 20 items plus the command row; page 2 replaces that row with 20 more
        // items and a new row if there are still more pages.
        if (datas != null && datas.size() > 0) {
            // 移除末尾的“加载更多”项
            datas.remove(datas.size() - 1);
        }
        datas.addAll(list);
        if (this.pagination != null && this.pagination.isHasNext()) {
            datas.add(new CommonListItem(2131296497,
                    mActivity.getString(2131296497)));
        }
        mActivity.getListAdapter().notifyDataSetChanged();
    }

    /**
     * 加载项
     */
    @Override
    public void fillListView(List<ListItem> datas) {
        if (items == null) {
            loadPage(1);
        } else {
            datas.addAll(items);
            if (pagination != null && pagination.isHasNext()) {
                datas.add(new CommonListItem(2131296497,
                        mActivity.getString(2131296497)));
            }
        }
    }

    /**
     * 命令项被点击;可以被子类重写
     */
    @Override
    public void onCmdItemClicked(CommonListItem item) {
        switch (item.cmdStrId) {
            case 2131296497:
                // pagination is non-null here, because the command row is only added when it is.
                loadPage(pagination.getPage() + 1);
                break;
        }
    }

    /**
     * 项目选项被点击
     */
    @Override
    public void onDataItemClicked(ListItem item) {
        if (item instanceof BeanListItem) {
            onItemClicked((BeanListItem) item);
        }
    }
}
