/*
 * Static date helpers: age and date-gap calculation from "yyyy-MM-dd" strings, today's date in
 * several patterns, and parsing or reformatting between patterns. getAge builds a display string
 * such as "2岁3个月". getAge2 and getDateDiffer build a "years|months|days" string, which isChild
 * splits apart. All three age/gap methods work the same way: subtract the day, month and year
 * fields, borrow days from a month length when the day difference is negative, then borrow twelve
 * months from the year. The shared static formatters are used by several methods.
 */
package com.hospital.cloudbutler.lib_commin_ui.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AgeUtils {
    private static String[] mStringArr;//时间数组
    /**
     * Output pattern for formatWeekDate; the Chinese locale makes E a Chinese weekday name inside
     * full-width parentheses.
     */
    public static SimpleDateFormat sdfDateTimeWeek = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss （E）", Locale.CHINA);
    /**
     * Parses full timestamps for formatWeekDate, getStringToDate and compareToData.
     */
    public static SimpleDateFormat sdfLong = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
            Locale.US);
    /**
     * Day-precision pattern used by formatWeek, getDateDiffer and compareToDay.
     */
    public static SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd",
            Locale.US);
    public static SimpleDateFormat sdfDateWeek = new SimpleDateFormat("yyyy-MM-dd  (E)",
            Locale.CHINA);

    /**
     * 计算年龄
     * 14岁及以上只显示岁，3岁-13岁不显示天，2岁以下显示月和天
     * 例子：如果是2012-6-1和2014-8-1计算年龄，显示结果为2岁2个月
     */
    public static String getAge(String year) throws ParseException {
        // Null or empty input gives "", and unparseable input throws ParseException to the caller.
        if (TextUtils.isEmpty(year)) return "";
        Date birthDay = new SimpleDateFormat("yyyy-MM-dd").parse(year);
        Calendar cal = Calendar.getInstance();
        cal.setTime(birthDay);

        //当前年月日
        Calendar current = Calendar.getInstance();
        int yearDiff, monthDiff, dayDiff;

        // Raw field differences; any of them may be negative and are normalised by the borrowing
        // steps below.
        dayDiff = current.get(Calendar.DATE) - cal.get(Calendar.DATE);
        monthDiff = current.get(Calendar.MONTH) - cal.get(Calendar.MONTH);
        yearDiff = current.get(Calendar.YEAR) - cal.get(Calendar.YEAR);

        // A birth date later in the current month of the current year is treated as not yet born
        // and gives "".
        if (yearDiff == 0 && monthDiff == 0 && dayDiff < 0) {
            return "";
        }

        if (dayDiff < 0) {
            // Borrows the days left in the birth month. Born 2020-03-31 with today 2020-04-01:
            // dayDiff is 1-31=-30, which becomes 31-31+1=1, and monthDiff 3-2=1 drops to 0, so the
            // result is "1天".
            dayDiff = cal.getActualMaximum(Calendar.DATE) - cal.get(Calendar.DATE) + current.get(Calendar.DATE);
            monthDiff--;//退一个月
        }
        if (monthDiff < 0) {
            // Born 2012-09-15 with today 2014-08-20: monthDiff 7-8=-1 becomes 11 and yearDiff
            // drops to 1, giving "1岁11个月5天".
            monthDiff = 12 + monthDiff;//月份补齐
            yearDiff--;//退一年
        }
        // A birth date in a later month or year than today also gives "".
        if (yearDiff < 0){
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (yearDiff > 0) {
            // Fourteen and over shows whole years only; three to thirteen shows years and months
            // and drops the days.
            if (yearDiff >= 14) {
                sb.append(yearDiff + "岁");
            } else if (yearDiff > 2) {
                if (monthDiff == 0 || monthDiff == 12) {
                    if (monthDiff == 12) {
                        sb.append((yearDiff + 1) + "岁");//+1为了进位
                    } else {
                        sb.append(yearDiff + "岁");
                    }
                } else {
                    sb.append(yearDiff + "岁" + monthDiff + "个月");
                }
            } else {
                // At exactly two years, every non-zero part is shown and zero months or days are
                // left out.
                if (yearDiff == 2) {
                    if (monthDiff == 12) {
                        sb.append((yearDiff + 1) + "岁");//+1为了进位
                    } else if (monthDiff == 0) {
                        if (dayDiff == 0) {
                            sb.append(yearDiff + "岁");
                        } else {
                            sb.append(yearDiff + "岁" + dayDiff + "天");
                        }
                    } else {
                        if (dayDiff == 0) {
                            sb.append(yearDiff + "岁" + monthDiff + "个月");
                        } else {
                            sb.append(yearDiff + "岁" + monthDiff + "个月" + dayDiff + "天");
                        }
                    }
                } else {
                    // The one-year case formats the same way as the two-year case.
                    if (monthDiff == 12) {
                        sb.append((yearDiff + 1) + "岁" + dayDiff + "天");//+1为了进位
                    } else if (monthDiff == 0) {
                        if (dayDiff == 0) {
                            sb.append(yearDiff + "岁");
                        } else {
                            sb.append(yearDiff + "岁" + dayDiff + "天");
                        }
                    } else {
                        if (dayDiff == 0) {
                            sb.append(yearDiff + "岁" + monthDiff + "个月");
                        } else {
                            sb.append(yearDiff + "岁" + monthDiff + "个月" + dayDiff + "天");
                        }
                    }
                }
            }
        } else {
            // Under one year; a birth date equal to today reaches this line with dayDiff 0 and
            // returns "0天".
            if (monthDiff == 0) {
                return dayDiff + "天";
            } else if (monthDiff == 12) {
                if (dayDiff != 0) {
                    sb.append((yearDiff + 1) + "岁" + dayDiff + "天");//+1为了进位
                } else {
                    sb.append((yearDiff + 1) + "岁");//+1为了进位
                }
            } else {
                if (dayDiff != 0) {
                    sb.append(monthDiff + "个月" + dayDiff + "天");
                } else {
                    sb.append(monthDiff + "个月");
                }
            }
        }
        return sb.toString();

    }

    /**
     * 判断是否为儿童
     */
    public static boolean isChild(String child, String birthYear) throws Exception {
        // With no display age, the age is computed from the birth date as a "y|m|d" string.
        if (TextUtils.isEmpty(birthYear)) {
            birthYear = getAge2(child);
        } else {
            //判断年龄格式，替换格式成竖线模式
            if (birthYear.endsWith("岁")) {
                // Rewrites a display age into pipe form: "5岁" becomes "5|0|0", "2岁3个月" becomes
                // "2|3|0", "2岁3个月4天" becomes "2|3|4", but "3个月" becomes only "3|0".
                birthYear = birthYear.replace("岁", "") + "|0|0";
            } else if (birthYear.endsWith("个月")) {
                birthYear = birthYear.replace("岁", "|").replace("个月", "") + "|0";
            } else if (birthYear.endsWith("天")) {
                birthYear = birthYear.replace("个月", "|").replace("岁", "|").replace("天", "");
            }
        }
        // The pipe is escaped because split takes a regular expression.
        String[] yearArr = birthYear.split("\\|");
        if (yearArr.length == 3) {
            // Any part that is not an integer throws NumberFormatException out of isChild.
            int year = Integer.parseInt(yearArr[0]);
            // 月和天也须为数字
            Integer.parseInt(yearArr[1]);
            Integer.parseInt(yearArr[2]);
            // Under fourteen counts as a child, the same threshold at which getAge switches to
            // years only.
            if (year < 14) {
                return true;
            }
        } else {
            // Any string that does not split into three parts counts as a child, e.g. "3个月" gives
            // "3|0" and "10天" gives "10".
            return true;
        }
        return false;
    }

    /**
     * 计算年龄
     */
    public static String getAge2(String year) throws ParseException {
        // Empty input gives "", unlike the null returned for a future birth date below.
        if (TextUtils.isEmpty(year)) return "";
        Date birthDay = new SimpleDateFormat("yyyy-MM-dd").parse(year);
        Calendar cal = Calendar.getInstance();
        cal.setTime(birthDay);
        Calendar current = Calendar.getInstance();
        // Clears hour, minute and millisecond on both calendars so the comparison works at roughly
        // day level.
        current.set(Calendar.HOUR_OF_DAY, 0);
        current.set(Calendar.MINUTE, 0);
        current.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // Returns null when the birth date is after today.
        if (current.compareTo(cal) <= 0) {
            return null;
        }
        {

            int yearDiff, monthDiff, dayDiff;
            // 每个月的天数是不一样的，比如3月份是31天，4月是30天，目前系统时间是4月1号，出生日期是3月31号，
            // 针对这种情况就出现了几乎是一个月的时间，android计算的是一天，怎么满足实际情况呢？

            Calendar c1 = Calendar.getInstance();
            dayDiff = c1.get(Calendar.DATE) - cal.get(Calendar.DATE);
            monthDiff = c1.get(Calendar.MONTH) - cal.get(Calendar.MONTH);
            yearDiff = c1.get(Calendar.YEAR) - cal.get(Calendar.YEAR);

            if (dayDiff < 0) {
                // Same borrowing as getAge. Born 2020-03-31 with today 2021-04-01: days 1-31
                // become 31-31+1=1, months 3-2=1 drop to 0, years stay 1, giving "1|0|1".
                dayDiff = cal.getActualMaximum(Calendar.DATE) - cal.get(Calendar.DATE) + c1.get(Calendar.DATE);
                monthDiff--;//退一个月
            }
            if (monthDiff < 0) {
                yearDiff--;//退一年
                monthDiff = 12 + monthDiff;//月份补齐
            }
            StringBuilder sb = new StringBuilder();
            //先写进年Age
            sb.append(yearDiff);
            sb.append("|");
            // Every branch writes both a month and a day, with "0" for a missing part, so the
            // result always has the three parts that isChild expects.
            if (monthDiff == 0) {
                sb.append("0");
                //没有月份就写入天
                sb.append("|");
                sb.append(dayDiff);
            } else {
                if (dayDiff != 0) {
                    //有天就写入月和天
                    sb.append(monthDiff);
                    sb.append("|");
                    sb.append(dayDiff);
                } else {
                    //没天就写入月，天确认0
                    sb.append(monthDiff);
                    sb.append("|");
                    sb.append("0");
                }
            }
            return sb.toString();
        }
    }

    /**
     * 计算从今天到指定日期的间隔
     */
    public static String getDateDiffer(String date) throws ParseException {
        // Gives "" for empty input and null when the date is before today; today itself passes,
        // because seconds are also cleared here.
        if (TextUtils.isEmpty(date)) return "";
        Calendar cal = Calendar.getInstance();
        cal.setTime(sdfDate.parse(date));
        Calendar current = Calendar.getInstance();

        current.set(Calendar.HOUR_OF_DAY, 0);
        current.set(Calendar.SECOND, 0);
        current.set(Calendar.MINUTE, 0);
        current.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        if (current.compareTo(cal) > 0) {
            return null;
        }
        {

            int yearDiff, monthDiff, dayDiff;
            // 每个月的天数是不一样的，比如3月份是31天，4月是30天，目前系统时间是4月1号，出生日期是3月31号，
            // 针对这种情况就出现了几乎是一个月的时间，android计算的是一天，怎么满足实际情况呢？

            Calendar c1 = Calendar.getInstance();
            // The subtraction is reversed from getAge2: target minus today.
            dayDiff = cal.get(Calendar.DATE) - c1.get(Calendar.DATE);
            monthDiff = cal.get(Calendar.MONTH) - c1.get(Calendar.MONTH);
            yearDiff = cal.get(Calendar.YEAR) - c1.get(Calendar.YEAR);

            if (dayDiff < 0) {
                // Borrows using the length of the current month. For today 2024-01-30 and target
                // 2024-03-05, days 5-30 become 31-30+5=6 and months 2-0=2 drop to 1, giving
                // "0|1|6".
                dayDiff = c1.getActualMaximum(Calendar.DATE) - c1.get(Calendar.DATE) + cal.get(Calendar.DATE);
                monthDiff--;//退一个月
            }
            if (monthDiff < 0) {
                yearDiff--;//退一年
                monthDiff = 12 + monthDiff;//月份补齐
            }
            StringBuilder sb = new StringBuilder();
            //先写进年Age
            sb.append(yearDiff);
            sb.append("|");
            if (monthDiff == 0) {
                sb.append("0");
                //没有月份就写入天
                sb.append("|");
                sb.append(dayDiff);
            } else {
                if (dayDiff != 0) {
                    //有天就写入月和天
                    sb.append(monthDiff);
                    sb.append("|");
                    sb.append(dayDiff);
                } else {
                    //没天就写入月，天确认0
                    sb.append(monthDiff);
                    sb.append("|");
                    sb.append("0");
                }
            }
            return sb.toString();
        }
    }

    /**
     * Today's date in the device's default time zone; isToday compares against this exact string.
     */
    public static String getData() {
        Date d = new Date();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(d);
    }

    public static String getDataYear() {
        Date d = new Date();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy");
        return sf.format(d);
    }

    /**
     * The MM and dd patterns are zero-padded, e.g. "03" and "07".
     */
    public static String getDataMonth() {
        Date d = new Date();
        SimpleDateFormat sf = new SimpleDateFormat("MM");
        return sf.format(d);
    }

    public static String getDataDay() {
        Date d = new Date();
        SimpleDateFormat sf = new SimpleDateFormat("dd");
        return sf.format(d);
    }

    public static String getData_Time() {
        Date d = new Date();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sf.format(d);
    }

    public static String getDatafromTime(String time) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        String result = "";
        try {
            // If the timestamp cannot be parsed, the method falls back to today's date instead of
            // failing.
            result = dayFormat.format(sf.parse(time));
        } catch (ParseException e) {
            result = dayFormat.format(new Date());
        }
        return result;
    }

    public static Date getData_Time(String time) throws ParseException {
        Date d = new Date();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Throws ParseException for text that does not match the full timestamp pattern.
        return sf.parse(time);
    }

    /**
     * yyyy-MM-dd HH:mm:ss 转换成 yyyy-MM-dd HH:mm:ss （E）
     */
    public static String formatWeekDate(String str) {
        try {
            // Returns the input unchanged when it cannot be parsed.
            return sdfDateTimeWeek.format(sdfLong.parse(str));
        } catch (ParseException e) {
            return str;
        }
    }

    /**
     * yyyy-MM-dd  转换成 yyyy-MM-dd  (E)
     */
    public static String formatWeek(String str) {
        try {
            return sdfDateWeek.format(sdfDate.parse(str));
        } catch (ParseException e) {
            return str;
        }
    }

    /**
     * yyyyMMdd 转换成 yyyy-MM-dd
     */
    public static String formatDate(String date) {
        SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String str = "";
        try {
            // "20240105" becomes "2024-01-05"; unparseable input gives "".
            str = format.format(s.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 得到今天往前推beforeDay天的日期字符串
     */
    public static String getBeforeDay(int beforeDay) {
        Calendar cd = Calendar.getInstance();
        // A negative beforeDay moves forward, e.g. -3 gives the date three days from now.
        cd.add(Calendar.DATE, -beforeDay); // 往前推beforeDay天
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(cd.getTime());

    }

    /**
     * 将给定日期往后推beforeDay天，返回日期字符串
     */
    public static String getBeforeDay(Date d, int beforeDay) {
        Calendar cd = Calendar.getInstance();
        cd.setTime(d);// 用给定的 Date 设置此 Calendar 的时间
        // Adds rather than subtracts, the opposite sign from the one-argument overload;
        // getDuringData passes -1 to step one day back.
        cd.add(Calendar.DATE, beforeDay); // 往后推beforeDay天
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(cd.getTime());
    }

    /**
     * 将短时间格式字符串转换为时间 yyyy-MM-dd
     */
    public static Date getDate(String strDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            // Leaves date null when parsing fails, and getCalendar passes that result straight to
            // setTime.
            date = formatter.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 将 yyyy-MM-dd 格式字符串转换为Calendar
     */
    public static Calendar getCalendar(String strDate) {
        Calendar c = Calendar.getInstance();
        c.setTime(getDate(strDate));
        return c;
    }

    public static boolean isToday(String date) {
        // Exact string match, so "2024-1-5" never equals today's "2024-01-05".
        if (date.equals(getData())) {
            return true;
        } else {
            return false;
        }
    }

    // 获取时间差
    public static int getDuringData(String date) {
        // Counts whole 24-hour periods from midnight of the day before date up to now. For a date
        // equal to today, checked at 15:00, the gap is 39 hours, so the result is 1; for yesterday
        // it is 2.
        String before = getBeforeDay(getDate(date), -1);
        Date now = new Date();
        Date beforeDate = getDate(before);
        long longs = now.getTime() - beforeDate.getTime();
        int day = (int) (longs / (24 * 60 * 60 * 1000));
        return day;
    }

    // 将字符串转会时间
    public static long getStringToDate(String str) {
        // Null input gives the current time in milliseconds, and unparseable input gives 0.
        Date date = new Date();
        if (str != null) {
            try {
                date = sdfLong.parse(str);
            } catch (ParseException e) {
                return 0;
            }
        }

        return date.getTime();

    }

    public static String prescriptionTime(Date time) {

        // The four spaces are matched by a three-space replace, which leaves one space behind:
        // "05月06日    08:30" becomes "05月06日  凌晨 08:30".
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日    HH:mm");
        Calendar c = Calendar.getInstance();
        c.setTime(time);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        String date = format.format(time);
        // The buckets are hours 0-5 凌晨, 6-11 上午, 12-17 下午 and 18-23 晚上.
        if (hour < 6) {
            date = date.replace("   ", "  凌晨");

        } else if (hour < 12) {
            date = date.replace("   ", "  上午");

        } else if (hour < 18) {
            date = date.replace("   ", "  下午");

        } else if (hour < 24) {
            date = date.replace("   ", "  晚上");

        } else {
            date = "时间错误";
        }

        return date;
    }

    public static int compareToData(String date, Date time) {
        int i;
        try {
            Date dateTime = sdfLong.parse(date);
            Calendar c1 = Calendar.getInstance();
            Calendar c2 = Calendar.getInstance();
            c1.setTime(dateTime);
            c2.setTime(time);
            // The result is negative, zero or positive as date is before, equal to or after time;
            // a parse failure also gives 0, the same as equal.
            i = c1.compareTo(c2);
        } catch (Exception e) {
            i = 0;
        }
        return i;
    }

    public static int compareToDay(String dateOne, String dateTwo) {
        int i;
        try {
            Date d1 = sdfDate.parse(dateOne);
            Date d2 = sdfDate.parse(dateTwo);
            Calendar c1 = Calendar.getInstance();
            Calendar c2 = Calendar.getInstance();
            c1.setTime(d1);
            c2.setTime(d2);
            // Same ordering rule as compareToData, at day precision, with 0 on parse failure.
            i = c1.compareTo(c2);
        } catch (Exception e) {
            i = 0;
        }
        return i;
    }
}
