/*
 * Stand-in for outside code: a track-list result type of the Ximalaya open SDK
 * (com.ximalaya.ting.android.opensdk): the tracks of one announcer. The app only tells result types
 * apart and reads their tracks; no CommonRequest call of this replacement returns this type
 * yet. JSON shape: {"tracks":[{"track_title":..,"track_intro":..,"play_url_64":..}]}.
 */
package com.ximalaya.ting.android.opensdk.model.track;

/** A list of tracks: the tracks of one announcer. */
public class AnnouncerTrackList extends TrackList {
}
