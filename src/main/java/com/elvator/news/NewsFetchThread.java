/*
 * Runs a one-shot HTTP POST on its own thread, parses the headline list from the JSON reply and
 * reports it through a NewsLoadListener. Both constructors store the URL and start the thread at
 * once, so the listener must be ready before construction. On success the items also become the
 * NewsReader playlist before onSuccess is called. Each handled failure ends in a single onFailure
 * call, and every callback runs on this background thread, not the UI thread.
 */
package com.elvator.news;

import android.text.TextUtils;

import com.elvator.common.AppUtil;
import com.elvator.news.chanel.BeanListItem;
import com.elvator.news.service.NewsReader;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.elvator.support.Fusion;

public final class NewsFetchThread extends Thread
{
  private NewsLoadListener listener;
  private String url;
  /**
   * The int constructor uses its type as an index here; index 0 is the empty entry and means no
   * type filter.
   */
  public static final String[] TYPES =
  { "", "shehui", "guonei", "guoji", "yule", "tiyu", "junshi", "keji", "caijing", "shishang", "youxi", "qiche", "xiaohua", "jiankang" };

  public NewsFetchThread(int type, NewsLoadListener listener)
  {
    // Type 0 appends no type parameter. Any other type must be 1 to 13, or the array lookup throws
    // before the thread starts.
    this.url = ("http://newswifiapi.dftoutiao.com/newspool/topnews?qid=YOUR_QID" + (type == 0 ? "" : "&type=" + TYPES[type]));
    this.listener = listener;
    start();
  }

  public NewsFetchThread(String url, NewsLoadListener listener)
  {
    this.url = url;
    this.listener = listener;
    start();
  }

  @Override
  public final void run()
  {
    try
    {
      URI uri = new URI(Fusion.route(this.url));
      HttpClient client = new DefaultHttpClient();
      HttpPost post = new HttpPost(uri);
      HttpResponse response = client.execute(post);
      // The body is read before the status check, so a non-200 reply still has its entity
      // consumed.
      String result = EntityUtils.toString(response.getEntity());
      if ((response.getStatusLine().getStatusCode() == 200) && (!TextUtils.isEmpty(result)))
      {
        try
        {
          ArrayList<NewsItem> newsItems = new ArrayList<NewsItem>();
          JSONArray dataArray = new JSONObject(result).getJSONArray("data");
          for (int i = 0; i < dataArray.length(); i++)
          {
            // A JSONException from one entry skips only that entry; the rest of the array is still
            // read.
            try
            {
              JSONObject entry = (JSONObject)dataArray.get(i);
              newsItems.add(new NewsItem(entry.get("title").toString(), entry.get("date").toString(), entry.get("category").toString(), entry.get("url").toString()));
            }
            catch (JSONException e)
            {
              // entries with missing fields are skipped
            }
          }
          // If no entry survived, control drops to the generic failure at the end of run.
          if (newsItems.size() > 0)
          {
            ArrayList<BeanListItem> playlist = new ArrayList<BeanListItem>();
            for (int j = 0; j < newsItems.size(); j++)
            {
              NewsItem newsItem = newsItems.get(j);
              // Playlist rows have no description and carry the article URL as their entity.
              playlist.add(new BeanListItem(newsItem.getTitle(), null, newsItem.getUrl()));
            }
            NewsReader.setPlaylist(playlist);
            this.listener.onSuccess(newsItems);
            return;
          }
        }
        catch (Exception e)
        {
          // Any other error in parsing, such as a missing data array, also ends in the generic
          // failure below.
          e.printStackTrace();
        }
      }
    }
    catch (URISyntaxException e)
    {
      e.printStackTrace();
    }
    catch (ClientProtocolException e)
    {
      // ClientProtocolException is a subclass of IOException, so this earlier catch sends protocol
      // errors to the generic failure message rather than the network one.
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
      AppUtil.log("EASTNEWS", "Enter into this EastdayNewsThread and this result is IOException");
      // Only I/O errors report a network fault, and they return early.
      this.listener.onFailure("加载失败，网络故障！");
      return;
    }
    // Reached after a non-200 status, an empty body, no usable entries, a parse error, a bad URI
    // or a protocol error.
    this.listener.onFailure("加载失败，没有获取到结果");
  }
}
