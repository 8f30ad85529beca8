/*
 * Shows the main news categories of one NewsEnum source as a paged list and opens a
 * NewsSourceFragment for the chosen category. loadPage posts a request whose methodType header is
 * the enum constant's name. The callback parses the JSON into a QueryResponse of PartItem, turns
 * each item into a row carrying that PartItem, and appends the rows. onItemClicked reads the
 * PartItem back from the row, so the entity set in onLoaded and the cast there must stay in step.
 */
package com.elvator.news;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.elvator.news.a.NetworkPostDialog;
import com.elvator.news.a.PagedListFragment;
import com.elvator.news.a.QueryCallback;
import com.elvator.news.chanel.BeanListItem;
import com.elvator.news.entity.NewsEnum;
import com.elvator.news.entity.PartItem;
import com.elvator.news.entity.QueryResponse;
import com.elvator.support.Fusion;
import com.elvator.support.ui.CommonListActivity;

import java.util.ArrayList;
import java.util.List;

public final class NewsCategoryFragment extends PagedListFragment
{
  final GetNewsActivity activity;
  private NewsEnum newsEnum;

  public NewsCategoryFragment(GetNewsActivity activity, CommonListActivity listActivity, NewsEnum newsEnum)
  {
    super(listActivity);
    this.activity = activity;
    this.newsEnum = newsEnum;
  }

  @Override
  public final String getPromptText()
  {
    return this.newsEnum.getDescription() + "" + "分类界面";
  }

  @Override
  protected final void loadPage(int page)
  {
    NetworkPostDialog dialog = new NetworkPostDialog(this.mActivity, "", "获取" + this.newsEnum.getDescription());
    dialog.setHeader("methodType", this.newsEnum.name());
    dialog.request("http://203.0.113.10:8080/dmlive/client/queryNewsMainCategory.do", new QueryCallback<PartItem>(this.mActivity)
    {
      @Override
      public final void onLoaded()
      {
        List partItems = this.response.getItems();
        // An empty or missing item list ends the load with a spoken notice and adds no rows.
        if (Fusion.isEmpty(partItems))
        {
          Fusion.syncTTS("没有获取到新闻主分类列表！");
          return;
        }
        Fusion.syncTTS("共搜索到" + partItems.size() + "条结果~");
        ArrayList rows = new ArrayList();
        for (int i = 0; i < partItems.size(); i++)
        {
          PartItem partItem = (PartItem)partItems.get(i);
          // The row label is the category title, and the PartItem itself rides along as the entity
          // for onItemClicked.
          rows.add(new BeanListItem(partItem.getTitle(), partItem));
        }
        // Null is passed where the other paged fragments hand over a pagination object.
        appendItems(rows, null);
      }

      @Override
      public final void parseResponse(String json)
      {
        // the anonymous subclass keeps the generic type for parsing
        this.response = JSON.parseObject(json, new TypeReference<QueryResponse<PartItem>>()
        {
        });
      }
    });
  }

  @Override
  protected final void onItemClicked(BeanListItem row)
  {
    PartItem partItem = (PartItem)row.getEntity();
    this.activity.enter(new NewsSourceFragment(this.activity, this.mActivity, partItem));
  }
}
