package zin.javalib40.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Static date helpers. Current-date methods use the "JST" zone, and dates are yyyyMMdd strings
 * with an optional separator between the parts.
 */
public class DateUtil 
{
    
    /**
     * 연 얻기.
     * 
     * @param  None
     * @return 연.
     */
    public static String getYear() 
    {
        Calendar objCalendar = Calendar.getInstance(TimeZone.getTimeZone("JST"));

        return String.valueOf(objCalendar.get(Calendar.YEAR));
    }

    /**
     * 월 얻기.
     * 
     * @param  None
     * @return 월.
     */
    public static String getMonth() 
    {
        Calendar objCalendar = Calendar.getInstance(TimeZone.getTimeZone("JST"));
        // Not zero-padded: March gives "3".
        return String.valueOf(objCalendar.get(Calendar.MONTH) + 1);
    }

    /**
     * 일 얻기.
     * 
     * @param  void
     * @return 일
     */
    public static String getDay() 
    {
        Calendar objCalendar = Calendar.getInstance(TimeZone.getTimeZone("JST"));
        return String.valueOf(objCalendar.get(Calendar.DATE));
    }
    
    /**
     * 당일의 날자.
     * 
     * @param  노
     * @return 당일의 날자.
     */
    public static String getToday() {
        // An empty separator gives plain yyyyMMdd.
        return getToday("");
    }

    /**
     * 지정한 형식의 당일의 날자.
     * 
     * @param  지정한 형식(예/ "/")
     * @return 지정한 형식의 당일의 날자(예/ 2008/01/01)
     */
    public static String getToday(String _division) {
    	Calendar objCalendar = Calendar.getInstance(TimeZone.getTimeZone("JST"));
        return dateToString(objCalendar, _division);
    }
    
    /**
     * Format 형식으로 날자 귀환(기본값은 'yyyyMMddHHmmss'(예/ 20080303120023))
     * 
     * @return String
     */
    public static String getDateTime() 
    {
        return getFormatedDate();
    }
    
    /**
     * Format 형식으로 날자 귀환(예/2008-03-05 11:44:44)
     * 
     * @param  노
     * @return yyyy-MM-dd HH:mm:ss 형식 귀환
     */
    public static String getFormatedDateTime()
    {
        return getFormatedDate("yyyy-MM-dd HH:mm:ss");
    }
    
    /**
	 * 今日から何日でもDateTime.
	 * 
	 * @param  경과일수(예/ 10)
	 * @return 오늘날로부터 경과일을 더한 날자 귀환.
	 */
    public static String getPassageDate(int _passage) 
    {
        Calendar objCalendar = Calendar.getInstance(TimeZone.getTimeZone("JST"));
        // add rolls over months and years: January 28 plus 10 days gives February 7.
        objCalendar.add(Calendar.DATE,_passage);
        return dateToString(objCalendar);
    } 
    
    /**
     * 지정한 날자로부터 임의의 날자의 날자.
     * 
     * @param  지정시(예/ 2008 (2008년))
     * @param  지정월(예/ 1 (1월))
     * @param  지정일(예/ 1 (1일))
     * @param  경과일수(예/ 10)
     * @return 지정한 날자(2008/01/01)로부터 10일후의 날자(2008/01/11) 귀환.
     */

    public static String getPassageDate(int year, int month, int day, int passage) 
    {
        Calendar objCalendar = Calendar.getInstance(TimeZone.getTimeZone("JST"));
        objCalendar.set(Calendar.YEAR,year);
        objCalendar.set(Calendar.MONTH,month-1);
        // The lenient Calendar carries an overflowing day into later months: day 25 plus 10 in a
        // 31-day month gives the 4th of the next month.
        objCalendar.set(Calendar.DATE,day+passage);
        return dateToString(objCalendar);
    }

    
    /**
     * 오늘의 월의 첫째날을 "19960101" 형식으로 귀환(예/ 오늘날이 1996년 1월 1일이면, "19960101을 귀환".)
     * 
     * @param  노
     * @return 오늘의 월의 첫째날
     */
	public static String getFirstDay() {
	    return getFirstDay("");
	}
    
