/*
 * Drives a paged list screen on top of CommonListFragment. loadPage shows a loading dialog, writes
 * the page into params and reflectively calls the CommonRequest static method named by apiMethod,
 * with this fragment as the callback. onSuccess stores the result, has the subclass's
 * parseResultCount rebuild the list model, then updates currentPage and totalPages and appends a
 * load-more item while more pages are assumed. requestPage and jumpMode, set by loadPage, tell the
 * later callback which page was asked for and how.
 */
package com.elvator.news.xmly;

import com.elvator.common.CommonListItem;
import com.elvator.common.ListItem;
import com.elvator.support.Fusion;
import com.elvator.support.app.InputDialog;
import com.elvator.support.app.Validator;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.List;
import java.util.Map;

/**
 * 基于服务器列表模型的分页功能封装
 */
public abstract class XmlyPagedListFragment<T> extends CommonListFragment implements IDataCallBack<T> {

    private final String apiMethod;
    private final Map<String, String> params;
    private final String loadingText;
    // 当前加载的页数
    protected int currentPage;
    // 总页数
    protected int totalPages;

    // 正在请求的页数
    private int requestPage;
    /**
     * True while a page typed into the page dialog is loading. onSuccess then reopens the dialog
     * on an empty page, and mergeList replaces instead of appending.
     */
    private boolean jumpMode = false;
    // 加载对话框
    private LoadingDialog loadingDialog;

    // 存放返回结果对象，用来提供源数据，以便获取额外信息
    protected T result;

    public XmlyPagedListFragment(CommonListActivity activity, String apiMethod, Map<String, String> params, String loadingText) {
        super(activity);
        this.apiMethod = apiMethod;
        this.params = params;
        this.loadingText = loadingText;
    }

    /**
     * 尚未加载时请求第一页，否则用已有结果重建列表
     */
    @Override
    public void fillListView(List<ListItem> model) {
        // currentPage 0 means no page has loaded yet. Otherwise the stored result is parsed again
        // with isNew false instead of being requested.
        if (currentPage == 0) {
            // 初始化加载
            loadPage(currentPage + 1, false);
        } else {
            parseResultCount(false);
            addLoadMoreItem();
        }
    }

    @Override
    public void onCmdItemClicked(CommonListItem item) {
        switch (item.cmdStrId) {
            // -1 is the command id that addLoadMoreItem gives the load-more item.
            case -1:
                loadPage(currentPage + 1, false);
                break;
        }
    }

    /**
     * 处理加载结果异常
     */
    @Override
    public void onError(int code, String msg) {
        dismissLoading();
        // Integer.MAX_VALUE is the code onSuccess passes for an empty first page, so its message
        // is spoken; any other code gets the fixed network-failure prompt.
        Fusion.syncForceTTS(code != Integer.MAX_VALUE ? "搜索失败，请检查网络连接后再试"
                : msg);
        if (currentPage == 0) {
            // 第一次加载出错，退出当前页面
            mActivity.back();
        }
    }

    @Override
    public void onRightFling() {
        showPageInputDialog();
    }

    @Override
    public void onSuccess(T result) {
        dismissLoading();
        // Stored before parseResultCount so the subclass can read it.
        this.result = result;

        int newCount = parseResultCount(true);

        if (newCount == 0) {
            if (currentPage == 0) {
                // 第一次加载都失败了，说明搜索不到结果
                onError(Integer.MAX_VALUE, "加载不到相关内容！");
            } else {
                // 返回空结果
                Fusion.syncForceTTS(jumpMode ? "页数输入过大，请重新输入" : "加载不到更多内容！");
                // Capping totalPages at currentPage keeps addLoadMoreItem from adding the item
                // again.
                if (!jumpMode) {
                    // 如果是普通加载时返回空结果，把总页数设为当前已有的页数
                    totalPages = currentPage;
                } else {
                    // 如果跳页加载时返回空结果，重新显示对话框，让用户另外输入页数
                    showPageInputDialog();
                }
                addLoadMoreItem();
                refreshModel();
            }
        } else {
            // 成功后把请求页更新为当前页
            currentPage = requestPage;
            // A full page of 20 assumes one more page. Example: jumping to page 3 with 20 items
            // gives currentPage 3, totalPages 4 and a load-more item; 12 items give totalPages 3
            // and no item.
            if (newCount == 20) {
                totalPages = currentPage + 1;
            } else {
                totalPages = currentPage;
            }
            Fusion.syncForceTTS("加载成功");
            addLoadMoreItem();
            refreshModel();
            // 说话反馈
            if (currentPage > 0) {
                // 说话反馈当前焦点的条目
                Fusion.syncForceTTS(mActivity.mListView.getFocusedItemText());
            }
        }
    }

