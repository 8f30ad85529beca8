/*
 * Stand-in for outside code: the track (one audio programme) model of the Ximalaya open SDK
 * (com.ximalaya.ting.android.opensdk), filled from the local audio server's JSON by
 * CommonRequest. JSON keys: track_title, track_intro, play_url_64.
 */
package com.ximalaya.ting.android.opensdk.model.track;

import com.alibaba.fastjson.annotation.JSONField;

/** One audio programme: its title, its short introduction and its 64 kbps stream URL. */
public class Track {

    @JSONField(name = "track_title")
    private String trackTitle;
    @JSONField(name = "track_intro")
    private String trackIntro;
    @JSONField(name = "play_url_64")
    private String playUrl64;

    public String getTrackTitle() {
        return trackTitle;
    }

    public void setTrackTitle(String trackTitle) {
        this.trackTitle = trackTitle;
    }

    public String getTrackIntro() {
        return trackIntro;
    }

    public void setTrackIntro(String trackIntro) {
        this.trackIntro = trackIntro;
    }

    public String getPlayUrl64() {
        return playUrl64;
    }

    public void setPlayUrl64(String playUrl64) {
        this.playUrl64 = playUrl64;
    }

    @Override
    public String toString() {
        return "Track[" + trackTitle + ", " + playUrl64 + "]";
    }
}