    /**
     * 오늘이 포함되어 있는 달의 첫째 날을 문자열로 만들어 되돌려줌.
     * 
     * @param 지정한 형식(예/ "/")
     * @return 2008/03/01일 때, "2008/03/01을 귀환".
     */
	public static String getFirstDay(String _section) 
    {
	    String strDate = getToday(_section);
	    // The day is always the last two chars, so this works with any separator: "2008/03/17"
	    // gives "2008/03/01".
	    return strDate.substring(0, (strDate.length()-2)) + "01";
	}
    /**
     * 오늘의 월의 말일을 "19960131" 형식으로 귀환(예/ 오늘날이 1996년 3월 1일이면, "19960331를 귀환".)
     * 
     * @param  노
     * @return 짤된 오늘의 월의 말일
     */
	public static String getLastDay() 
    {
	    return getLastDay("");
	}
    
    /**
	 * 오늘이 포함되어 있는달의 말일을 문자열로 만들어 되돌려줌.
	 * 
	 * @param 지정한 언어(예/ "/")
	 * @return 2008/03/01일 때, "2008/03/31을 귀환".
	 */
	public static String getLastDay(String _section) 
    {
		Calendar varTemp = Calendar.getInstance(TimeZone.getTimeZone("JST"));
		
		int intYear = varTemp.get(Calendar.YEAR);
		int intMonth = varTemp.get(Calendar.MONTH) + 1;
		// Same next-month-minus-one-day step as in getAppointLastDay. For March 2008, set(2008, 3,
		// 1) is April 1, which gives March 31.
		varTemp.set(intYear, intMonth, 1);
		varTemp.add(Calendar.DATE, -1);
		return dateToString(varTemp, _section);
	}
    
    /**
     * 지정한 월의 첫째 날자 구하기.
     * "유년으로부터 경과한 월을 지정(예/ 1996년;05월;>24")
     * 
     * @param 유년부터 과거 월 수(예/ 다음달;1)
     * @return 지정된 첫째날(예/ getAppointFirstDay(1); 이면, '2008/04/01')
     */
    public static String getAppointFirstDay(int _month) {
        return getAppointFirstDay(_month, "");
    }
    
    /**
    * "유년으로부터 경과한 월을 지정(예/ 1996년;05월;>24")
    * 
    * @param 유년부터 과거 월 수(예/ 다음달;1)
    * @param 지정한 언어(예/ "/")
    * @return 오늘이 2008/03/01일 때, getAppointFirstDay(1, "/");이면, 2008/04/01을 귀환.
    */
    public static String getAppointFirstDay(int _month, String _section) {
    	Calendar varTemp = Calendar.getInstance(TimeZone.getTimeZone("JST"));
		int intYear = varTemp.get(Calendar.YEAR);
		// Months past 11 roll into later years: November (10) plus 3 gives February of the next
		// year. Negative values go back.
		int intMonth = varTemp.get(Calendar.MONTH) + _month;
		varTemp.set(intYear, intMonth, 1);
		return dateToString(varTemp, _section);
    }
    
    /**
    * "오늘로부터 미래의 월의 실제 말일을 구함(예/ 3개월 후이면 1의 수치).
    * 
    * @param 미래의 기간(예/ 다음달;1)
    * @return 오늘의 실제 날자(2008/03/01)일 때, "19960131을 귀환".
    */
    public static String getAppointLastDay(int _month) {
    	return getAppointLastDay(_month, "");
    }
    
    /**
    * "오늘로부터 미래의 월의 실제 말일을 구함(예/ 3개월 후이면 1의 수치).
    * 
    * @param 미래의 기간(예/ 다음달;1)
    * @param 지정한 언어(예/ "/")
    * @return 오늘의 실제 날자(2008/03/01일 때, getAppointLastDay(2, "/")가 지정되면, "2008/05/31를 귀환".
    */
    public static String getAppointLastDay(int _month, String _section) {
        Calendar varTemp = Calendar.getInstance(TimeZone.getTimeZone("JST"));
		int intYear = varTemp.get(Calendar.YEAR);
		// The extra +1 month followed by -1 day gives the last day of the month _month ahead. From
		// March 2008 with _month 2, this gives May 31.
		int intMonth = varTemp.get(Calendar.MONTH) + _month + 1;
		varTemp.set(intYear, intMonth, 1);
		varTemp.add(Calendar.DATE, -1);
		return dateToString(varTemp, _section);
    }
    
