package com.elvator.news;

import android.content.Context;

import com.elvator.common.ConfigLoader;

/**
 * 头条新闻的频道和分页状态
 */
public final class HeadLineSettings {

	/**
	 * Category keys of the feed for the two rows that are not in the channel list.
	 */
	public static String recommendCategory = "__all__";
	public static String essayJokeCategory = "essay_joke";

	/**
	 * Paging cursors of the feed: the next page holds items older than maxBehotTime, a refresh
	 * items newer than minBehotTime. 0 asks for the newest items.
	 */
	public static long maxBehotTime = 0;
	public static long minBehotTime = 0;

	/**
	 * The channels in display order. channels holds the feed's category key of the channel at the
	 * same index of channelsStrId.
	 */
	public static int[] channelsStrId = {
			R.string.news_essay_joke,
			R.string.news_hot,
			R.string.news_society,
			R.string.news_entertainment,
			R.string.news_tech,
			R.string.news_sports,
			R.string.news_car,
			R.string.news_finance,
			R.string.news_military,
			R.string.news_world,
			R.string.news_fashion,
			R.string.news_travel,
			R.string.news_discovery,
			R.string.news_baby,
			R.string.news_regimen,
			R.string.news_story,
			R.string.news_essay,
			R.string.news_game,
			R.string.news_history,
			R.string.news_food,
			R.string.news_funny,
			R.string.news_pet,
			R.string.news_career,
			R.string.news_photography,
			R.string.news_comic,
			R.string.news_culture,
			R.string.news_health,
			R.string.news_edu,
			R.string.news_house,
			R.string.news_astrology,
			R.string.news_video,
			R.string.news_agriculture,
			R.string.news_digital,
			R.string.news_home,
	};

	public static String[] channels = {
			essayJokeCategory,
			"news_hot",
			"news_society",
			"news_entertainment",
			"news_tech",
			"news_sports",
			"news_car",
			"news_finance",
			"news_military",
			"news_world",
			"news_fashion",
			"news_travel",
			"news_discovery",
			"news_baby",
			"news_regimen",
			"news_story",
			"news_essay",
			"news_game",
			"news_history",
			"news_food",
			"funny",
			"news_pet",
			"news_career",
			"news_photography",
			"news_comic",
			"news_culture",
			"news_health",
			"news_edu",
			"news_house",
			"news_astrology",
			"video",
			"news_agriculture",
			"digital",
			"news_home",
	};

	/**
	 * The channels shown until the user chooses others (the first ten).
	 */
	private static final int DEFAULT_CHANNEL_COUNT = 10;

	public static boolean isDefaultSelected(int strId) {
		for (int i = 0; i < DEFAULT_CHANNEL_COUNT; i++) {
			if (channelsStrId[i] == strId) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The choice is stored under the channel's display string, as HeldLineListSelect saves it.
	 */
	public static boolean isChannelSelected(Context context, int strId) {
		return ConfigLoader.getInstance().get(context.getString(strId), isDefaultSelected(strId));
	}
}
