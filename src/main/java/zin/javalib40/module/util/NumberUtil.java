package zin.javalib40.module.util;

import java.math.RoundingMode;
import java.text.NumberFormat;

public class NumberUtil {
    /**
     * 입력 문자열이 Integer 타입이 될 수 있는 지평가 한다..
     * @param  strValue 입력 문자열
     * @return Integer로 변환 할수 있는지 여부
     */
    public static boolean isInteger(String strValue) {
        try {
            // parseInt rejects null, blanks, surrounding spaces, decimals and values outside the
            // int range. All of these give false.
            Integer.parseInt(strValue);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * 입력 문자열을 Integer로 변환한다. 변환할 수 없으면 기본 값을 반환한다.
     * @param  strValue 입력 문자열
     * @return 변환된 값 또는 기본 값
     */
    public static int intCheck(String strValue, int intDefault) {
        try {
            // isInteger has already screened the input, so the catch only guards the second parse.
            if (!isInteger(strValue)) return intDefault;
            return Integer.parseInt(strValue);
        } catch (Exception ex) {
            return intDefault;
        }
    }

    /**
        * 정수형 데이터를 위한 반올림을 한다.
        * @param
                int intValue 값
            int intDigit 반올림할 자릿수
                양수 ex) 1 과 같이 입력할 경우 10 단위로 반올림
                0 이하일 경우 값을 그대로 반환
         * @return int
     */
    public static int round(int intValue, int intDigit) {
        // intDigit 2 on 1250 gives 12.5, which rounds to 13, so the result is 1300. Math.round
        // rounds half up, so -1250 gives -1200. An intDigit of 0 or less returns intValue
        // unchanged.
        int intTemp = 1;
        int intData = intValue;
        double dblData = intValue;

        if(intDigit > 0) {
            for(int i=0; i< Math.abs(intDigit); i++) {
                intTemp *= 10;
            }
            dblData = dblData / intTemp;
        }

        // The int cast applies to the rounded value before it is multiplied by intTemp.
        intData = (int)Math.round(dblData)*intTemp;

        return intData;
    }

    /**
     * 실수형 데이터를 위한 반올림을 한다.
     * @param
           _value         값
           _digit         반올림할 자릿수
               양수 ex) 1 과 같이 입력할 경우 10 단위로 반올림
                   0 일 경우 1단위 미만은 반올림
               음수 ex) -1 과 같이 입력할경우 소숫점 1자리 미만을 반올림
     * @return double
     */
    public static double round(double _value, int _digit) {
        // _digit -2 on 3.14159 gives 3.14, and _digit 1 on 1234.5 gives 1230. Binary doubles can
        // move halves: 2.675 with -2 gives 2.67 because 2.675*100 is just under 267.5.
        int intTemp = 1;
        double dblData = _value;

        for(int i=0; i<Math.abs(_digit); i++) intTemp *= 10;

        if(_digit>0) {
            dblData = dblData / intTemp;
            dblData = (double)Math.round(dblData) * intTemp;
        } else {
            dblData = dblData * intTemp;
            dblData = Math.round(dblData) / (double)intTemp;
        }

        return dblData;
    }

    /**
     * 정수를 화폐 모양으로 콤마대입후 반환
     * @param  intValue 정수
     * @return 화폐 모양으로 콤마대입
     */
    public static String currency(int intValue) {
        // Grouping follows the default locale, e.g. 1234567 gives "1,234,567" in an English
        // locale.
        NumberFormat nfmFormat = NumberFormat.getNumberInstance();
        return nfmFormat.format(intValue);
    }

    /**
    * 더블을 화폐 모양으로 콤마대입후 반환
    * @param  dblValue 더블
    * @return 화폐 모양으로 콤마대입
    */
    public static String currency(double dblValue) {
        // NumberFormat keeps at most three fraction digits by default, so 1234.5678 gives
        // "1,234.568".
        NumberFormat nfmFormat = NumberFormat.getNumberInstance();
        return nfmFormat.format(dblValue);
    }

    /**
    * 실수를 화폐 모양으로 콤마대입후 반환
        * @param
           _value         값
           _digit         소숫점 이하 표시할 자릿수(절대값 기준, 나머지는 버림)
                   0 일 경우 정수 부분만 표시
    * @return String
    */
    public static String currency(double _value, int _digit) {
        // Pads the fraction with zeros, then truncates. (1234.5, 2) gives "1,234.5", then
        // "1,234.500000", then "1,234.50". An integer value gets only five zeros, so |_digit| must
        // stay at 5 or less.
        // Digits past _digit are cut, not rounded.
        NumberFormat nfmFormat = NumberFormat.getNumberInstance();
        nfmFormat.setMaximumFractionDigits(Math.abs(_digit));
        nfmFormat.setRoundingMode(RoundingMode.DOWN);
        String strValue = nfmFormat.format(_value);
        // Assumes the default locale writes "." as the decimal separator.
        int intPos = strValue.indexOf(".");

        if(intPos<0) {
            strValue += ".00000";
            intPos = strValue.indexOf(".");
        } else if(intPos==0) {
            strValue = "0" + strValue + "00000";
            intPos = 1;
        } else {
            strValue += "00000";
        }

        if(_digit==0) {
            strValue = strValue.substring(0, intPos);
        } else {
            strValue = strValue.substring(0, intPos+Math.abs(_digit)+1);
        }

        return strValue;
    }
}