    /**
     * 日付の比較. システム日부터 차기 전날까지의 계산(오늘을 포함)
     * 
     * @param From 날자(예/ 20080301).
     * @param To 날자(예/ 20080315).
     * @return  "합계 (days) diff"를 귀환(예/ 15).
     */	
    public static int compareDate(
        String strDateFr,
        String strDateTo) 
        {
        Calendar varDateFr = Calendar.getInstance();
        Calendar varDateTo = (Calendar) varDateFr.clone();
        
        int intYY = 0;
        int intMM = 0;
        int intDD = 0;
        
        try {
            strDateFr = dateToString(strDateFr);
            // An empty string means the year or month was out of range, and the method returns 0.
            // Other bad input throws inside the try and also gives 0.
            if (strDateFr.equals("")) return 0;
            intYY = Integer.parseInt(strDateFr.substring(0,4));
            intMM = Integer.parseInt(strDateFr.substring(4,6));
            intDD = Integer.parseInt(strDateFr.substring(6,8));
        
            varDateFr.set(intYY,intMM-1,intDD);
            
            strDateTo = dateToString(strDateTo);
            if (strDateTo.equals("")) return 0;
            intYY = Integer.parseInt(strDateTo.substring(0,4));
            intMM = Integer.parseInt(strDateTo.substring(4,6));
            intDD = Integer.parseInt(strDateTo.substring(6,8));
        
            varDateTo.set(intYY,intMM-1,intDD);
            
            int intDays = 0;
            // Both strings are normalised to 8-digit yyyyMMdd, so string order equals date order.
            if (strDateFr.compareTo(strDateTo) <= 0) {
                // Both ends are counted: 20080301 to 20080315 gives 15, and the same date gives 1.
                // The reverse order counts down into negative values.
                while (!varDateFr.after(varDateTo)) {
                    intDays++;
                    varDateFr.add(Calendar.DATE,1);
                }
            } 
            else {
                while (!varDateTo.after(varDateFr)) {
                    intDays--;
                    varDateTo.add(Calendar.DATE,1);
                }
            }
            return intDays;
        } catch (Exception ex) {
            return 0;
        }
    }
    
    /**
        * 日付の比較 (초 수 기준의 계산)
        * 
        * @param  From 날자(예/ 20080301;(yyyyMMdd 사용))
        * @param  To 날자(예/ 20080315;(yyyyMMdd 사용))
        * @return  차이가 되는 날자（초 수 기준）.
        *          24시간 기준. (예/ 1시간 차이가 나는 가 80403.59와 80404.00이면 1 반환.) 
        */
    public static long diffOfDay(
        String argFrDate,
        String argToDate
    ) throws Exception {
        return diffOfDay(argFrDate, argToDate, "yyyyMMdd");
    }
    /**
        * 日付の比較 (초 수 기준의 계산)
        * 
        * @param  From 날자
        * @param  To 날자
        * @param  날자 포맷(예/ yyyyMMdd)
        * @return  차이가 되는 날자（초 수 기준）.
        *          24시간 기준. (예/ 1시간 차이가 나는 가 80403.59와 80404.00이면 1 반환.) 
        */
    public static long diffOfDay(
        String argFrDate,
        String argToDate,
        String argFormat
    ) throws Exception {
        // Integer division truncates toward zero, so 47 hours gives 1. The result is negative when
        // To precedes From.
        return diffOfSecod(argFrDate, argToDate, argFormat) / (60 * 60 * 24);
    }
    
