/*
 * Fetches one page of articles in two requests: first an access token, kept in a static field for
 * reuse, then the article query sent with that token in the Authorization header. The JSON reply
 * is turned into BaseItem rows plus a Pagination and handed to ArticleCallback; the failures
 * handled here are reported as null, null instead.
 */
package com.elvator.news.a;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.elvator.news.chanel.TimeFormatUtils;
import com.elvator.news.entity.BaseItem;
import com.elvator.news.entity.LiveUrlData;
import com.elvator.news.entity.Pagination;
import com.elvator.push.DataResponse;
import com.elvator.support.Fusion;

import java.util.ArrayList;
import java.util.List;

public final class ArticleLoader {
	/**
	 * Shared by all calls; set from the token reply and cleared when the article query answers
	 * 1201 or 1202, so the next call asks for a fresh token.
	 */
	static String cachedToken = null;

	public static void queryArticles(final Activity activity, final int page,
			final int interfaceId, final ArticleCallback callback) {
		// Runs the article query once a token is known; a null or empty token ends the query with
		// null, null.
		TokenCallback tokenHandler = new TokenCallback() {
			@Override
			public void onToken(String token) {
				if (Fusion.isEmpty(token)) {
					callback.onArticlesLoaded(null, null);
					return;
				}
				// QueryDialog ignores a second load of the same URL while one is still pending,
				// and in that case this callback is never called.
				QueryDialog queryDialog = new QueryDialog(activity, "", "查询");
				queryDialog.headers.put("Authorization", token);
				queryDialog.addParam("interfaceid", String.valueOf(interfaceId));
				// Only articles from the start of last year onward are requested, 20 per page.
				queryDialog.addParam("starttime",
						TimeFormatUtils.formatDateTime(TimeFormatUtils.getLastYearStart().getTime()));
				queryDialog.addParam("page", String.valueOf(page));
				queryDialog.addParam("size", "20");
				queryDialog.loadData(
						"https://dx1.stonedt.com:3199/dataapi/articles",
						new JsonResponseHandler(activity) {
							@Override
							public void onResponse(String content) {
								try {
									JSONObject json = JSONObject
											.parseObject(content);
									// Codes 1201 and 1202 drop the cached token as well as
									// failing; any other non-200 code just fails.
									int code = json
											.getIntValue("code");
									if (code == 1201 || code == 1202) {
										cachedToken = null; // 清除掉token
										callback.onArticlesLoaded(null, null);
										return;
									}
									if (code != 200) {
										callback.onArticlesLoaded(null, null);
										return;
									}
									JSONArray jsonArr = json
											.getJSONArray(
											"data");
									List<BaseItem> items = new ArrayList<BaseItem>();
									for (int i = 0; i < jsonArr.size(); i++) {
										JSONObject newsObj = jsonArr
												.getJSONObject(i);
										String title = newsObj.getString(
												"title");
										String articleContent = newsObj.getString(
												"content");
										String sourceSite = newsObj.getString(
												"sourcewebsitename");
										String articleUrl = newsObj.getString(
												"source_url");
										String publishDate = newsObj.getString(
												"publish_time");
										// With site A and time T the description becomes 来自【A】，T;
										// without a site it is T alone.
										if (!Fusion.isEmpty(sourceSite)) {
											publishDate = "来自【" + sourceSite
													+ "】，" + publishDate;
										}
										// The article body travels as the item's single
										// LiveUrlData of type txt.
										LiveUrlData data = new LiveUrlData(
												articleContent, "txt");
										BaseItem item = new BaseItem();
										item.setRequestUrl(articleUrl);
										item.setTitle(title);
										item.setDesc(publishDate);
										List<LiveUrlData> datas = new ArrayList<LiveUrlData>();
										datas.add(data);
										item.setDatas(datas);
										items.add(item);
									}
									long pageCount = json
											.getLongValue("page_count");
									long total = json
											.getLongValue("count");
									// page_count is read as a long and cast to int for Pagination.
									Pagination pagination = new Pagination(page,
											(int) pageCount);
									callback.onArticlesLoaded(items, pagination);
								} catch (Exception e) {
									callback.onArticlesLoaded(null, null);
								}
							}

							// PostTask calls this only when the request did not return 200. With
							// no body stored, the callback still gets null, null, and returning
							// false lets PostTask show its error message.
							@Override
							public boolean hasResponse() {
								if (!super.hasResponse()) {
									callback.onArticlesLoaded(null, null);
									return false;
								}
								return true;
							}
						});
			}
		};
		if (!Fusion.isEmpty(cachedToken)) {
			tokenHandler.onToken(cachedToken);
		} else {
			QueryDialog dialog = new QueryDialog(activity, "", "查询");
			// If this token request itself fails, PostTask only shows its error message and
			// tokenHandler is not called.
			dialog.loadData(
					"http://203.0.113.10:8080/dmlive/client/queryNewsMoreTypeToken.do",
					new JsonResponseHandler(activity) {
						@Override
						public void onResponse(String content) {
							DataResponse<String> response = JSON.parseObject(content,
									new TypeReference<DataResponse<String>>() {
									});
							if (Fusion.isEmpty(response)) {
								tokenHandler.onToken(null);
							} else {
								// An empty token from a non-empty reply is stored too; onToken
								// then reports null, null, and the next call requests again
								// because the cache counts as empty.
								cachedToken = response.getObject();
								tokenHandler.onToken(cachedToken);
							}
						}
					});
		}
	}
}
