/*
 * Opens the streamed-news screen: it sets up the audio SDK's request client over HTTPS and lists
 * four fixed album entries. Choosing an entry records a statistics event and opens a
 * TrackListFragment that fetches that album's tracks page by page in ascending order. Picking a
 * track there builds a TrackPageLoader with a copy of the loaded tracks and starts MusicPlayUI at
 * that index.
 */
package com.elvator.news.xmly;

import android.os.Bundle;

import com.elvator.common.CommonListItem;
import com.elvator.common.ListItem;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;
import com.stat.agent.StatAgent;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XmlyNewsActivity extends CommonListActivity {	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The client is configured here, before the first fragment is entered.
		CommonRequest.getInstanse().init(this, "YOUR_XMLY_APP_SECRET");
		CommonRequest.getInstanse().setUseHttps(true);
		
		enter(new CommonListFragment(this) {
			@Override
			public void fillListView(List<ListItem> list) {
				// Row ids 0 to 3 match the switch cases below, and the row text becomes the track
				// list's title.
				list.add(new CommonListItem(0, "新闻快报"));
				list.add(new CommonListItem(1, "新闻快听"));
				list.add(new CommonListItem(2, "新闻热评"));
				list.add(new CommonListItem(3, "新闻早报"));
			}

			@Override
			public void onCmdItemClicked(CommonListItem item) {
				String title = item.cmdStr;
				Map<String, String> params = new HashMap<String, String>();
				// Every album request starts at page 1 in ascending order.
				params.put("page", "1");
				params.put("sort", "asc");
				// Each case records its own event and sets an album id; any other id returns
				// without opening a list.
				switch (item.cmdStrId) {
				case 0:
					StatAgent.onEvent(XmlyNewsActivity.this.mContext, "xinwen_2");
					params.put("album_id", "12580785");
					break;
				case 1:
					StatAgent.onEvent(XmlyNewsActivity.this.mContext, "xinwen_3");
					params.put("album_id", "19736453");
					break;
				case 2:
					StatAgent.onEvent(XmlyNewsActivity.this.mContext, "xinwen_4");
					params.put("album_id", "15968284");
					break;
				case 3:
					StatAgent.onEvent(XmlyNewsActivity.this.mContext, "xinwen_5");
					params.put("album_id", "4519297");
					break;
				default:
					return;
				}
				// Keeps its own copy of the title because the base class field is private.
				XmlyNewsActivity.this.enter(new TrackListFragment<TrackList>(mActivity, title, "getTracks", params, "加载新闻") {
					final String albumTitle; 
					{
						this.albumTitle = title;
					}
					@Override
					public void onCmdItemClicked(CommonListItem item) {
						// Track rows skip the base click handling; only negative ids fall through
						// to it.
						int pos = item.cmdStrId;
						if(pos >= 0) {
							Map<String, String> params = new HashMap<String, String>();
							params.putAll(getParams());
							if(cmdTitle == null)
								cmdTitle = result.getClass().getName();
							TrackPageLoader<?> playlist = new TrackPageLoader<TrackList>(
									cmdTitle,
									this.albumTitle,
									getApiMethod(),
									params,
									// A copy too: the loader's pages must not join this list's rows.
									new ArrayList<Track>(tracks),
									getCurrentPage(),
									getTotalPages());
							MusicPlayUI.start(mActivity, playlist, pos);
						}
						else
							super.onCmdItemClicked(item);
					}
				});
			}

			@Override
			public String getPromptText() {
				return "流媒体新闻界面";
			}
		});
	}
}
