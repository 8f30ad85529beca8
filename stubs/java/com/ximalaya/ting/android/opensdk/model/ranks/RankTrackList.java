/*
 * Stand-in for outside code: the ranking-list result type of the Ximalaya open SDK
 * (com.ximalaya.ting.android.opensdk). The app only tells result types apart and reads their
 * tracks; no CommonRequest call of this replacement returns this type yet.
 * JSON shape: {"tracks":[{"track_title":..,"track_intro":..,"play_url_64":..}]}.
 */
package com.ximalaya.ting.android.opensdk.model.ranks;

import com.alibaba.fastjson.annotation.JSONField;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.ArrayList;
import java.util.List;

/** The tracks of one ranking list, best first. */
public class RankTrackList {

    @JSONField(name = "tracks")
    private List<Track> trackList = new ArrayList<Track>();

    /** The tracks; never null. */
    public List<Track> getTrackList() {
        return trackList;
    }

    public void setTrackList(List<Track> trackList) {
        this.trackList = trackList != null ? trackList : new ArrayList<Track>();
    }
}