    /**
        * 日付の比較. (초 수 기준의 계산)
        * 
        * @param  From 날자(예/ 20080301;(yyyyMMdd 사용))
        * @param  To 날자(예/ 20080315;(yyyyMMdd 사용))
        * @return  차이가 되는 날자（초 수 기준）.
        * (초수 기준이 60*60이기 때문에, 차이가 나는 2008030105:59분이면, 1시간으로 판단되어 1이 반환된다.)
        */
    public static long diffOfHour(
        String argFrDate,
        String argToDate
    ) throws Exception {
        // The default pattern includes the time, so plain yyyyMMdd input fails to parse and throws
        // ParseException.
        return diffOfHour(argFrDate, argToDate, "yyyyMMddHHmmss");
    }    
    /**
        * 日付の比較. (초 수 기준의 계산)
        * 
        * @param  From 날자(예/ 20080301;(yyyyMMdd 사용))
        * @param  To 날자(예/ 20080315;(yyyyMMdd 사용))
        * @param  날자 포맷(예/ yyyyMMdd)（DataType의 yyyyMMddHHmmss로 전환 있음）
        * @return  헤아려진 초수.(초 수 기준의 계산)
        * 
        */
    public static long diffOfHour(
        String argFrDate,
        String argToDate,
        String argFormat
    ) throws Exception {
        return diffOfSecod(argFrDate, argToDate, argFormat) / (60 * 60);
    }
    /**
        * 日付の比較. (초 수 기준의 계산)
        * 
        * @param  From 날자(예/ 20080301)
        * @param  To 날자 (예/ 20080315)
        * @return  헤아려진 초수.(초 수 기준의 계산)
        * 
        */
    public static long diffOfMinute(
        String argFrDate,
        String argToDate
    ) throws Exception {
        return diffOfMinute(argFrDate, argToDate, "yyyyMMddHHmmss");
    }
    /**
        * 日付の比較. (초 수 기준의 계산)
        * 
        * @param  From 날자(예/ 20080301)
        * @param  To 날자(예/ 20080315)
        * @param  날자 포맷(예/ yyyyMMdd)
        * @return  헤아려진 초수.(초 수 기준의 계산)
        * 
        */
    public static long diffOfMinute(
        String argFrDate,
        String argToDate,
        String argFormat
    ) throws Exception {
        return diffOfSecod(argFrDate, argToDate, argFormat) / (60);
    }
    /**
        * 日付の比較. (초 수 기준의 계산)
        * 
        * @param  From 날자(예/ 20080301)
        * @param  To 날자(예/ 20080315)
        * @return  헤아려진 초수.(초 수 기준의 계산)
        * 
        */
    public static long diffOfSecod(
        String argFrDate,
        String argToDate
    ) throws Exception {
        // Without a format, both arguments must match "yyyy-MM-dd HH:mm:ss".
        return diffOfSecod(argFrDate, argToDate, "yyyy-MM-dd HH:mm:ss");
    }
    /**
        * 日付の比較. (초 수 기준의 계산)
        * 
        * @param  From 날자(예/ 20080301)
        * @param  To 날자(예/ 20080315)
        * @param  날자 포맷(예/ yyyyMMdd)
        * @return  헤아려진 초수.(초 수 기준의 계산)
        * 
        */
    public static long diffOfSecod(
        String argFrDate,
        String argToDate,
        String argFormat
    ) throws Exception {
        // SimpleDateFormat parses in the JVM default time zone, not "JST". Text that does not
        // match the pattern throws ParseException.
        SimpleDateFormat objFormatter = new SimpleDateFormat(argFormat);	
		Date objFrDate = objFormatter.parse(argFrDate);
		Date objToDate = objFormatter.parse(argToDate);
        
		// Milliseconds become whole seconds, truncated toward zero.
		return (objToDate.getTime() - objFrDate.getTime()) / 1000;
    }
    
    /**
     * Date형을 String형으로 바꾸기.
     * 
     * @param Date형의 데이터
     * @return String 구분하지 않음.
     */
    public static String dateToString(Calendar varDate) {
        return dateToString(varDate,"");
    }
    
    /**
    * Date형을 String형으로 바꾸기.
    * 
    * @param Date형의 데이터.
    * @param String 구분.
    * @return String 데이터..
    */
    public static String dateToString(
        Calendar varDate,
        String strSection) 
        {
        int intYY = varDate.get(Calendar.YEAR);
        int intMM = varDate.get(Calendar.MONTH) + 1;
        int intDD = varDate.get(Calendar.DATE);
        return dateToString(intYY,intMM,intDD,strSection);
    }
    
