/*
 * Pages through the articles of one PartItem category, sending the category id, the page number
 * and a continuation value as request headers. Each reply's page object supplies the param1 value
 * that goes out with the next request, so pages must be loaded in order starting from the first.
 * Rows carry the article's request URL, and a click passes it with the title to
 * NewsOperationActivity.openNews. The same rows also feed the NewsReader playlist.
 */
package com.elvator.news;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.elvator.news.a.NetworkPostDialog;
import com.elvator.news.a.PagedListFragment;
import com.elvator.news.a.QueryCallback;
import com.elvator.news.chanel.BeanListItem;
import com.elvator.news.entity.BaseItem;
import com.elvator.news.entity.PartItem;
import com.elvator.news.entity.QueryResponse;
import com.elvator.news.service.NewsReader;
import com.elvator.support.Fusion;
import com.elvator.support.ui.CommonListActivity;

import java.util.ArrayList;
import java.util.List;

public final class NewsSourceFragment extends PagedListFragment
{
  final GetNewsActivity activity;
  /**
   * Null until the first reply arrives. After that it holds param1 from the last reply's page
   * object and is sent as a header on the next request.
   */
  String extraParam = null;
  PartItem partItem;

  public NewsSourceFragment(GetNewsActivity activity, CommonListActivity listActivity, PartItem partItem)
  {
    super(listActivity);
    this.activity = activity;
    this.partItem = partItem;
  }

  @Override
  public final String getPromptText()
  {
    return this.partItem.getTitle() + "列表界面";
  }

  @Override
  protected final void loadPage(final int page)
  {
    NetworkPostDialog dialog = new NetworkPostDialog(this.mActivity, "", "获取" + this.partItem.getTitle() + "列表");
    dialog.setHeader("id", String.valueOf(this.partItem.getId()));
    dialog.setHeader("page", String.valueOf(page));
    dialog.setHeader("page", String.valueOf(page));
    // It is not reset when page 1 is requested again, so it carries whatever the last reply set.
    dialog.setHeader("param1", this.extraParam);
    dialog.request("http://203.0.113.10:8080/dmlive/client/queryNewsSourcelist.do", new QueryCallback<BaseItem>(this.mActivity)
    {
      @Override
      public final void onLoaded()
      {
        List<BaseItem> articles = this.response.getItems();
        if (Fusion.isEmpty(articles))
        {
          Fusion.syncTTS("没有获取到" + NewsSourceFragment.this.partItem.getTitle() + "列表！");
          return;
        }
        ArrayList<BeanListItem> rows = new ArrayList<BeanListItem>();
        for (int i = 0; i < articles.size(); i++)
        {
          BaseItem article = articles.get(i);
          // The row entity is the request URL string, which onItemClicked casts back to String.
          rows.add(new BeanListItem(article.getTitle(), article.getDesc(), article.getRequestUrl()));
        }
        // the first page replaces the playlist, later pages extend it
        if (page == 1)
          NewsReader.setPlaylist(rows);
        else
          NewsReader.addToPlaylist(rows);
        // The reply's page object feeds both appendItems and the next param1 value.
        appendItems(rows, this.response.getPage());
        NewsSourceFragment.this.extraParam = this.response.getPage().getParam1();
        // The spoken count covers this page's items only.
        Fusion.syncForceTTS("成功加载" + this.response.getItems().size() + "条内容！");
      }

      @Override
      public final void parseResponse(String json)
      {
        // the anonymous subclass keeps the generic type for parsing
        this.response = JSON.parseObject(json, new TypeReference<QueryResponse<BaseItem>>()
        {
        });
      }
    });
  }

  @Override
  protected final void onItemClicked(BeanListItem row)
  {
    NewsOperationActivity.openNews(this.mActivity, (String)row.getEntity(), row.getItem());
  }
}
