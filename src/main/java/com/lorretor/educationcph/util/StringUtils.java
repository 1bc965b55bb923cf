/*
 * Small string checks: emptiness, phone and email shape by regex, MD5 through MD5Util, and lenient
 * number parsing.
 */
package com.lorretor.educationcph.util;

import java.util.regex.Pattern;

public class StringUtils {

	/**
	 * Eleven digits beginning with 1; spaces or a +86 prefix fail.
	 */
	private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static String getMD5Str(String str) {
		return MD5Util.encrypt_string(str);
	}

	/**
	 * 是否是11位手机号码
	 */
	public static boolean isPhoneNum(String phone) {
		return phone != null && PHONE.matcher(phone).matches();
	}

	public static boolean isEmail(String mail) {
		return mail != null && EMAIL.matcher(mail).matches();
	}

	/**
	 * 把 "50"、"50.0"、"50%" 这样的字符串转成整数，无法转换时返回0
	 */
	public static int getInt(String str) {
		if (isEmpty(str)) {
			return 0;
		}
		try {
			// "87.9%" becomes 87.9 and truncates to 87; values beyond int range clamp to
			// Integer.MAX_VALUE or MIN_VALUE through the double-to-int cast.
			return (int) Double.parseDouble(str.replace("%", "").trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
