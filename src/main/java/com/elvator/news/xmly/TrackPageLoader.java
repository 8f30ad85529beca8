/*
 * Pages through track lists from the SDK. loadNextPage writes the next page number into the shared
 * params map and reflectively calls the CommonRequest static method named by apiMethod, with this
 * object as the callback. onSuccess extracts the track list from the result type, appends it to
 * the caller's tracks list, and updates currentPage and pageCount, which hasMore compares.
 */
package com.elvator.news.xmly;

import android.util.Log;

import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.ranks.RankTrackList;
import com.ximalaya.ting.android.opensdk.model.track.AnnouncerTrackList;
import com.ximalaya.ting.android.opensdk.model.track.SearchTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackHotList;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.util.List;
import java.util.Map;

/**
 * 分页加载音频节目列表
 */
public final class TrackPageLoader<T> implements IDataCallBack<T>{

	/**
	 * The same list passed to the constructor and returned by getTracks; each non-empty page is
	 * appended to it.
	 */
	private final List<Track> tracks;


    protected int currentPage;
	protected int pageCount;

	private final String label;
	private final String ownerName;
	private final String apiMethod;
	private final Map<String, String> params;

    public TrackPageLoader(String label, String ownerName, String apiMethod, Map<String, String> params, List<Track> tracks, int currentPage, int pageCount) {
        this.label = label;
        this.ownerName = ownerName;
        this.apiMethod = apiMethod;
        this.params = params;
        this.tracks = tracks;
        this.currentPage = currentPage;
        this.pageCount = pageCount;
    }

    public final void loadNextPage() {
		try {
			params.put("page", String.valueOf(currentPage + 1));
			// Needs a static method taking exactly (Map, IDataCallBack). A lookup or invoke
			// failure is only printed, and then no callback fires.
			CommonRequest.class.getDeclaredMethod(apiMethod, Map.class, IDataCallBack.class).invoke(null, params, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final boolean hasMore() {
		return pageCount > currentPage;
	}

    public final List<Track> getTracks() {
        return tracks;
    }

    @Override
    public final void onError(int code, String message) {
		Log.e("Util_", "[onError]===code:" + code);
		Log.e("Util_", "[onError]===message:" + message);
    }

    @Override
    public final void onSuccess(T result) {
		List<Track> list = null;
		if (result instanceof SearchTrackList) {
			SearchTrackList tl = (SearchTrackList) result;
			list = tl.getTracks();
		} else if (result instanceof AnnouncerTrackList) {
			AnnouncerTrackList tl = (AnnouncerTrackList) result;
			list = tl.getTracks();
		} else if (result instanceof TrackList) {
			TrackList tl = (TrackList) result;
			list = tl.getTracks();
		} else if (result instanceof RankTrackList) {
			RankTrackList tl = (RankTrackList) result;
			list = tl.getTrackList();
        } else if (result instanceof TrackHotList) {
            TrackHotList tl = (TrackHotList) result;
            list = tl.getTracks();
        }

		// An empty page sets currentPage to pageCount, so hasMore turns false.
		if (list.size() == 0) {
			currentPage = pageCount;
		} else {
			// A page of other than 20 items counts as the last one: pageCount drops to
			// currentPage, and currentPage is left unchanged.
			if (list.size() != 20) {
				pageCount = currentPage;
			} else {
				// Full page: for example, currentPage 0 becomes 1 and pageCount becomes 2, so one
				// more page is assumed.
				pageCount = ++currentPage + 1;
			}
			tracks.addAll(list);
		}
	}
}
