/*
 * Gives today's date in the default time zone as a yyyy-MM-dd string.
 */
package com.example.appv03.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtils {

	// 当前系统日期
	public static String GetSystemTimeBefore() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}
}
