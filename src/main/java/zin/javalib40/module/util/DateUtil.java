package zin.javalib40.module.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Every method treats a null Date as now and formats in the default time zone. A new
 * SimpleDateFormat is made per call because one instance is not safe to share between threads.
 */
public class DateUtil {
    /**
     * 시간까지 yyyyMMddHHmmss형태로 String를 반환한다.
     * @return 현재 시간정보를 yyyyMMddHHmmss형태로 String로 반환
     */
    public static String getTimeToFullString() {
        return getTimeToFullString(null);
    }

    /**
     * 날짜 정보에 대해 시간까지 yyyyMMddHHmmss형태로 String를 반환한다.
     * @return 날짜 시간정보를 yyyyMMddHHmmss형태로 String로 반환
     */
    public static String getTimeToFullString(Date baseDate) {
        baseDate = baseDate == null ? new Date() : baseDate;
        // HH is the 24-hour clock, so 2:05:09 PM ends in "140509". Every field is zero-padded.
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyyMMddHHmmss");

        return simpleFormat.format(baseDate);
    }

    /**
     * 접속 날짜정보를 yyyy/MM/dd형태로 String를 반환한다.
     * @return 현재날짜정보를 yyyy/MM/dd형태로 String로 반환
     */
    public static String getDateWithoutTime() {
        return getDateWithoutTime(null);
    }

    /**
     * 접속 날짜정보를 yyyy/MM/dd형태로 String를 반환한다.
     * @return 날짜정보를 yyyy/MM/dd형태로 String로 반환
     */
    public static String getDateWithoutTime(Date baseDate) {
        baseDate = baseDate == null ? new Date() : baseDate;
        // Slashes are literal, and month and day are zero-padded to two digits.
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy/MM/dd");

        return simpleFormat.format(baseDate);
    }

    /**
     * 접속 날짜정보를 yyyyMMdd형태로 String를 반환한다.
     * @return 현재날짜정보를 yyyyMMdd형태로 String로 반환
     */
    public static String getDateWithoutTimeOnlyString() {
        return getDateWithoutTimeOnlyString(null);
    }

    /**
     * 접속 날짜정보를 yyyyMMdd형태로 String를 반환한다.
     * @return 날짜정보를 yyyyMMdd형태로 String로 반환
     */
    public static String getDateWithoutTimeOnlyString(Date baseDate) {
        baseDate = baseDate == null ? new Date() : baseDate;
        // Same digits as FileLogger's file name suffix, without its leading underscore.
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyyMMdd");

        return simpleFormat.format(baseDate);
    }

    /**
     * 접속 시간을 HH:mm:ss 형태로 String를 반환한다.
     * @return 현재 접속시간 반환
     */
    public static String getTimeWithoutDate() {
        return getTimeWithoutDate(null);
    }

    /**
     * 접속 시간을 HH:mm:ss 형태로 String를 반환한다.
     * @return 시간 반환
     */
    public static String getTimeWithoutDate(Date baseDate) {
        baseDate = baseDate == null ? new Date() : baseDate;
        // 24-hour clock with zero padding, e.g. 9:05:03 AM gives "09:05:03".
        SimpleDateFormat simpleFormat = new SimpleDateFormat("HH:mm:ss");

        return simpleFormat.format(baseDate);
    }
}