    /**
    *Date형을 String형으로 바꾸기.
    * 
    * @param String형의 데이터.
    * @return String 데이터.
    */
    public static String dateToString(String strDate) {
        return dateToString(strDate,"");
    }
    
    /**
     *Date형을 String형으로 바꾸기.
     * 
     * @param String형의 데이터.
     * @param 구분.
     * @return  String 데이터.
     */
    public static String dateToString(
        String strDate,
        String strSection) 
        {
        int intYY;
        int intMM;
        int intDD;
        // Accepts "yyyyMMdd", or 10 chars with one-char separators at positions 4 and 7 such as
        // "2008-03-05". Non-digits throw NumberFormatException.
        if (strDate.length() == 8) {
            intYY = Integer.parseInt(strDate.substring(0,4));
            intMM = Integer.parseInt(strDate.substring(4,6));
            intDD = Integer.parseInt(strDate.substring(6,8));
        } else if (strDate.length() == 10) {
            intYY = Integer.parseInt(strDate.substring(0,4));
            intMM = Integer.parseInt(strDate.substring(5,7));
            intDD = Integer.parseInt(strDate.substring(8,10));
        } else {
            // Other lengths come back unchanged, not as "".
            return strDate;
        }
        return dateToString(intYY,intMM,intDD,strSection);
    }
    
    /**
     * Date형을 String형으로 바꾸기.
     * 
     * 
     * @param  년
     * @param 월
     * @param 일
     * @return String 형의 데이터.
     */
    public static String dateToString(
        int intYY,
        int intMM,
        int intDD) 
        {
        return dateToString(intYY,intMM,intDD,"");
    }
    
    /**
     * Date형을 String형으로 바꾸기.
     * 
     * @param 년
     * @param 월
     * @param 일
     * @return String 구분.
     */
    public static String dateToString(
        int intYY,
        int intMM,
        int intDD,
        String strSection) 
        {
        StringBuffer sbfBuffer = new StringBuffer();
        // Out-of-range years or months return "", which callers check for. The day is not
        // range-checked.
        if (intYY < 1881 || intYY > 2043 || intMM < 1 || intMM > 12) return "";
        sbfBuffer.append(Integer.toString(intYY));
        sbfBuffer.append(strSection);
        // Month and day are padded to two digits: (2008, 3, 5, "/") gives "2008/03/05".
        if (intMM < 10) sbfBuffer.append("0");
        sbfBuffer.append(Integer.toString(intMM));
        sbfBuffer.append(strSection);
        if (intDD < 10) sbfBuffer.append("0");
        sbfBuffer.append(Integer.toString(intDD));
        return sbfBuffer.toString();
    }
    
    /**
     * 시간字元형으로부터 Time형으로 바꾸기
     * @param Date형의 데이터
     * @return String 數 구분이 없는.
     */
    public static String timeToString(Calendar varDate) {
        return timeToString(varDate,"");
    }
    
    /**
     *시간文字열로부터 Time형으로 바꾸기
     * @param Date형의 데이터
     * @param 구분値
     * @return String 數.
     */
    public static String timeToString(
        Calendar varDate,
        String strSection) 
        {
        int intHH = varDate.get(Calendar.HOUR_OF_DAY);
        int intMM = varDate.get(Calendar.MINUTE);
        int intSS = varDate.get(Calendar.SECOND);
        return timeToString(intHH,intMM,intSS,strSection);
    }
    
    /**
     *시간文字열로부터 Time형으로 바꾸기
     * @param String형의 數
     * @return String 數
     */
    public static String timeToString(String strTime) {
        return timeToString(strTime,"");
    }
    
