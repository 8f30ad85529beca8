/*
 * Turns timestamps into short Chinese relative labels, such as minutes, hours or days ago, and
 * switches to an absolute date once the time is more than 30 days old. It also parses the short
 * format back from strings, computes the start of the previous year, and formats full date-times.
 * The two static formatters are shared by every call.
 */
package com.elvator.news.chanel;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具类
 */
public final class TimeFormatUtils {
	/**
	 * Both of these formatters are static and used in every call to this class. The
	 * Chinese-pattern formatter is not referenced in this class.
	 */
	@SuppressLint("SimpleDateFormat")
	private final static SimpleDateFormat SHORT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private final static SimpleDateFormat CHINESE_DATE_FORMAT = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");

	/**
	 * Returns null for 0. Otherwise, a difference of 2592000000 ms (30 days) or less is turned
	 * into the largest whole unit that fits. For example, a difference of 90000000 ms gives 1天前.
	 * Any difference of 60000 ms or more counts as minutes, and a future time falls through to 刚刚.
	 */
	public static String formatRelativeTime(long time) {
		if (time == 0) {
			return null;
		}
		long diffTime = System.currentTimeMillis() - time;
        if (diffTime > 2592000000L) {
            return SHORT_DATE_FORMAT.format(new Date(time));
        } else if (diffTime > 86400000L) {
			return (diffTime / 86400000L) + "天前"; // 一天 = 86400000毫秒
		} else if (diffTime > 3600000L) {
			return (diffTime / 3600000L) + "小时前"; // 一小时 = 3600000
		} else if (diffTime / 60000L > 0) {
			return diffTime / 60000L + "分钟前";
		} else {
			return "刚刚";
		}
	}

	/**
	 * Empty input gives "", and unparseable input is returned unchanged. The steps match
	 * formatRelativeTime, except that the hour label is 个小时前 and exactly 60000 ms gives 刚刚.
	 */
	public static String formatRelativeTimeString(String time) {
		if (TextUtils.isEmpty(time)) {
			return "";
		}
		try {
			Date date = SHORT_DATE_FORMAT.parse(time);
			if (date == null) {
				return "";
			}
			long now = new Date().getTime();
			long diffTime = now - date.getTime();
            if (diffTime > 2592000000L) {
                return SHORT_DATE_FORMAT.format(date);
            } else if (diffTime > 86400000L) {
				return (diffTime / 86400000L) + "天前"; // 一天 = 86400000毫秒
			} else if (diffTime > 3600000L) {
				return (diffTime / 3600000L) + "个小时前"; // 一小时 = 3600000
			} else if (diffTime > 60000L) {
				return diffTime / 60000L + "分钟前";
			} else {
				return "刚刚";
			}
		} catch (Exception e) {
			// 无法解析时原样返回
			return time;
		}
	}

	/**
	 * Sets the date to midnight on day one of the current year, then steps back one year.
	 */
	public static Date getLastYearStart() {
		Calendar lastYearStart = Calendar.getInstance();
		Calendar yearStart = Calendar.getInstance();
		yearStart.set(yearStart.get(Calendar.YEAR), yearStart.get(Calendar.MONTH), yearStart.get(Calendar.DATE), 0, 0, 0);
		yearStart.set(Calendar.DAY_OF_YEAR, yearStart.getActualMinimum(Calendar.DAY_OF_YEAR));
		lastYearStart.setTime(yearStart.getTime());
		lastYearStart.add(Calendar.YEAR, -1);
		return lastYearStart.getTime();
	}

	@SuppressLint("SimpleDateFormat")
	public static String formatDateTime(long timeInMillis) {
		// A new formatter is created on every call, so this method does not share state with the
		// static formatters.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return dateFormat.format(new Date(timeInMillis));
	}
}
