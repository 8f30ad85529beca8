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

/**
 * Lists the main categories for one NewsEnum. Picking a category opens its source list.
 */
public final class NewsCategoryFragment extends PagedListFragment
{
  final GetNewsActivity activity;
  private NewsEnum newsEnum;

  public NewsCategoryFragment(GetNewsActivity paramGetNewsActivity, CommonListActivity paramCommonListActivity, NewsEnum paramNewsEnum)
  {
    super(paramCommonListActivity);
    this.activity = paramGetNewsActivity;
    this.newsEnum = paramNewsEnum;
  }

  @Override
  public final String getPromptText()
  {
    return this.newsEnum.getDescription() + "" + "分类界面";
  }

  @Override
  protected final void loadPage(int paramInt)
  {
    // The page number is not sent, so every load requests the same category list.
    NetworkPostDialog localNetworkPostDialog = new NetworkPostDialog(this.mActivity, "", "获取" + this.newsEnum.getDescription());
    // The category is chosen by the enum constant's name(), so renaming a constant changes the
    // request.
    localNetworkPostDialog.setHeader("methodType", this.newsEnum.name());
    localNetworkPostDialog.request("http://203.0.113.10:8080/dmlive/client/queryNewsMainCategory.do", new QueryCallback<PartItem>(this.mActivity)
    {
      @Override
      public final void onLoaded()
      {
        List localList = this.response.getItems();
        if (Fusion.isEmpty(localList))
        {
          Fusion.syncTTS("没有获取到新闻主分类列表！");
          return;
        }
        Fusion.syncTTS("共搜索到" + localList.size() + "条结果~");
        ArrayList localArrayList = new ArrayList();
        for (int i = 0; i < localList.size(); i++)
        {
          PartItem localPartItem = (PartItem)localList.get(i);
          // Each row keeps its PartItem as the entity, which onItemClicked casts back.
          localArrayList.add(new BeanListItem(localPartItem.getTitle(), localPartItem));
        }
        appendItems(localArrayList, null);
      }

      @Override
      public final void parseResponse(String paramString)
      {
        // the anonymous subclass keeps the generic type for parsing
        this.response = JSON.parseObject(paramString, new TypeReference<QueryResponse<PartItem>>()
        {
        });
      }
    });
  }

  @Override
  protected final void onItemClicked(BeanListItem paramBeanListItem)
  {
    // This cast holds only because onLoaded stores a PartItem in every row.
    PartItem localPartItem = (PartItem)paramBeanListItem.getEntity();
    this.activity.enter(new NewsSourceFragment(this.activity, this.mActivity, localPartItem));
  }
}
