/*
 * Formats, parses and shifts calendar dates for display, mostly with SimpleDateFormat patterns in
 * the default time zone and locale. Many methods build on each other: getOneWeek, getWeekDate and
 * getOneMonth call getDateTodayBefore and getWeek for each day, and getWeek1 calls strToDate. Each
 * call creates its own formatter, so no state is shared between calls or threads. On a parse
 * failure most methods print the stack trace and return null or an empty string, but a few throw
 * or write nothing to the view, as noted at each method.
 */
package com.solsanix.app.util;

import android.widget.TextView;

import com.galvoro.app.util.ToolsUtils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {

    /**
     * Parses a yyyy-MM-dd string and returns the default-locale short weekday name from pattern
     * "E". When parsing fails, date stays null and the next getTime call throws.
     */
    public static String getWeek(String pTime) {
        String Week = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = format.parse(pTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat format2 = new SimpleDateFormat("E");
        Week = format2.format(date.getTime());
        return Week;
    }

    /**
     * Formats the current moment with the given pattern, or with yyyy-MM-dd HH:mm:ss when the
     * pattern is blank as Validator.isBlank judges it.
     */
    public static String getNowDateTime(String pFormartStr) {
        if (cn.com.miverel.app.util.Validator.isBlank(pFormartStr)) {
            pFormartStr = "yyyy-MM-dd HH:mm:ss";
        }
        Date date = new Date();
        SimpleDateFormat formater = new SimpleDateFormat(pFormartStr);
        return formater.format(date);
    }

    /**
     * Only null falls back to yyyy-MM-dd here; an empty pattern is passed on to SimpleDateFormat
     * as it is.
     */
    public static String getDateToday(String pFormartStr) {
        if (pFormartStr == null) {
            pFormartStr = "yyyy-MM-dd";
        }
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat formater = new SimpleDateFormat(pFormartStr);
        String dayOfweek = formater.format(cal.getTime());
        return dayOfweek;
    }

    /**
     * Builds the string by concatenation without zero padding, so month 3 and day 5 come out as
     * "-3-5" at the end rather than "-03-05".
     */
    public static String getCurDateStr() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        String curDate = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
        return curDate;
    }

    /**
     * Same as getDateToday, except that the default pattern uses the 年/月/日 separators.
     */
    public static String getToday(String pFormartStr) {
        if (pFormartStr == null) {
            pFormartStr = "yyyy年MM月dd日";
        }
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat formater = new SimpleDateFormat(pFormartStr);
        String dayOfweek = formater.format(cal.getTime());
        return dayOfweek;
    }

    /**
     * Adds pDayBefore days to the current date, so positive values give later days and negative
     * values earlier ones; 0 gives today.
     */
    public static String getDateTodayBefore(String pFormartStr, int pDayBefore) {
        if (pFormartStr == null) {
            pFormartStr = "yyyy-MM-dd";
        }
        Calendar cal = Calendar.getInstance();
        // Calendar.add carries across month and year ends, so adding 1 to the last day of a month
        // gives the first day of the next.
        cal.add(Calendar.DATE, pDayBefore);
        SimpleDateFormat formater = new SimpleDateFormat(pFormartStr);
        String dayOfweek = formater.format(cal.getTime());
        return dayOfweek;

    }

    /**
     * Parses pDateStr with the pattern, shifts it by pDayNum days and formats it back with the
     * same pattern. Returns null when parsing fails.
     */
    public static String getDateStr(String pFormartStr, String pDateStr, int pDayNum) {
        if (pFormartStr == null) {
            pFormartStr = "yyyy-MM-dd";
        }
        String resultDateStr = null;
        SimpleDateFormat sd = new SimpleDateFormat(pFormartStr);
        try {
            Date date = null;
            date = sd.parse(pDateStr);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.add(Calendar.DATE, pDayNum);
            resultDateStr = sd.format(cal.getTime());
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return resultDateStr;
    }

    /**
     * Ignores pFormartStr and returns the first ten characters, which is the date part of a
     * yyyy-MM-dd HH:mm:ss string. Returns null when the input is shorter than ten characters or
     * null.
     */
    public static String getDateStr(String pDateStr, String pFormartStr) {
        String resultDateStr = null;
        try {
            resultDateStr = pDateStr.substring(0, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultDateStr;
    }

    /**
     * Ignores pFormartStr and returns everything from index 11 on, which is the HH:mm:ss part of a
     * yyyy-MM-dd HH:mm:ss string. Returns null when the input is too short or null.
     */
    public static String getTime(String pDateStr, String pFormartStr) {
        String resultDateStr = null;
        try {
            resultDateStr = pDateStr.substring(11);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultDateStr;
    }

    /**
     * Instance method that turns a yyyy-MM-dd HH:mm:ss string into a relative label. The branches
     * work the same way as in the static getInterval(Date).
     */
    public String getInterval(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ParsePosition pos = new ParsePosition(0);
        // Parsing with a ParsePosition returns null instead of throwing, so an unparsable string
        // makes strtodate.getTime() throw.
        Date strtodate = sdf.parse(dateStr, pos);
        long ms = 1000;
        long ms_hour = 3600 * 1000;
        long ms_min = ms * 60;
        long currentTimeStamp = new Date().getTime();
        long create_time_stamp = strtodate.getTime();
        long diff = currentTimeStamp - create_time_stamp;

        long seconds = diff / ms;
        long hours = diff / ms_hour;
        long min = diff / ms_min;

        String result = "";
        // Branches are tested in this order: under 10 s, then 1 to 23 hours, then 1 to 59 minutes,
        // then 10 to 59 seconds. A diff of 90,000 ms gives seconds 90, hours 0 and min 1, so the
        // minute branch returns 1 followed by 分钟前.
        if (seconds < 10 && seconds >= 0) {
            result = "刚刚";
        } else if (hours < 24 && hours >= 1) {
            result = "" + (int) hours + "小时前";
        } else if (min < 60 && min > 0) {
            result = "" + (int) (diff % ms_hour / ms_min) + "分钟前";
        } else if (seconds < 60 && seconds > 0) {
            result = "" + (int) (diff % ms_min / ms) + "秒前";
        } else {
            SimpleDateFormat sdfs = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            ParsePosition poss = new ParsePosition(0);
            Date datetime = sdfs.parse(dateStr, poss);
            result = sdfs.format(datetime);
        }

        return result;
    }


    /**
     * Returns null when formatting throws, for example when date is null or the pattern is
     * invalid.
     */
    public static String getDateTimeStr(Date date, String formatStr) {
        String datetime = null;
        SimpleDateFormat format = new SimpleDateFormat(formatStr);
        try {
            datetime = format.format(date.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datetime;
    }

    /**
     * Unlike the other formatters, this one formats in GMT, not the device time zone.
     */
    public static String getDateTimeGregorian(Date date, String formatStr) {
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(date);
    }

    /**
     * Parses with the given pattern in the default zone; returns null on a ParseException.
     */
    public static Date getDate(String datetimeStr, String formatStr) {
        Date date = null;
        SimpleDateFormat format = new SimpleDateFormat(formatStr);
        try {
            date = format.parse(datetimeStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Takes the year from a yyyy-... string by position; returns "" when the string is too short
     * or null.
     */
    public static String getYear(String date) {
        String year = "";
        try {
            year = date.substring(0, 4);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return year;
    }

    /**
     * Characters 5 to 6 are the month in yyyy-MM-dd.
     */
    public static String getMonth(String date) {
        String month = "";
        try {
            month = date.substring(5, 7);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return month;
    }

    /**
     * Returns everything from index 8 on, so a string with a time part returns the day followed by
     * that time.
     */
    public static String getDay(String date) {
        String day = "";
        try {
            day = date.substring(8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return day;
    }

    /**
     * Builds seven entries starting with today and moving forward one day at a time, because
     * getDateTodayBefore adds i days.
     */
    public static List<WeekDate> getOneWeek() {
        List<WeekDate> dates = new ArrayList<>();
        for(int i=0; i<7; i++){
            WeekDate weekDate = new WeekDate();
            weekDate.setDate(getDateTodayBefore("yyyy-MM-dd", i));
            weekDate.setShortdate(getDateTodayBefore("M/d", i));
            weekDate.setWeek(getWeek(weekDate.getDate()));
            // The short weekday is the last character of the weekday name from getWeek.
            weekDate.setShortweek(weekDate.getWeek().substring(weekDate.getWeek().length()-1));
            dates.add(weekDate);
        }
        return dates;
    }

    /**
     * Same as getOneWeek, but for the first `days` days starting today, and with the unpadded day
     * of month as the short date; days of 0 or less gives an empty list.
     */
    public static List<WeekDate> getWeekDate(int days){
        List<WeekDate> dates = new ArrayList<>();
        for(int i=0; i<days; i++){
            WeekDate weekDate = new WeekDate();
            weekDate.setDate(getDateTodayBefore("yyyy-MM-dd", i));
            weekDate.setShortdate(getDateTodayBefore("d", i));
            weekDate.setWeek(getWeek(weekDate.getDate()));
            weekDate.setShortweek(weekDate.getWeek().substring(weekDate.getWeek().length()-1));
            dates.add(weekDate);
        }
        return dates;
    }
    /**
     * Thirty entries starting today and moving forward, built like getOneWeek.
     */
    public static List<WeekDate> getOneMonth() {
        List<WeekDate> dates = new ArrayList<>();
        for(int i=0; i<30; i++){
            WeekDate weekDate = new WeekDate();
            weekDate.setDate(getDateTodayBefore("yyyy-MM-dd", i));
            weekDate.setShortdate(getDateTodayBefore("M/d", i));
            weekDate.setWeek(getWeek(weekDate.getDate()));
            weekDate.setShortweek(weekDate.getWeek().substring(weekDate.getWeek().length()-1));
            dates.add(weekDate);
        }
        return dates;
    }

    /**
     * Relative label for a Date: 刚刚 under 10 seconds, whole hours for 1 to 23 hours, minutes for 1
     * to 59 minutes, seconds for 10 to 59 seconds, otherwise yyyy-MM-dd HH:mm. A diff of 3 hours
     * 20 minutes gives hours 3 and returns 3 followed by 小时前.
     */
    public static String getInterval(Date time) {
        long currentTimeStamp = new Date().getTime();
        long create_time_stamp = time.getTime();
        long diff = currentTimeStamp - create_time_stamp;

        long ms = 1000;
        long ms_hour = 3600 * 1000;
        long ms_min = ms * 60;

        long seconds = diff / ms;
        long hours = diff / ms_hour;
        long min = diff / ms_min;

        String result;
        if (seconds < 10 && seconds >= 0) {
            result = "刚刚";
        } else if (hours < 24 && hours >= 1) {
            result = "" + (int) hours + "小时前";
        } else if (min < 60 && min > 0) {
            // Here hours is 0, so diff % ms_hour / ms_min equals min.
            result = "" + (int) (diff % ms_hour / ms_min) + "分钟前";
        } else if (seconds < 60 && seconds > 0) {
            result = "" + (int) (diff % ms_min / ms) + "秒前";
        } else {
            SimpleDateFormat sdfs = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            result = sdfs.format(time);
        }

        return result;
    }

    /**
     * Writes the same day one month ago to the view as yyyy年MM月dd日.
     */
    @SuppressWarnings("deprecation")
    public static void getLastMonthToday(TextView tView) {

        Calendar cd = Calendar.getInstance();
        // When last month is shorter, Calendar.add clamps the day to the end of that month, so day
        // 31 becomes day 30 or the last day of February.
        cd.add(Calendar.MONTH, -1);

        int year = cd.get(Calendar.YEAR);
        int mouth = cd.get(Calendar.MONTH) + 1;
        int day = cd.get(Calendar.DATE);

        // Month and day are zero-padded by hand to two digits; a value of 9 or less gets a leading
        // 0.
        boolean isShow1 = mouth > 9;
        boolean isShow2 = day > 9;
        tView.setText(year + "年" + (isShow1 ? "" : "0") + mouth + "月" + (isShow2 ? "" : "0") + day + "日");

    }

    /**
     * Parses time as yyyy年MM月dd日, shifts it by size months and writes it back to the view in the
     * same pattern. On a parse failure it returns and leaves the view unchanged.
     */
    public static void getAfterMonth(TextView tView, String time, int size) {
        Calendar cd = Calendar.getInstance();

        SimpleDateFormat sd = new SimpleDateFormat("yyyy年MM月dd日");
        Date strtodate = null;
        try {
            strtodate = sd.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        cd.setTime(strtodate);
        cd.add(Calendar.MONTH, size);

        tView.setText(sd.format(cd.getTime()));

    }

    /**
     * Same as getAfterMonth, but reads and writes yyyy-MM-dd.
     */
    public static void getAfterMonth1(TextView tView, String time, int size) {
        Calendar cd = Calendar.getInstance();

        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        Date strtodate = null;
        try {
            strtodate = sd.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        cd.setTime(strtodate);
        cd.add(Calendar.MONTH, size);

        tView.setText(sd.format(cd.getTime()));

    }

    /**
     * Writes today's date to the view as yyyy年MM月dd日, zero-padded the same way as
     * getLastMonthToday.
     */
    @SuppressWarnings("deprecation")
    public static void getToday(TextView tView) {
        Calendar cd = Calendar.getInstance();
        int year = cd.get(Calendar.YEAR);
        int mouth = cd.get(Calendar.MONTH) + 1;
        int day = cd.get(Calendar.DATE);
        boolean isShow1 = mouth > 9;
        boolean isShow2 = day > 9;
        tView.setText(year + "年" + (isShow1 ? "" : "0") + mouth + "月" + (isShow2 ? "" : "0") + day + "日");

    }

    /**
     * Same month-back date as getLastMonthToday, returned as a zero-padded yyyy-MM-dd string
     * instead of set on a view.
     */
    @SuppressWarnings("deprecation")
    public static String getLastMonthTodayString() {
        Calendar cd = Calendar.getInstance();
        cd.add(Calendar.MONTH, -1);
        int year = cd.get(Calendar.YEAR);
        int mouth = cd.get(Calendar.MONTH) + 1;
        int day = cd.get(Calendar.DATE);
        boolean isShow1 = mouth > 9;
        boolean isShow2 = day > 9;
        return (year + "-" + (isShow1 ? "" : "0") + mouth + "-" + (isShow2 ? "" : "0") + day);
    }

    /**
     * Compares the strings as text against today's yyyy-MM-dd. This only matches calendar order
     * when both inputs are zero-padded yyyy-MM-dd. Both ends count as inside: a start equal to
     * today gives a flag of 0 and still returns true.
     */
    public static boolean isDateInDateArea(String drugstartdate,
                                           String drugenddate) {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        final String nowTime = sdf.format(new Date());
        final int drugstartdate_flag = drugstartdate.compareTo(nowTime);
        final int drugenddate_flag = drugenddate.compareTo(nowTime);
        if (drugstartdate_flag <= 0 && drugenddate_flag >= 0) {

            return true;
        }
        return false;
    }

    /**
     * Converts yyyy-MM-dd to yyyy/MM/dd; returns null when parsing fails. This and the following
     * fTime methods parse with the English locale and format with the default locale.
     */
    public static String fTime(String inputcTime) {
        String outputcTime = null;
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(inputcTime);
            outputcTime = new SimpleDateFormat("yyyy/MM/dd").format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputcTime;
    }

    /**
     * Converts yyyy年MM月dd日 to yyyy-MM-dd; returns null when parsing fails.
     */
    public static String fTime1(String inputcTime) {
        String outputcTime = null;
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy年MM月dd日", Locale.ENGLISH)
                    .parse(inputcTime);
            outputcTime = new SimpleDateFormat("yyyy-MM-dd").format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputcTime;
    }

    /**
     * Converts yyyy-MM-dd to yyyy年MM月dd日; returns null when parsing fails.
     */
    public static String fTime2(String inputcTime) {
        String outputcTime = null;
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                    .parse(inputcTime);
            outputcTime = new SimpleDateFormat("yyyy年MM月dd日").format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputcTime;
    }

    /**
     * Converts yyyy-MM-dd to yyyyMMdd. Input that ToolsUtils.isEmpty accepts returns "" before
     * parsing; unparsable input returns null.
     */
    public static String fTime3(String inputcTime) {
        if (ToolsUtils.isEmpty(inputcTime)) {
            return "";
        }
        String outputcTime = null;
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                    .parse(inputcTime);
            outputcTime = new SimpleDateFormat("yyyyMMdd").format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputcTime;
    }

    /**
     * Inverse of fTime3: yyyyMMdd to yyyy-MM-dd, with the same "" and null results.
     */
    public static String reverseFTime3(String inputcTime) {
        if (ToolsUtils.isEmpty(inputcTime)) {
            return "";
        }
        String outputcTime = null;
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).parse(inputcTime);
            outputcTime = new SimpleDateFormat("yyyy-MM-dd").format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputcTime;
    }


    /**
     * Converts yyyy-MM-dd to MM/dd; returns null when parsing fails.
     */
    public static String formatTime(String s) {
        String outputDate = null;
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                    .parse(s);
            outputDate = new SimpleDateFormat("MM/dd").format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }


        return outputDate;
    }

    /**
     * Returns the date followed by the full weekday name (pattern EEEE). strToDate returns null
     * for an unparsable string, and cal.setTime then throws.
     */
    public static String getWeek1(String dateStr) {

        Date date = DateUtil.strToDate(dateStr);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return new SimpleDateFormat("yyyy-MM-dd EEEE").format(cal.getTime());
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss from the start of str and returns null on failure rather than
     * throwing. Text after a successful match is ignored.
     */
    public static Date strToDateLong(String str) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ParsePosition pos = new ParsePosition(0);
        Date strtodate = formatter.parse(str, pos);
        return strtodate;
    }

    /**
     * Parses yyyy-MM-dd in the same way and returns null on failure.
     */
    public static Date strToDate(String str) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        ParsePosition pos = new ParsePosition(0);
        Date strtodate = formatter.parse(str, pos);
        return strtodate;
    }

    /**
     * SimpleDateFormat.format treats a Number as milliseconds since the epoch, so the long is
     * formatted directly in the default zone.
     */
    public static String long2YMD(long time) {
        String format = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(time);

    }

    /**
     * Same as long2YMD with dots as separators.
     */
    public static String long2YMD1(long time) {
        String format = "yyyy.MM.dd";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(time);

    }


    /**
     * cc_time must be a decimal millisecond count; Long.valueOf throws NumberFormatException
     * otherwise, and the exception is not caught.
     */
    public static  String   getStrTime(String cc_time) {
        String re_StrTime = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long lcc_time = Long.valueOf(cc_time);
        re_StrTime = sdf.format(new Date(lcc_time));
        return re_StrTime;
}

}
