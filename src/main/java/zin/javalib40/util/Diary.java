package zin.javalib40.util;

public class Diary extends DateTime {

	/**
     * 요일 스트링 한국어 요일 배열.
     * 
     * @param  none.
     * @return 한국어 요일 배열.
     */
	public String[] getWeekStreamKor()
	{
	    // The shared static array itself is returned, so writing to it changes it for every
	    // DateTime.
	    return arrWeekKor;
	}
	
	/**
     * 요일 스트링 영어 요일 배열.
     * 
     * @param  none.
     * @return 영어 요일 배열.
     */
	public String[] getWeekStreamEng()
	{
	    return arrWeekEng;
	}
    
	/**
     * 월을 2차원 Array형태로 귀환.
     * 
     * @param  none.
     * @return 당월의 주수를 담은 2차원의 Array형태로.
     */
    public int[][] getMonthDiary() {
        // Rows are weeks starting on Sunday. Cells before day 1 and after the last day stay 0.
        int intTemp = 0;
        int firstDay = super.getFirstDayWeek();
        int lastDay = super.getLastDay();
        int intWeekend = getWeekCount();
        int k = 0, h = 0;
        int[][] arrCate = new int[intWeekend][7];
        
        // A month starting on Sunday (1) has no leading blanks. firstDay - 1 is at most 6, so the
        // wrap inside this loop never fires.
        for(intTemp = 0; intTemp < firstDay - 1 ; intTemp++) {
            arrCate[k][intTemp] = 0;
            h++;
            if (h == 7){
                k++;
                h = 0;
            }
        }
    
    for(intTemp = 0; intTemp < lastDay; intTemp++) {
        arrCate[k][h] = intTemp+1;
        h++;
        if (h == 7){
            k++;
            h = 0;
        }
    }
    return arrCate;
    }
    
    public int getWeekCount() {
        int firstDay = super.getFirstDayWeek();
        int lastDay = super.getLastDay();
        int intWeekend = 0;
        // Leading blanks plus days, rounded up to whole weeks. March 2008 starts on Saturday (7),
        // so 6 + 31 = 37 gives 6 rows.
        if ((firstDay - 1 + lastDay)%7 == 0)
            intWeekend = (firstDay - 1 + lastDay)/7;
        else
            intWeekend = ((firstDay - 1 + lastDay)/7) + 1;
        return intWeekend;
    }
}
