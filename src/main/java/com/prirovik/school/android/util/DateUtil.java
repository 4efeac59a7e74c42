/*
 * Wraps SimpleDateFormat, building a fresh formatter on every call so that no formatter is shared
 * between threads.
 */
package com.prirovik.school.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Parses and formats dates with a given pattern.
 */
public class DateUtil {

	/**
	 * Returns null for text that won't parse; parsing is lenient, so "31/02/2020" with dd/MM/yyyy
	 * rolls over to 2 March 2020.
	 */
	public static Date getDate(String pattern, String date) {
		try {
			return new SimpleDateFormat(pattern).parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String getFormattedDateString(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}
}
