/*
 * Static date helpers that parse a fixed-pattern timestamp string and step a date back by one
 * calendar day.
 */
package cn.torrilin.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormatUtil {

	/**
	 * 将yyyy-MM-dd HH:mm:ss格式的字符串转为日期
	 */
	public static Date getDateFormat(String date) throws ParseException {
		// A new formatter is built on every call, so threads never share one SimpleDateFormat,
		// which is not thread-safe.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date);
	}

	/**
	 * 前一天的同一时刻
	 */
	public static Date getDayBefore(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Adding -1 to DAY_OF_MONTH rolls back across month and year ends and keeps the clock time
		// in the default time zone.
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		return calendar.getTime();
	}
}
