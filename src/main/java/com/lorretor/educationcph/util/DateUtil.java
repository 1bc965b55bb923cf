/*
 * Formats millisecond timestamps as text in a few fixed patterns, interpreted in the device's
 * default time zone.
 */
package com.lorretor.educationcph.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化，参数都是毫秒时间戳
 */
public class DateUtil {

	private static String format(long time, String pattern) {
		// A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe;
		// Locale.CHINA fixes the digit and symbol conventions.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
	}

	/** 2017-03-01 */
	public static String formatDate2(long time) {
		return format(time, "yyyy-MM-dd");
	}

	/** 2017-03-01 08:30 */
	public static String formatDate3(long time) {
		return format(time, "yyyy-MM-dd HH:mm");
	}

	/** 2017-03-01 08:30:15 */
	public static String formatDateHMSMsg(long time) {
		return format(time, "yyyy-MM-dd HH:mm:ss");
	}

	/** 培训时间段的端点：2017.03.01 */
	public static String calendarToPostTimePoint(long time) {
		return format(time, "yyyy.MM.dd");
	}
}
