/*
 * Pages through the articles of one NewsMoreTypeEnum type, fetched by ArticleLoader with the
 * type's interface id, and starts auto-reading the article the user picks. Each loaded page
 * becomes list rows holding the BaseItem, and it is also handed to NewsReader, with a flag marking
 * the first page. Clicking a row sets NewsReader.currentItem from the article's first content URL
 * and then launches NewsAutoReadActivity.
 */
package com.elvator.news;

import com.elvator.news.a.ArticleCallback;
import com.elvator.news.a.ArticleLoader;
import com.elvator.news.a.PagedListFragment;
import com.elvator.news.chanel.BeanListItem;
import com.elvator.news.entity.BaseItem;
import com.elvator.news.entity.LiveUrlData;
import com.elvator.news.entity.NewsMoreTypeEnum;
import com.elvator.news.entity.Pagination;
import com.elvator.news.service.NewsAutoReadActivity;
import com.elvator.news.service.NewsReader;
import com.elvator.support.Fusion;
import com.elvator.support.ui.CommonListActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NewsMoreTypeFragment extends PagedListFragment
{
  private NewsMoreTypeEnum type;

  public NewsMoreTypeFragment(CommonListActivity activity, NewsMoreTypeEnum type)
  {
    super(activity);
    this.type = type;
  }

  @Override
  public final String getPromptText()
  {
    return this.type.getName() + "列表界面";
  }

  @Override
  protected final void loadPage(final int page)
  {
    ArticleLoader.queryArticles(this.mActivity, page, this.type.getInterfaceId(), new ArticleCallback()
    {
      @Override
      public final void onArticlesLoaded(List<BaseItem> articles, Pagination pagination)
      {
        if (Fusion.isEmpty(articles))
        {
          Fusion.syncForceTTS("没有获取到新闻数据！");
          // An empty first page leaves this screen, while an empty later page only reports that
          // nothing came back.
          if (page == 1)
            NewsMoreTypeFragment.this.mActivity.back();
          return;
        }
        ArrayList rows = new ArrayList();
        Iterator<BaseItem> iterator = articles.iterator();
        while (iterator.hasNext())
        {
          BaseItem article = iterator.next();
          rows.add(new BeanListItem(article.getTitle(), article.getDesc(), article));
        }
        // The flag is true only for page 1. NewsReader receives the articles before the rows are
        // appended.
        NewsReader.addItems(articles, page == 1);
        appendItems(rows, pagination);
        // The spoken count is taken from the items field after appendItems has run.
        Fusion.syncForceTTS("成功加载" + NewsMoreTypeFragment.this.items.size() + "条内容！");
      }
    });
  }

  @Override
  protected final void onItemClicked(BeanListItem row)
  {
    BaseItem article = (BaseItem)row.getEntity();
    List<LiveUrlData> liveUrls = article.getDatas();
    if (Fusion.isEmpty(liveUrls))
    {
      Fusion.syncForceTTS("没有获取到新闻文本内容");
      return;
    }
    // Only the first LiveUrlData is used; an empty list or a null first entry stops here with a
    // spoken notice.
    LiveUrlData liveUrl = liveUrls.get(0);
    if (liveUrl == null)
    {
      Fusion.syncForceTTS("没有获取到新闻文本内容！");
      return;
    }
    // Must be assigned before startReading is called. It holds the row title, the first content
    // URL and the article's request URL.
    NewsReader.currentItem = new BeanListItem(row.getItem(), liveUrl.getUrl(), article.getRequestUrl());
    NewsAutoReadActivity.startReading(this.mActivity);
  }
}
