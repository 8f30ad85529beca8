/*
 * Keeps the news-reading options in the app's default SharedPreferences behind a singleton. All
 * accessors are static but use prefs, which is set only inside getInstance, so getInstance must
 * run before any getter or setter. Writes go through apply, so they are saved without blocking the
 * caller. A getter and its setter must use the same key string, because a mismatch silently
 * returns the default.
 */
package com.elvator.news.service;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.elvator.news.NewsApp;
import com.elvator.news.R;
import com.elvator.news.chanel.NewsChannel;
import com.elvator.news.chanel.NewsChannelList;
import com.elvator.support.Fusion;

@SuppressLint("NewApi")
public final class ReadSettings {
	private static ReadSettings instance;
	private static SharedPreferences prefs;
	
	public static synchronized ReadSettings getInstance() {
		if (instance == null) {
			instance = new ReadSettings();
		}
        if (prefs == null) {
        	prefs = PreferenceManager.getDefaultSharedPreferences(NewsApp.getInstance());
        }
        return instance;
    }
	
	public static void setAutoReadOpen(Boolean open) {
		prefs.edit().putBoolean("AutoReadOpen", open).apply();
	}
	
	public static void setAutoReadSource(String source) {
		prefs.edit().putString("AutoReadSouce", source).apply();
	}
	
	/**
	 * With nothing stored, this builds a label-category-name source from the first channel, in the
	 * format that NewsReader.startReading parses.
	 */
	public static String getAutoReadSource() {
		String source = prefs.getString("AutoReadSouce", "");
		if(Fusion.isEmpty(source)) {
			NewsChannel newsChannel = NewsChannelList.channels.get(0);
			source = NewsApp.getInstance().getString(R.string.source_category) + "-" + newsChannel.getCategory() + "-" + newsChannel.getName();
		}
		return source;
	}
	
	public static void setClockTimeReadOpen(Boolean open) {
		prefs.edit().putBoolean("ClockTimeReadOpen", open).apply();
	}
	
	public static void setClockTimeReadTime(String time) {
		prefs.edit().putString("ClockTimeReadTime", time).apply();
	}
	
	public static void setFirstAutoReadHelp(Boolean first) {
		prefs.edit().putBoolean("FirstAutoReadHelp", first).apply();
	}
	
	public static boolean isAutoReadOpen() {
		// Auto-read is on until the user turns it off.
		return prefs.getBoolean("AutoReadOpen", true);
	}
	
	public static void setUserThirdTTSSpeak(Boolean useThirdTts) {
		prefs.edit().putBoolean("UserThirdTTSSpeak", useThirdTts).apply();
	}
	
	public static boolean isClockTimeReadOpen() {
		return prefs.getBoolean("ClockTimeReadOpen", false);
	}
	
	public static boolean isFirstAutoReadHelp() {
		return prefs.getBoolean("FirstAutoReadHelp", true);
	}
	
	public static String getClockTimeReadTime() {
		return prefs.getString("ClockTimeReadTime", "08-00");
	}
	
	public static boolean isUserThirdTTSSpeak() {
		return prefs.getBoolean("UserThirdTTSSpeak", false);
	}
}
