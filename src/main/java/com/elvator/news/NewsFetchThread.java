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

/**
 * Fetches one news list on its own thread and reports to the listener from that thread, not the UI
 * thread.
 */
public final class NewsFetchThread extends Thread
{
  private NewsLoadListener listener;
  private String url;
  public static final String[] TYPES =
  { "", "shehui", "guonei", "guoji", "yule", "tiyu", "junshi", "keji", "caijing", "shishang", "youxi", "qiche", "xiaohua", "jiankang" };

  public NewsFetchThread(int type, NewsLoadListener paramNewsLoadListener)
  {
    // Type 0 leaves out the type parameter, and any other value indexes TYPES, so type must be 0
    // to 13 or the constructor throws. For example, type 7 appends "&type=keji".
    this.url = ("http://newswifiapi.dftoutiao.com/newspool/topnews?qid=YOUR_QID" + (type == 0 ? "" : "&type=" + TYPES[type]));
    this.listener = paramNewsLoadListener;
    // The fields are assigned before start(), so run() always sees them set.
    start();
  }

  public NewsFetchThread(String paramString, NewsLoadListener paramNewsLoadListener)
  {
    this.url = paramString;
    this.listener = paramNewsLoadListener;
    start();
  }

  @Override
  public final void run()
  {
    try
    {
      URI localURI = new URI(Fusion.route(this.url));
      HttpClient localHttpClient = new DefaultHttpClient();
      HttpPost localHttpPost = new HttpPost(localURI);
      HttpResponse localHttpResponse = localHttpClient.execute(localHttpPost);
      // The body is read before the status is checked. A non-200 status or an empty body ends in
      // the generic failure below.
      String str = EntityUtils.toString(localHttpResponse.getEntity());
      if ((localHttpResponse.getStatusLine().getStatusCode() == 200) && (!TextUtils.isEmpty(str)))
      {
        try
        {
          ArrayList<NewsItem> localArrayList1 = new ArrayList<NewsItem>();
          JSONArray localJSONArray = new JSONObject(str).getJSONArray("data");
          for (int i = 0; i < localJSONArray.length(); i++)
          {
            try
            {
              JSONObject localJSONObject2 = (JSONObject)localJSONArray.get(i);
              localArrayList1.add(new NewsItem(localJSONObject2.get("title").toString(), localJSONObject2.get("date").toString(), localJSONObject2.get("category").toString(), localJSONObject2.get("url").toString()));
            }
            catch (JSONException localJSONException)
            {
              // entries with missing fields are skipped
            }
          }
          // If every entry was skipped or data was empty, this counts as a failure, not an empty
          // success.
          if (localArrayList1.size() > 0)
          {
            ArrayList<BeanListItem> localArrayList2 = new ArrayList<BeanListItem>();
            for (int j = 0; j < localArrayList1.size(); j++)
            {
              NewsItem localNewsItem = localArrayList1.get(j);
              localArrayList2.add(new BeanListItem(localNewsItem.getTitle(), null, localNewsItem.getUrl()));
            }
            // The playlist is replaced before the listener is told, so the reader already holds
            // these items.
            NewsReader.setPlaylist(localArrayList2);
            this.listener.onSuccess(localArrayList1);
            return;
          }
        }
        catch (Exception localException)
        {
          // Malformed JSON, a missing data array, or an exception thrown from onSuccess lands here
          // and then reports the generic failure.
          localException.printStackTrace();
        }
      }
    }
    catch (URISyntaxException localURISyntaxException)
    {
      localURISyntaxException.printStackTrace();
    }
    catch (ClientProtocolException localClientProtocolException)
    {
      localClientProtocolException.printStackTrace();
    }
    catch (IOException localIOException)
    {
      // ClientProtocolException is an IOException, so its earlier catch keeps it on the generic
      // message. Only other I/O errors get the network message.
      localIOException.printStackTrace();
      AppUtil.log("EASTNEWS", "Enter into this EastdayNewsThread and this result is IOException");
      this.listener.onFailure("加载失败，网络故障！");
      return;
    }
    // Reached by every path that did not return above.
    this.listener.onFailure("加载失败，没有获取到结果");
  }
}
