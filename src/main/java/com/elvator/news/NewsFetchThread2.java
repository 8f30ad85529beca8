/*
 * Downloads one page of news over HTTP on its own thread and turns the JSON reply into list items
 * for a NewsLoadCallback. The constructor starts the thread, so creating the object is the whole
 * call. run() puts the page number into the URL, posts the request, and picks one of two parsers
 * based on the JSON layout that the URL implies. Results go to the callback: success with a
 * non-empty list, or a failure message for a bad status, a network error, or an empty or
 * unparseable reply.
 */
package com.elvator.news;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elvator.common.AppUtil;
import com.elvator.news.chanel.BeanListItem;
import com.elvator.news.service.NewsReader;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import com.elvator.support.Fusion;

public final class NewsFetchThread2 extends Thread
{
	NewsLoadCallback callback;
	private String url;
	private int page = 1;
	private int apiType = 1;
	
	public NewsFetchThread2(String url, int page, NewsLoadCallback listener)
	{
		this.url = url;
		this.callback = listener;
		this.page = page;
		// Type 2, the flat layout, is chosen only when the URL contains the one feed endpoint
		// tested here; any other URL is parsed with the nested type 1 layout.
		this.apiType = url.contains("https://interface.sina.cn/ent/feed.d.json?") ? 2: 1;
		// start() comes last so that every field is set before run() reads them on the new thread.
		start();
	}

	/**
	 * Reads the nested layout: result.status.code must be 0, and the items come from
	 * result.data.list. On a non-zero code, it reports the failure itself and returns null, which
	 * run() treats as already handled. If an object on that path is missing, an exception follows,
	 * and run() catches it.
	 */
	private List<BeanListItem> parseResultList(String response)
	{
		List<BeanListItem> itemlist = null;
		JSONObject resultObj = JSON.parseObject(response).getJSONObject("result");
		if(resultObj.getJSONObject("status").getIntValue("code") != 0)
		{
			callback.onLoadFailed("没有获取到资源!");
			return itemlist;
		}
	
		JSONArray dataArray = resultObj.getJSONObject("data").getJSONArray("list");
		itemlist = new ArrayList<BeanListItem>();
		for (int i = 0; i < dataArray.size(); i++)
		{
			JSONObject item = dataArray.getJSONObject(i);
			String title = item.getString("title");
			String source = item.getString("source");
			String cTime = item.getString("cTime");
			String cdateTime = item.getString("cdateTime");
			String url = item.getString("URL");
			
			// cTime takes precedence over cdateTime when both are present.
			if(!TextUtils.isEmpty(cTime))
			{
				cdateTime = cTime;
			}
			// The subtitle is "source,time", with a part dropped when it is empty: source "A" and
			// time "09:30" give "A,09:30", only the source gives "A,", and neither gives "".
			String subtitle = "";
			if(!TextUtils.isEmpty(source))
			{
				subtitle = source + ",";
			}
			if(!TextUtils.isEmpty(cdateTime))
			{
				subtitle = subtitle + cdateTime;
			}
			
			itemlist.add(new BeanListItem(title, subtitle, url));
			NewsReader.setPlaylist(itemlist);
		}
		return itemlist;
	}

	/**
	 * Reads the flat layout: the top-level status must equal 1, and the items come from the
	 * top-level data array. Failure handling and the subtitle rule match parseResultList, with
	 * date in the place of cTime and news_date in the place of cdateTime.
	 */
	private List<BeanListItem> parseDataList(String response)
	{
        List<BeanListItem> itemlist = null;
	    JSONObject resultObj = JSON.parseObject(response);
        int status = resultObj.getIntValue("status");
        if(status != 1)
        {
            callback.onLoadFailed("没有获取到资源!");
            return itemlist;
        }
    
        JSONArray dataArray = resultObj.getJSONArray("data");
        itemlist = new ArrayList<BeanListItem>();
        for (int i = 0; i < dataArray.size(); i++)
        {
            JSONObject item = dataArray.getJSONObject(i);
            String title = item.getString("title");
            String source = item.getString("source");
            String timeDate = item.getString("date");
            String newsDate = item.getString("news_date");
            String link = item.getString("link");
            
            if(!TextUtils.isEmpty(timeDate))
            {
                newsDate = timeDate;
            }
            String subtitle = "";
            if(!TextUtils.isEmpty(source))
            {
                subtitle = source + ",";
            }
            if(!TextUtils.isEmpty(newsDate))
            {
                subtitle = subtitle + newsDate;
            }
            
            itemlist.add(new BeanListItem(title, subtitle, link));
            
            NewsReader.setPlaylist(itemlist);
        }
        return itemlist;
	}
	@Override
	public final void run()
	{
		try
		{
			// Each "%s" becomes the page number, so "...&page=%s" with page 3 requests
			// "...&page=3"; a URL without "%s" fetches the same content for every page.
			String pageUrl = url.replace("%s", "" + page);
			URI uri = new URI(Fusion.route(pageUrl));
			Log.d("Auto", "this request url is:" + pageUrl);
			HttpPost post = new HttpPost(uri);
			HttpClient client = new DefaultHttpClient();
			HttpResponse response = client.execute(post);
			// The body is read before the status is checked; a failed read throws IOException and
			// so ends in the network failure message.
			String result = EntityUtils.toString(response.getEntity());
			// A status other than 200, or an empty body, skips parsing and ends in the generic
			// failure at the bottom.
			if(response.getStatusLine().getStatusCode() == 200)
			{
				if(!TextUtils.isEmpty(result))
				{
					List<BeanListItem> itemlist = null;
					try
					{
						if (apiType == 1)
						{
							itemlist = parseResultList(result);
						}
						else if (apiType == 2)
						{
							itemlist = parseDataList(result);
						}
						// A status failure has been reported by the parser already.
						if (itemlist == null)
						{
							return;
						}
						// An empty list is not reported here; it falls through to the generic
						// no-result failure.
						if (itemlist != null && itemlist.size() > 0)
						{
							callback.onLoadSucceeded(itemlist);
							return;
						}
					}
					catch (Exception e)
					{
						// A parse exception is only printed; control then reaches the generic
						// failure below.
						e.printStackTrace();
					}
					
				}
			}
		}
		catch (URISyntaxException e)
		{
			// URI and protocol errors fall through to the generic failure message, while I/O
			// errors get the network message.
			e.printStackTrace();
		}
		catch (ClientProtocolException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			// I/O errors report the network failure and return before the generic message is sent.
			e.printStackTrace();
			AppUtil.log("EASTNEWS", "Enter into this EastdayNewsThread and this result is IOException");
			callback.onLoadFailed("加载失败，网络故障！");
			return;
		}
		// Reached by every path that did not return: a non-200 status, an empty body, an empty
		// list, a parse exception, or a URI or protocol error.
		callback.onLoadFailed("加载失败，没有获取到结果");
	}
}
