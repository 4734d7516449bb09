/*
 * Converts between millisecond timestamps, Date objects and strings in a few fixed patterns, and
 * builds relative Chinese display labels such as "yesterday" or "N days ago". Most pattern
 * formatters pass through getTimeZoneFormatTime, which shifts the instant by the raw-offset gap
 * between GMT+8 and the device zone before formatting. The shared static formatters and all
 * parsing use the device zone without that shift. Parse failures are caught rather than thrown,
 * and the method falls back to the current time, zero or false. The relative-label methods compare
 * calendar fields against the moment of the call, so the same input can give different text later.
 */
package com.core.lib.util;

import android.content.Context;

import com.base.lib.logger.ILogger;
import com.base.lib.util.StringUtils;
import com.core.lib.MyApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.AppResources;

/** 日期 时分秒 转换工具类 */
public class DateTimeUtil {

	public static final String DATE_FORMAT_4 = "yyyy-MM-dd";

	public static final String DATE_FORMAT_6 = "yyyy-MM-dd HH:mm";

	public static final String DATE_FORMAT_8 = "yyyy-MM-dd HH:mm:ss";
	public static final String DATE_FORMAT_10 = "MM-dd";

	public static final String DATE_FORMAT_7 = "HH:mm";

	/**
	 * Shared instance used by getCurrentDate; timeFormat below is shared by getCurrentTime,
	 * convertTimeMillis2String and getTimeMillis. Neither applies the GMT+8 shift.
	 */
	public static SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT_4, Locale.getDefault());

	public static SimpleDateFormat timeFormat = new SimpleDateFormat(DATE_FORMAT_8, Locale.getDefault());

	private DateTimeUtil() {
	}

	/** 取得当前日期 */
	public static String getCurrentDate() {
		Date d = new Date(System.currentTimeMillis());
		return dateFormat.format(d);
	}

	/** 取得当前时间 */
	public static String getCurrentTime() {
		Date d = new Date(System.currentTimeMillis());
		return timeFormat.format(d);
	}

	/**
	 * 返回一个时间字符串 ，豪秒转化为 yyyy-MM-dd HH:mm:ss 格式
	 */
	public static String convertTimeMillis2String(long time) {
		return timeFormat.format(new Date(time));
	}

	/**
	 * Formats the hour and minute after the GMT+8 shift, then prefixes a day label from
	 * differentDays(serverTime, now). 1 gives "昨天 ", 2 or more gives "N天前 ", and 0 or a negative
	 * result (a future day) leaves the bare time. The day count uses the unshifted dates.
	 */
	public static String getLocalTime(long dateTime) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT_7, Locale.getDefault());
		String time = "";
		Date serverTime = new Date(dateTime);
		time = getTimeZoneFormatTime(serverTime, dateFormat);

		int days = DateTimeUtil.differentDays(serverTime, new Date());
		if (days == 1)
			time = "昨天 " + time;
		else if (days > 1)
			time = days + "天前 " + time;

		return time;
	}

	/**
	 * 判断两个日期相差几天
	 */
	public static int differentDays(Date date1, Date date2) {
		Calendar cal1 = Calendar.getInstance();
		cal1.setTime(date1);

		Calendar cal2 = Calendar.getInstance();
		cal2.setTime(date2);

		int day1 = cal1.get(Calendar.DAY_OF_YEAR);
		int day2 = cal2.get(Calendar.DAY_OF_YEAR);

		int year1 = cal1.get(Calendar.YEAR);
		int year2 = cal2.get(Calendar.YEAR);
		// Across years, the day counts of every year from year1 up to but not including year2 are
		// summed (or subtracted from year2 up to year1 when year1 is later), then the day-of-year
		// gap is added. From day 365 of a 365-day year to day 1 of
		// the next: 365 + (1 - 365) = 1.
		if (year1 != year2) {
			int timeDistance = 0;
			for (int i = year1; i < year2; i++) {
				if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) {
					timeDistance += 366;
				} else {
					timeDistance += 365;
				}
			}
			for (int i = year2; i < year1; i++) {
				if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) {
					timeDistance -= 366;
				} else {
					timeDistance -= 365;
				}
			}
			return timeDistance + (day2 - day1);
		} else {
			System.out.println("判断day2 - day1 : " + (day2 - day1));
			return day2 - day1;
		}

	}

	/**
	 * 将数字补足为两位字符串，小于10时前面补0
	 */
	public static String pad(int date) {
		// Example: 7 gives "07" and 12 gives "12".
		if (date >= 10) {
			return String.valueOf(date);
		} else {
			return "0" + String.valueOf(date);
		}
	}

	/**
	 * Adds day to today's date before formatting. -1 gives yesterday and 0 gives today, both as
	 * yyyy-MM-dd.
	 */
	public static String getNowDate(int day) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		int today = day;
		calendar.add(Calendar.DATE, today);
		return dateFormat.format(calendar.getTime());
	}

	/**
	 * Parses yyyy-MM-dd HH:mm:ss with the shared timeFormat. Unparsable input returns 0 rather
	 * than throwing.
	 */
	public static long getTimeMillis(String strTime) {
		long time = 0;
		try {
			time = timeFormat.parse(strTime).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * Parses yyyy-MM-dd HH:mm. Empty or unparsable input is treated as now. Past days give MM-dd.
	 * The same day gives HH:mm when more than 2 minutes old, and the resource string otherwise.
	 */
	public static String getTimeStringDisplay(String strTime) {
		Context application = MyApplication.getInstance();
		Date d = null;
		try {
			if (!StringUtils.isEmpty(strTime)) {
				d = getFormat(DATE_FORMAT_6).parse(strTime);
			} else {
				d = new Date();
			}
		} catch (ParseException e) {
			d = new Date();
			e.printStackTrace();
		}

		long sendtime = d.getTime();
		long current = System.currentTimeMillis();
		Date currentDate = new Date(current);
		// Any earlier day, or an earlier day-of-month, goes straight to the MM-dd form.
		if (d.getDate() < currentDate.getDate() || (d.before(currentDate) && !isToday(d))) {
			SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT_10);
			return getTimeZoneFormatTime(d, dateFormat);
		}
		int currentMonth = currentDate.getMonth() + 1;
		int thisYear = currentDate.getYear();

		// Elapsed time is truncated at each unit. For a time 90 minutes ago: durMin 90, durHour 1,
		// durDay 0. A time later than now makes every value zero or negative, so it ends in the
		// resource-string branch.
		long durMS = (current - sendtime) / 1000;
		long durMin = durMS / 60;
		long durHour = durMin / 60;
		long durDay = durHour / 24;
		// The month length is the current month's length from calculationDaysOfMonth.
		long durMon = durDay / calculationDaysOfMonth(thisYear, currentMonth);
		long durYear = durMon / 12;

		if (durYear > 0 || durMon > 0 || durDay > 0) {
			SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT_10);
			return getTimeZoneFormatTime(d, dateFormat);
		} else {
			if (durMin > 2) {
				SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT_7);
				return getTimeZoneFormatTime(d, dateFormat);
			} else {
				return application.getString(AppResources.string.str_minsago);
			}
		}

	}

	/**
	 * Returns a new formatter on each call, so callers never share its state.
	 */
	public static SimpleDateFormat getFormat(String format){
		return new SimpleDateFormat(format);
	}



	/**
	 * Expects month 1 to 12 and returns 0 for any other value. February uses the Gregorian leap
	 * rule: a year divisible by 100 must also be divisible by 400. Example: 1900 gives 28, 2000
	 * gives 29.
	 */
	private static int calculationDaysOfMonth(int year, int month) {
		int days;
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			days = 31;
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			days = 30;
			break;
		case 2:

			if (year % 100 == 0 ? year % 400 == 0 : year % 4 == 0) {
				days = 29;
			} else {
				days = 28;
			}

			break;
		default:
			days = 0;
			break;
		}
		return days;
	}

	/**
	 * Goes through dateToString, so the result carries the GMT+8 shift.
	 */
	public static String longToDate(long currentTime, String formatType)
			 {
		Date date = new Date(currentTime); // long类型转成Date类型
		String strTime = dateToString(date, formatType); // date类型转成String
		return strTime;
	}

	/***
	 * date 类型转换为long 类型
	 */
	public static long dateToLong(Date date) {
		return date.getTime();
	}

	/**
	 * date类型转换为String类型
	 * formatType格式为yyyy-MM-dd HH:mm:ss//yyyy年MM月dd日 HH时mm分ss秒
	 * data Date类型的时间
	 */
	public static String dateToString(Date data, String formatType) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(formatType);
		return getTimeZoneFormatTime(data, dateFormat);
	}

	/**
	 * 判断  compareDate 日期是否在制定 toDate 日期 之前
	 *
	 * @param compareDate 要判断日期
	 * @param toDate      制定日期
	 */
	public static boolean compareToDate(String compareDate, String toDate) {

		// An empty argument, or a toDate of "0", counts as "before" and returns true.
		if (StringUtils.isEmpty(compareDate) || StringUtils.isEmpty(toDate) || "0".equals(toDate)) {
			return true;
		}
		Calendar comCal = Calendar.getInstance();
		Calendar toCal = Calendar.getInstance();

		// If a string fails to parse, its Calendar keeps the current time from getInstance. The
		// comparison then runs anyway.
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_6);
			comCal.setTime(sdf.parse(compareDate));
			toCal.setTime(sdf.parse(toDate));
		} catch (Exception e) {
			if (ILogger.DEBUG) {
				e.printStackTrace();
			}
		}

		int ret = comCal.compareTo(toCal);
		return ret < 0;
	}

	/**
	 * 日期日期格式是否为今天
	 */
	public static boolean isToday(String strDate) {
		if (StringUtils.isEmpty(strDate)) {
			return false;
		}
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_6);

			return isToday(sdf.parse(strDate));
		} catch (ParseException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Compares year, month and day-of-month in the default zone. Hour and minute are ignored.
	 */
	public static boolean isToday(Date date) {
		Calendar dateCal = Calendar.getInstance();
		Calendar currentCal = Calendar.getInstance();
		Date currentDate = new Date();
		dateCal.setTime(date);
		currentCal.setTime(currentDate);
		return dateCal.get(Calendar.YEAR) == currentCal.get(Calendar.YEAR) && dateCal.get(Calendar.MONTH) == currentCal
				.get(Calendar.MONTH) && dateCal.get(Calendar.DATE) == currentCal.get(Calendar.DATE);
	}

	/**
	 * Returns curTime minus dateTime in whole minutes. Example: 10:30 minus 10:00 on the same day
	 * is 1,800,000 ms / 60,000 = 30. Integer division truncates toward zero. Empty or unparsable
	 * input gives 0.
	 */
	public static long getIntervalMinutes(String curTime, String dateTime) {

		if (StringUtils.isEmpty(curTime) || StringUtils.isEmpty(dateTime))
			return 0;
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT_6);
			Date currentDate = dateFormat.parse(curTime);

			Calendar calendar = Calendar.getInstance();
			calendar.clear();
			calendar.setTime(currentDate);

			Date HUDTime = dateFormat.parse(dateTime);
			Calendar calendarHUD = Calendar.getInstance();
			calendarHUD.clear();
			calendarHUD.setTime(HUDTime);

			return (calendar.getTimeInMillis() - calendarHUD.getTimeInMillis()) / (1000 * 60);
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Parses yyyy-MM-dd HH:mm:ss, treating a failed parse as now. The result has one of four
	 * forms: same day gives HH:mm; one day earlier gives "昨天 HH:mm"; two to six days earlier in
	 * the same week-of-month (not Sunday) gives weekday + HH:mm; otherwise the month-day form,
	 * with the year added when the year differs.
	 */
	public static String getNewChatTime(String createTime) {
		long oldTime = getMillis(parseToDate(createTime, null));
		Calendar current = Calendar.getInstance();
		Calendar old = Calendar.getInstance();
		old.setTimeInMillis(oldTime);
		StringBuilder stringBuilder = new StringBuilder();
		int hourfor24 = old.get(Calendar.HOUR_OF_DAY);

		String timeState = "";
		// Hours 0–5, 6–11, 12, 13–17 and 18–23 each get a period label. The label is spliced into
		// the format pattern as literal text.
		if (hourfor24 >= 0 && hourfor24 < 6) {
			timeState = "凌晨";
		} else if (hourfor24 >= 6 && hourfor24 < 12) {
			timeState = "早上";
		} else if (hourfor24 == 12) {
			timeState = "中午";
		} else if (hourfor24 > 12 && hourfor24 < 18) {
			timeState = "下午";
		} else if (hourfor24 >= 18) {
			timeState = "晚上";
		}

		String MD = "M月d日";
		String HHmm = "HH:mm";
		String YYYY = "yyyy年";
		String yesterday = "昨天 ";
		String MAM = MD + " " + timeState + HHmm;
		String yMAM = YYYY + MD + " " + timeState + HHmm;
		String week = "";
		boolean isSameYear = current.get(Calendar.YEAR) == old.get(Calendar.YEAR);
		if (isSameYear) {
			boolean isSameMonth = current.get(Calendar.MONTH) == old.get(Calendar.MONTH);
			if (isSameMonth) {
				int today = current.get(Calendar.DAY_OF_MONTH);
				int oldDay = old.get(Calendar.DAY_OF_MONTH);

				// Only a same-month difference is checked. A later day in the month (negative
				// difference) or a gap of 7 or more days falls to default.
				switch (today - oldDay) {
				case 0:
					stringBuilder.append(getHourAndMin(oldTime));
					break;
				case 1:
					stringBuilder.append(yesterday).append(getHourAndMin(oldTime));
					break;
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
					int currentWeek = current.get(Calendar.WEEK_OF_MONTH);
					int oldWeek = old.get(Calendar.WEEK_OF_MONTH);
					if (currentWeek == oldWeek) {
						if (old.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
							// DAY_OF_WEEK runs 1 (Sunday) to 7. Subtracting 1 indexes dayNames
							// from 0; for example, Monday (2) maps to "周一".
							week = dayNames[old.get(Calendar.DAY_OF_WEEK) - 1];
							stringBuilder.append(week).append(getHourAndMin(oldTime));
						} else
							stringBuilder.append(getTime(oldTime, MAM));
					} else {
						stringBuilder.append(getTime(oldTime, MAM));
					}
					break;
				default:
					stringBuilder.append(getTime(oldTime, MAM));
				}
			} else {
				stringBuilder.append(getTime(oldTime, MAM));
			}
		} else {
			stringBuilder.append(getYearTime(oldTime, yMAM));
		}

		return stringBuilder.toString();
	}

	/**
	 * A null or empty pattern means yyyy-MM-dd HH:mm:ss. A failed parse returns the current time
	 * instead of null.
	 */
	public static Date parseToDate(String time, String pattern) {
		if (pattern == null || "".equals(pattern)) {
			pattern = DATE_FORMAT_8;
		}
		SimpleDateFormat sf = new SimpleDateFormat(pattern, Locale.getDefault());
		Date date = null;
		try {
			date = sf.parse(time);
		} catch (ParseException e) {
			date = new Date();
		}
		return date;
	}

	public static long getMillis(Date dateTime) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(dateTime);
		return calendar.getTimeInMillis();
	}

	public static String getHourAndMin(long time) {
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		return getTimeZoneFormatTime(time, format);
	}

	public static String getTime(long time, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		return getTimeZoneFormatTime(time, format);
	}

	public static String getYearTime(long dateTime, String pattern) {
		Date tempDate = new Date(dateTime);
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		return getTimeZoneFormatTime(tempDate, format);
	}

	private static String getTimeZoneFormatTime(long dateTime, SimpleDateFormat sft) {
		Date tempDate = new Date(dateTime);
		return getTimeZoneFormatTime(tempDate, sft);
	}

	/**
	 * Subtracts (GMT+8 raw offset − device raw offset) from the instant, then formats it in the
	 * device zone. Example: on a GMT+0 device the gap is 28,800,000 ms, so the instant moves 8
	 * hours earlier. Raw offsets leave daylight saving out. If anything throws, the unshifted date
	 * is formatted instead.
	 */
	private static String getTimeZoneFormatTime(Date tempDate, SimpleDateFormat sft) {
		String timeStr = "";
		try {
			String timeZone = TimeZone.getDefault().getDisplayName(true, TimeZone.SHORT);

			timeStr = sft.format(changeTimeZone(tempDate, TimeZone.getTimeZone("GMT+8:00"),
					TimeZone.getDefault()));

			// Debug logging only. It prints the original and shifted times side by side.
			if (ILogger.DEBUG) {
				SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_8);//日期格式
				ILogger.w("getTime 北京时间 " + format.format(tempDate) + ", 北京时间格式化 " + sft.format(tempDate) + ", 当前时区 "
						+ timeZone + ", 当前时区所在的时间 " + format
						.format(changeTimeZone(tempDate, TimeZone.getTimeZone("GMT+8:00"),
								TimeZone.getDefault())) + " , 当前时区所在的时间格式化 " + timeStr);
			}

		} catch (Exception e) {
			timeStr = sft.format(tempDate);
			e.printStackTrace();
		}
		return timeStr;
	}

	/**
	 * 将时间从源时区换算到目标时区（按原始偏移量计算）
	 */
	private static Date changeTimeZone(Date date, TimeZone srcTimeZone, TimeZone destTimeZone) {
		Date dateTmp = null;
		if (date != null) {
			// A null date yields null, with no offset applied.
			int timeOffset = srcTimeZone.getRawOffset() - destTimeZone.getRawOffset();
			dateTmp = new Date(date.getTime() - timeOffset);
		}
		return dateTmp;
	}

	/**
	 * Indexed by Calendar.DAY_OF_WEEK − 1, so entry 0 is Sunday.
	 */
	static String[] dayNames = { "周日", "周一", "周二", "周三", "周四", "周五",
			"周六" };

	/**
	 * Keeps only the first ten characters, the yyyy-MM-dd part, before parsing. Unparsable input
	 * becomes today, so a Calendar is always returned.
	 */
	public static Calendar string2Calendar(String date) {
		date = getDateNoWeek(date);
		SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT_4);
		Date endTime = null;
		try {
			endTime = dateFormat.parse(date);
		} catch (ParseException e) {
			endTime = new Date();
		}
		Calendar calendar = (Calendar) Calendar.getInstance().clone();
		calendar.setTime(endTime);
		return calendar;
	}

	public static String getDateNoWeek(String date) {

		// Strings of ten characters or fewer, and null, come back unchanged.
		if (date != null && date.length() > 10) {
			date = date.substring(0, 10);
		}
		return date;
	}



	/**
	 * 判断上次更新时间是否与当前时间在同一小时内，且分钟差小于指定分钟数
	 *
	 * @param updateTime   上次更新时间，格式 yyyy-MM-dd HH:mm:ss
	 * @param timeInterVal 指定分钟，等于0时按3分钟计算
	 * @return 在指定分钟之内返回true；为空字符串或无法解析时返回false
	 */
	public static boolean isTimeMatch(String updateTime, int timeInterVal) {
		// Empty input or a failed parse returns false.
		if (StringUtils.isEmpty(updateTime)) {
			return false;
		}
		if (timeInterVal == 0) {
			timeInterVal = 3;
		}
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT_8);
			Date updateTimeDate = dateFormat.parse(updateTime);

			Calendar updateTimeCalendar = Calendar.getInstance();
			Calendar currentCalendar = Calendar.getInstance();

			Date currentDate = new Date();
			updateTimeCalendar.setTime(updateTimeDate);
			currentCalendar.setTime(currentDate);

			// Year, month, day and hour must all match, and the minutes must differ by less than
			// the limit. Example: 10:20 against 10:22 with limit 3 gives |2| < 3, so true. 10:58
			// against 11:01 gives false because the hour differs, even though they are only 3
			// minutes apart.
			boolean isTimeMatch = updateTimeCalendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)
					&& updateTimeCalendar.get(Calendar.MONTH) == currentCalendar.get(Calendar.MONTH) && updateTimeCalendar
					.get(Calendar.DATE) == currentCalendar.get(Calendar.DATE) && updateTimeCalendar
					.get(Calendar.HOUR_OF_DAY) == currentCalendar.get(Calendar.HOUR_OF_DAY) && Math
					.abs(updateTimeCalendar.get(Calendar.MINUTE) - currentCalendar.get(Calendar.MINUTE)) < timeInterVal;

			return isTimeMatch;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}
}