    /**
     *시간文字열로부터 Time형으로 바꾸기
     * @param String형의 데이터
     * @param 구분자
     * @return String형의 데이터
     */
    public static String timeToString(
        String strTime,
        String strSection) 
        {
        int intHH;
        int intMM;
        int intSS;
        // Only "HHmmss" and "HH:mm:ss" input are parsed; any other length is returned as given.
        if (strTime.length() == 6) {
            intHH = Integer.parseInt(strTime.substring(0,2));
            intMM = Integer.parseInt(strTime.substring(2,4));
            intSS = Integer.parseInt(strTime.substring(4,6));
        } else if (strTime.length() == 8) {
            intHH = Integer.parseInt(strTime.substring(0,2));
            intMM = Integer.parseInt(strTime.substring(3,5));
            intSS = Integer.parseInt(strTime.substring(6,8));
        } else {
            return strTime;
        }
        return timeToString(intHH,intMM,intSS,strSection);
    }
    
  
    /**
     *Date형을 String형으로 바꾸기.
     * @param 시간 구분자가 없는 데이터
     * @return 시간 구분자가 있는 데이터.
    */
    public static String timeToString(
            int intHH,
            int intMM,
            int intSS) 
            {
            return timeToString(intHH,intMM,intSS,"");
        }
        
    /**
    *String데이터를 받아 시간을 작성.
    * @param 교통 정리값
    * @return 교통 정리값이 있는 데이터.
    */
    public static String timeToString(
            int intHH,
            int intMM,
            int intSS,
            String strSection) 
            {
            StringBuffer sbfBuffer = new StringBuffer();
            // There is no range check, and each part is padded to two digits: (9, 5, 0, ":") gives
            // "09:05:00".
            if (intHH < 10) sbfBuffer.append("0");
            sbfBuffer.append(Integer.toString(intHH));
            sbfBuffer.append(strSection);
            if (intMM < 10) sbfBuffer.append("0");
            sbfBuffer.append(Integer.toString(intMM));
            sbfBuffer.append(strSection);
            if (intSS < 10) sbfBuffer.append("0");
            sbfBuffer.append(Integer.toString(intSS));
            return sbfBuffer.toString();
        }
    
        /**
         *지정되는 구분자를서 yyyyMMdd를 date형으로 변환
         * @param 날짜 데이터(예/ "20080323")
         * @return 변환된 데이터(예/ 2008(구분자);0323).
         */
        public static String toDateFormat(String _date) {
            return toDateFormat(_date, "-");
        }
         /**
         * 구분자를 검사하고 집합체 만들기
         * @param 날짜 데이터
         * @param 구분자
         * @return 변환된 데이터
         */
        public static String toDateFormat(String _date, String _section) {

            // Only 8-char input is reformatted: "20080323" gives "2008-03-23" with the default
            // separator.
            if(_date.length() != 8) return _date;

            return _date.substring(0, 4) + _section + _date.substring(4, 6) +
            _section + _date.substring(6, 8);
        }
    /**
     * Format 형식으로 날자 귀환
     * @return 
     */
    public static String getFormatesDate(){
        return getFormatedDate();
    }
    /**
     * Format 형식으로 날자 귀환
     * @return 
     */
    public static String getFormatesDate(String _format){
        return getFormatedDate(_format);
    }
    
    /**
     * 기본으로 설정된 Format형식으로 날자 귀환.（"yyyyMMddHHmmss"）.
     * 
     * @param none.
     * @return "yyyyMMddHHmmss" 형식의 날자.
     */
    public static String getFormatedDate(){
        return getFormatedDate("yyyyMMddHHmmss");
    }
    
    /**
     * 설정가능한 Format형식으로 날자 귀환.
     * 
     * @param String형의 " yyyyMMdd "
     * @return 구분형식이 적용된 시간.
     */
    public static String getFormatedDate(String _format)
    {
        // Formats the current instant in the JVM default time zone, not in the "JST" calendar that
        // getToday uses.
        SimpleDateFormat objFormat = new SimpleDateFormat(_format);
        return objFormat.format(new Date());
    }
    
    /**
     * @Desc 시, 분을 초로 환산하여 반환
     * @param iHour 시
     * @param iMin 분
     * @return 초
     */
   public static int getTotalSecond(int iHour, int iMin){
       // 1 hour and 30 minutes gives 5400. The int result overflows past about 596,523 hours.
       return ((iHour *60) * 60) + (iMin * 60);
   }
}
