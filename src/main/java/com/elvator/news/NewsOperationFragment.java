/*
 * Offers four actions on one open article, reading its URL, title, cached text and evaluation flag
 * from the owning NewsOperationActivity. The article text is cached in the activity's shareText
 * field. Each action uses that text when it is present and otherwise fetches it through
 * NewsContentHelper. The share and copy callbacks store what they fetched, so a later action can
 * use the cached text instead of fetching again.
 */
package com.elvator.news;

import com.elvator.common.AppUtil;
import com.elvator.common.ClipboardUtil;
import com.elvator.common.CommonListItem;
import com.elvator.common.ListItem;
import com.elvator.common.SpeechManager;
import com.elvator.news.chanel.ContentCallback;
import com.elvator.news.chanel.NewsContentHelper;
import com.elvator.support.Fusion;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

final class NewsOperationFragment extends CommonListFragment
{
  final NewsOperationActivity activity;

  public NewsOperationFragment(NewsOperationActivity activity, CommonListActivity listActivity)
  {
    super(listActivity);
    this.activity = activity;
  }

  @Override
  public final void fillListView(List<ListItem> list)
  {
    // Rows appear in this order; each string id is both the command id and the label resource.
    list.add(new CommonListItem(2131296558, this.mActivity.getString(2131296558)));
    list.add(new CommonListItem(2131296559, this.mActivity.getString(2131296559)));
    list.add(new CommonListItem(2131296512, this.mActivity.getString(2131296512)));
    list.add(new CommonListItem(2131296511, this.mActivity.getString(2131296511)));
  }

  @Override
  public final String getPromptText()
  {
    return "新闻操作界面";
  }

  @Override
  public final void onCmdItemClicked(CommonListItem item)
  {
    switch (item.cmdStrId)
    {
    case 2131296511:
      // In the evaluation version this action only prompts and does not open the browser.
      if (this.activity.mIsEvaluationVersion)
      {
        AppUtil.promptEvaluationVersion();
        return;
      }
      NewsContentHelper.openInBrowser(this.activity, this.activity.webUrl);
      return;
    case 2131296512:
      // The network check runs before the cache check, so this action needs a connection even when
      // text is already cached.
      if (!AppUtil.isNetworkConnected(this.activity))
      {
        SpeechManager.getInstance().speak("无法连接网络，请打开网络连接");
        return;
      }
      if (!Fusion.isEmpty(this.activity.shareText))
      {
        NewsContentHelper.showContent(this.activity.shareText, this.activity, this.activity.webUrl, this.activity.webTitle, false);
        return;
      }
      // With no cached text, the activity itself is passed as the callback that receives the
      // fetched content.
      NewsContentHelper.fetchContent(this.activity.webUrl, this.activity, this.activity);
      return;
    case 2131296558:
      if (!Fusion.isEmpty(this.activity.shareText))
      {
        this.activity.share(this.activity.shareText);
        return;
      }
      NewsContentHelper.fetchContent(this.activity.webUrl, this.activity, new ContentCallback()
      {
        @Override
        public final void onContent(String text, boolean isUrl)
        {
          // The result is cached before the empty check, so an empty fetch is stored too. Because
          // empty text counts as absent, the next action fetches again.
          NewsOperationFragment.this.activity.shareText = text;
          if (Fusion.isEmpty(text))
          {
            SpeechManager.getInstance().speak("没有获取到新闻文本内容!");
            return;
          }
          NewsOperationFragment.this.activity.share(NewsOperationFragment.this.activity.shareText);
        }
      });
      return;
    case 2131296559:
      if (!Fusion.isEmpty(this.activity.shareText))
      {
        // Cached text is copied at once, with no fetch.
        ClipboardUtil.copyText(this.activity.shareText, this.activity);
        SpeechManager.getInstance().speak("复制成功！");
        return;
      }
      NewsContentHelper.fetchContent(this.activity.webUrl, this.activity, new ContentCallback()
      {
        @Override
        public final void onContent(String text, boolean isUrl)
        {
          // Stored first, as in the share path, so later actions reuse a non-empty result.
          NewsOperationFragment.this.activity.shareText = text;
          if (Fusion.isEmpty(NewsOperationFragment.this.activity.shareText))
          {
            SpeechManager.getInstance().speak("没有获取到新闻文本内容!");
            return;
          }
          ClipboardUtil.copyText(NewsOperationFragment.this.activity.shareText, NewsOperationFragment.this.activity);
          SpeechManager.getInstance().speak("复制成功！");
        }
      });
      return;
    // Any other id does nothing.
    default:
      return;
    }
  }
}