    /**
     * 显示页码输入对话框
     */
    private void showPageInputDialog() {
        // totalPages is at most one past the last loaded page, so the dialog only reaches pages
        // already seen or the next one.
        if (totalPages > 1) {
            InputDialog.openInput(this, "请输入页数，总页数暂无法获取到", null,
                    3, new InputDialog.Callback() {

                        @Override
                        public void onOK(String text) {
                            int page = Fusion.toInt(text, 0);
                            // Values outside 1..totalPages are rejected with a spoken prompt; 0
                            // gets the input-error prompt.
                            if (page > 0 && page <= totalPages) {
                                loadPage(page, true);
                            } else {
                                if (page == 0) {
                                    Fusion.syncForceTTS("输入错误");
                                } else {
                                    Fusion.syncForceTTS("页数大于总页数");
                                }
                            }

                        }

                    }, new InputDialog.OnCancelCallback() {
                        @Override
                        public void close() {
                        }
                    });
        } else {
            Fusion.syncTTS("当前只有一页");
        }
    }

    /**
     * 加载指定页面
     */
    protected final void loadPage(int page, boolean jumpMode) {
        // Recorded so onSuccess knows which page it receives. currentPage changes only on success,
        // so a failed request keeps the old position.
        requestPage = page;
        this.jumpMode = jumpMode;
        String title = loadingText;
        dismissLoading();
        loadingDialog = new LoadingDialog(mActivity, title);
        loadingDialog.show();
        try {
            params.put("page", String.valueOf(page));
            // Requires a static CommonRequest method taking (Map, IDataCallBack). On failure the
            // exception is only printed and no callback fires.
            CommonRequest.class.getDeclaredMethod(apiMethod, Map.class, IDataCallBack.class).invoke(null, params, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 子类根据获取的结果对象，在此方法更新界面模型
     *
     * @return 返回当前加载的数目
     */
    protected abstract int parseResultCount(boolean isNew);

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismissLater();
        }
    }

    /**
     * 添加加载更多条目
     */
    private void addLoadMoreItem() {
        // Added only after at least one page has loaded and while more pages are assumed.
        if (currentPage != 0 && currentPage < totalPages) {
            getListModel().add(new CommonListItem(-1, "加载更多"));
        }
    }

    protected final int getCurrentPage() {
        return currentPage;
    }

    protected final String getApiMethod() {
        return apiMethod;
    }

    protected final Map<String, String> getParams() {
        return params;
    }

    protected final int getTotalPages() {
        return totalPages;
    }

    /**
     * With no accumulated list, the source list is returned as is. Otherwise it is appended, after
     * clearing in jump mode when the source is non-empty, so a jumped-to page replaces earlier
     * pages.
     */
    protected final <L> List<L> mergeList(List<L> idList, List<L> sourceModel) {
        List<L> tmpList = sourceModel;
        if (idList != null) {
            if (jumpMode && !Fusion.isEmpty(sourceModel)) {
                idList.clear();
            }
            idList.addAll(sourceModel);
            tmpList = idList;
        }
        return tmpList;
    }

    /**
     * Accepts only text that parses to a positive integer: null means valid, otherwise the
     * returned text is the error message.
     */
    private static final class PageNumberValidator implements Validator {

        final XmlyPagedListFragment fragment;

        PageNumberValidator(XmlyPagedListFragment fragment) {
            this.fragment = fragment;
        }

        public String getLimitString() {
            return null;
        }

        public int getMaxLength() {
            return 0;
        }

        public boolean isMultiLine() {
            return false;
        }

        public String isValid(String text) {
            int pageno = -1;
            try {
                // Non-numeric text leaves pageno at -1 and fails the check.
                pageno = Integer.valueOf(text);
            } catch (Exception e) {

            }
            if (pageno > 0) {
                return null;
            }
            return "页数输入不正确，请重新输入";
        }

    }

    /**
     * Starts a jump load of the typed page; Integer.valueOf throws NumberFormatException on
     * non-numeric text.
     */
    private static final class PageInputHandler implements InputDialog.IInputHandler {

        final XmlyPagedListFragment fragment;

        PageInputHandler(XmlyPagedListFragment fragment) {
            this.fragment = fragment;
        }

        public void onInput(String text) {
            int pageno = Integer.valueOf(text);
            fragment.loadPage(pageno, true);
        }

    }
}
