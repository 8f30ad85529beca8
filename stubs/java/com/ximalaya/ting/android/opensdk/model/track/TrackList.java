/*
 * Stand-in for outside code: the paged track list of the Ximalaya open SDK
 * (com.ximalaya.ting.android.opensdk), the result of CommonRequest.getTracks. Filled from the
 * local audio server's JSON: {"tracks":[...],"total_page":N,"total_count":N,"current_page":N}.
 */
package com.ximalaya.ting.android.opensdk.model.track;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/** One page of an album's tracks, with the paging facts the server gave. */
public class TrackList {

    @JSONField(name = "tracks")
    private List<Track> tracks = new ArrayList<Track>();
    @JSONField(name = "total_page")
    private int totalPage;
    @JSONField(name = "total_count")
    private int totalCount;
    @JSONField(name = "current_page")
    private int currentPage;

    /** The tracks of this page; never null (empty past the last page). */
    public List<Track> getTracks() {
        return tracks;
    }

    public void setTracks(List<Track> tracks) {
        this.tracks = tracks != null ? tracks : new ArrayList<Track>();
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
}
