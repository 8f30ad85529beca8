/*
 * Pulls tracks out of whichever SDK result type the last request returned, adds them to those of
 * earlier pages, and rebuilds every list row from that combined list. Choosing a track row builds
 * a TrackPageLoader from the current request, pages and tracks, then opens MusicPlayUI at that
 * row's index.
 */
package com.elvator.news.xmly;

import com.elvator.common.CommonListItem;
import com.elvator.common.ListItem;
import com.elvator.support.ui.CommonListActivity;
import com.ximalaya.ting.android.opensdk.model.ranks.RankTrackList;
import com.ximalaya.ting.android.opensdk.model.track.AnnouncerTrackList;
import com.ximalaya.ting.android.opensdk.model.track.SearchTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackHotList;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrackListFragment<T> extends XmlyPagedListFragment<T> {
	/**
	 * Tracks of every page loaded so far; a row's id is its index here.
	 */
	List<Track> tracks = null;
	/**
	 * Set on the first click to the result's class name and passed to the loader.
	 */
	String cmdTitle;
	private final String title;
	
	@Override
	protected final int parseResultCount(boolean result) {
		int count = 0;
		if (result) {
			List<Track> list = null;

			// Each result type exposes its tracks differently; RankTrackList uses getTrackList.
			if (this.result instanceof SearchTrackList) {
				list = ((SearchTrackList) this.result).getTracks();
			} else if (this.result instanceof AnnouncerTrackList) {
				list = ((AnnouncerTrackList) this.result).getTracks();
			} else if (this.result instanceof TrackList) {
				list = ((TrackList) this.result).getTracks();
			} else if (this.result instanceof RankTrackList) {
				list = ((RankTrackList) this.result).getTrackList();
			} else if (this.result instanceof TrackHotList) {
				list = ((TrackHotList) this.result).getTracks();
			}
			tracks = mergeList(tracks, list);
			count = list.size();
		}
		
		{
			// Rows are cleared and rebuilt so row id i always matches tracks.get(i), which
			// onCmdItemClicked relies on.
			List<ListItem> list = getListModel();
			list.clear();
			for(int i = 0; i < tracks.size(); i++) {
				list.add(new CommonListItem(i, tracks.get(i).getTrackTitle(), tracks.get(i).getTrackIntro()));
			}
		}
		
		return count;
	}

	public TrackListFragment(CommonListActivity activity, String title,
			String apiMethod, Map<String, String> params, String loadingMessage) {
		super(activity, apiMethod, params, loadingMessage);
		this.title = title;
	}
	
	@Override
	public String getPromptText() {
		return "声音列表界面";
	}
	
	@Override
	public void onCmdItemClicked(CommonListItem item) {
		super.onCmdItemClicked(item);
		int pos = item.cmdStrId;
		// Non-negative ids are track indexes; other rows get only the base handling above.
		if(pos >= 0) {
			Map<String, String> params = new HashMap<String, String>();
			// Copied into a new map, so the loader holds its own parameters apart from this
			// fragment's.
			params.putAll(getParams());
			if(cmdTitle == null)
				cmdTitle = result.getClass().getName();
			TrackPageLoader<?> playlist = new TrackPageLoader<T>(
					cmdTitle,
					this.title,
					getApiMethod(),
					params,
					tracks,
					getCurrentPage(),
					getTotalPages());
			MusicPlayUI.start(mActivity, playlist, pos);
		}
	}
}
