/*
 * Holds one Calendar in the JST zone, started at the current instant, and exposes its date parts
 * with a 1-based month and day-of-week lookups. setDate replaces only year, month and day, so the
 * time from construction stays. Text input is normalized by DateUtil.dateToString first.
 * getLastDay and getMoveDate work on copies and leave the stored date unchanged.
 */
package zin.javalib40.util;

import java.util.Calendar;
import java.util.TimeZone;

public class DateTime
{
    public DateUtil handler = new DateUtil();
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to index 0.
     */
    public static final String arrWeekKor[] = {"일","월","화","수","목","금","토"};
    public static final String arrWeekEng[] = {"Sunday","Monday","Tuesday","Wednesday","Thursday","Friday","Saturday"};
    private Calendar objCalendar;
    
    public DateTime() {
        objCalendar = Calendar.getInstance(TimeZone.getTimeZone("JST"));
    }    
    public DateTime(String argDate) {
        objCalendar = Calendar.getInstance(TimeZone.getTimeZone("JST"));
        setDate(argDate);
    }
    public void setDate(int intYY, int intMM, int intDD) {
        // The month comes in 1-based and is shifted to Calendar's 0-based month. A lenient
        // Calendar rolls a day such as 32 into the next month.
        objCalendar.set(intYY, intMM-1, intDD);
    }
    public void setDate(String argDate) {
        String strDate;
        int intYY,intMM,intDD;
        // Any parse failure, including a null argument, is caught and leaves the previous date in
        // place.
        try 
        {
            strDate = argDate;
            // Pads short input, so "2008" becomes "20080101" and "200803" becomes "20080301".
            if (strDate.length()==4) strDate = strDate + "0101";
            if (strDate.length()==6) strDate = strDate + "01";
            
            strDate = DateUtil.dateToString(strDate);
            // dateToString returns empty for a year outside 1881 to 2043 or a month outside 1 to
            // 12, and the date then stays as it was.
            if(strDate == null || strDate.length() == 0) return;
            intYY = Integer.parseInt(strDate.substring(0,4));
            intMM = Integer.parseInt(strDate.substring(4,6));
            intDD = Integer.parseInt(strDate.substring(6,8));
            setDate(intYY,intMM,intDD);
        } 
        catch (Exception e) {}
    }
    public String getDate() {
        return DateUtil.dateToString(objCalendar);
    }
    public String getDate(String _div) {
        return DateUtil.dateToString(objCalendar,_div);
    }
    public int getYear() {
        return objCalendar.get(Calendar.YEAR);
    }
    public int getMonth() {
        return objCalendar.get(Calendar.MONTH) + 1;
    }
    public int getDay() {
        return objCalendar.get(Calendar.DATE);
    }
    public int getLastDay() {
        Calendar varTemp = (Calendar) objCalendar.clone();
        int intYear = varTemp.get(Calendar.YEAR);
        int intMonth = varTemp.get(Calendar.MONTH) + 1;
        // intMonth is 1-based but set takes a 0-based month, so this sets the first of the next
        // month. For March 2008, April 1 minus one day gives 31.
        varTemp.set(intYear, intMonth, 1);
        varTemp.add(Calendar.DATE, -1);
        return varTemp.get(Calendar.DATE);
    }
    public String getTime() {
        return DateUtil.timeToString(objCalendar);
    }
    public int getHour() {
        return objCalendar.get(Calendar.HOUR_OF_DAY);
    }
    public int getMinute() {
        return objCalendar.get(Calendar.MINUTE);
    }
    public int getSecond() {
        return objCalendar.get(Calendar.SECOND);
    }
    public int getMilliSecond() {
        return objCalendar.get(Calendar.MILLISECOND);
    }
    public String getMoveDate(
        int intYY,
        int intMM,
        int intDD) {
        
        Calendar varTemp = Calendar.getInstance(TimeZone.getTimeZone("JST"));
        // For example, on 20080131, getMoveDate(0, 1, 0) adds one month, Calendar clamps the day
        // to the end of February, and "20080229" is returned.
        varTemp.set(getYear(),getMonth()-1,getDay());
        if (intYY != 0) varTemp.add(Calendar.YEAR, intYY);
        if (intMM != 0) varTemp.add(Calendar.MONTH, intMM);
        if (intDD != 0) varTemp.add(Calendar.DATE, intDD);
        return DateUtil.dateToString(varTemp);
    }
    /**
     * 요일 끌어내기 (일요일(1) ~ 토요일(7))
     * @return int
     */
    public int getDayWeek() {
        return objCalendar.get(Calendar.DAY_OF_WEEK);
    }
    /**
     * 현재 년월의 첫째 날의 요일을 끌어내기.
     * 
     * @return 일요일(1) ~ 토요일(7)
     */
    public int getFirstDayWeek() {
        Calendar varTemp = Calendar.getInstance(TimeZone.getTimeZone("JST"));
        
        int intYear = objCalendar.get(Calendar.YEAR);
        int intMonth = objCalendar.get(Calendar.MONTH);
        varTemp.set(intYear, intMonth, 1);
        return varTemp.get(Calendar.DAY_OF_WEEK);
    }
    /**
     * 요일 끌어내기(한국어)
     * @return
     */
    public String getDayWeekKor(){
        return arrWeekKor[getDayWeek()-1];
    }
    /**
     * 요일 끌어내기(영어)
     * @return
     */
    public String getDayWeekEng(){
        return arrWeekEng[getDayWeek()-1];
    }
}
