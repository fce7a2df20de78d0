package zin.javalib40.util;

import java.math.RoundingMode;
import java.text.NumberFormat;

/**
 * @see  숫자 관련 유틸클래스
 * @see  isInteger() : 숫자형 여부 
 * @see  intCheck() : 숫자형 여부에 따른 리턴 
 * @see  round() : 반올림 
 * @see  currency() : 컴마
*/
public class NumberUtil {
	/**
	 * @param String
	 * @return boolean
	 * @see 숫자형 여부 체크
	 */
	public static boolean isInteger(String strValue) {
		// Returns false for null, blanks and values outside int range, e.g. "2147483648".
		try {
			Integer.parseInt(strValue);
			return true;
		} catch(Exception ex) {
			return false;
		}
    }

	/**
	 * @param String, int
	 * @return int
	 * @see 인티저 여부 변환
	 */
	public static int intCheck(String strValue, int intDefault) {
		try {
			return !isInteger(strValue) ? intDefault : Integer.parseInt(strValue);
		} catch(Exception ex) {
			return intDefault;
		}
	}

	/**
	 * @param int, int
	 * @return int
	 * @see 반올림.
	 */
	public static int round(int intValue, int intDigit) {

		int intTemp = 1;
		int intData = intValue;
		double dblData = intValue;
		int i;

		// 양수
		if(intDigit > 0){
			// 자리수 지정만큼 수 계산
			for(i = 0; i < Math.abs(intDigit); i++){
				intTemp *= 10;
			}
			// Example: round(1250, 2) gives 12.5, which rounds to 13, then 1300. Math.round rounds
			// halves up, so -1250 gives -1200. A digit of zero or less returns the value
			// unchanged.
			dblData /= intTemp;
		}

		// 반올림
		intData = (int) Math.round(dblData) * intTemp;

		return intData;
	}

	/**
	 * @param double, int
	 * @return double
	 * @see 반올림.
	 */
	public static double round(
			double _value,
			int _digit) {

		int intTemp = 1;
		double dblData = _value;
		int i;

		// 자리수 계산
		for(i = 0; i < Math.abs(_digit); i++){
			intTemp *= 10;
		}

		// 양수
		if(_digit > 0){
			// Positive digits round to tens, hundreds and so on. Zero or negative digits keep
			// |digit| decimals, e.g. round(3.14159, -2) gives 3.14.
			dblData /= intTemp;
			dblData = (double) Math.round(dblData) * intTemp;

		// 0 또는 음수
		} else{
			dblData *= intTemp;
			dblData = (double) Math.round(dblData) / intTemp;
		}

		return dblData;
	}

	/**
	 * @param int
	 * @return String
	 * @see 컴마찍어서 리턴.
	 */
	public static String currency(int intValue) {

		// Uses the default locale, which groups thousands and keeps at most three decimals.
		NumberFormat nfmFormat = NumberFormat.getNumberInstance();

		return nfmFormat.format(intValue);
	}

	/**
	 * @param double
	 * @return String
	 * @see 컴마찍어서 리턴.
	 */
	public static String currency(double dblValue) {

		NumberFormat nfmFormat = NumberFormat.getNumberInstance();

		return nfmFormat.format(dblValue);
	}

	/**
	 * @param double, int
	 * @return String
	 * @see 컴마찍어서 소숫점 자리수만큼 잘라 리턴.
	 */
	public static String currency(double _value,
            int _digit) {

		// Digits past _digit are cut, not rounded.
		NumberFormat nfmFormat = NumberFormat.getNumberInstance();
		nfmFormat.setMaximumFractionDigits(Math.abs(_digit));
		nfmFormat.setRoundingMode(RoundingMode.DOWN);
		String strValue = nfmFormat.format(_value);
		int intPos = strValue.indexOf(".");

		// 소숫점이 없으면 추가
		if(intPos < 0){
			// Padding leaves at least five decimals, so |digit| up to 5 always fits the cut below.
			// Example: 1234.5 with digit 2 becomes "1,234.500000", then "1,234.50".
			strValue += ".00000";
			intPos = strValue.indexOf(".");

		// 소숫점 앞자리만 0
		}else if(intPos == 0){
			strValue = "0" + strValue + "00000";

			intPos = 1;

		// 0 붙이기
		}else{
			strValue += "00000";
		}

		// 정수부만
		if(_digit == 0){
			strValue = strValue.substring(0, intPos);

		// 자리수만큼 자르기
		}else{
			strValue = strValue.substring(0, intPos + Math.abs(_digit) +1);
		}

		return strValue;
	}
}
