/*
 * Static helpers for blank checks with defaults, concatenation, substring replacement, HTML
 * escaping, padding, width-weighted truncation, and splitting or joining strings on a divider.
 * Blank means null, empty after trim, or the text "null". isNull, isNotNull, toBlank and the
 * nullCheck overloads share that rule. replace goes through isNull, so blank text becomes "".
 * Joining and splitting use the character with code 28 as the default divider, and streamToArray
 * and streamToVector split through the same loop.
 */
package zin.javalib40.util;

import java.util.Vector;

public class StringUtil {
	
	// Parameter Method
	public static boolean isNull(String strParam){
		if(strParam == null){
			return true;
		}else{
			if(strParam.trim().length()==0){
			return true;
			}else if ( strParam.equals("null") ) {
				return true;
			}else {
				return false;
			}
		}
	}
	
	// Parameter Method
	public static boolean isNotNull(String strParam){
		if(strParam == null){
			return false;
		}else{
			if(strParam.trim().length()==0){
				return false;
			}else if ( strParam.equals("null") ) {
				return false;
			}else {
				return true;
			}
		}
	}
	
	
	// Parameter Method
	public static String nullCheck(String strValue, String strDefault){
		if(strValue == null){
			return strDefault;
		}else{
			if(strValue.trim().length()==0){
				return strDefault;
			}			
		}
		// The comparison is lower-cased, so "NULL" and "Null" also give the default.
		if ( strValue.toLowerCase().equals("null") ) {
			return strDefault;
		}else {
			return strValue;
		}
	}

	public static int nullCheck(String strValue, int intDefault){
		try{
			int	nString = 0;
			
			if( strValue == null){
				nString = intDefault;
			}else{
				if( strValue.trim().length() == 0 ){
					nString = intDefault;
				}else{
					if ( strValue.toLowerCase().equals("null") ) {
						nString = intDefault;
					}else {
						// parseInt does not trim, so " 5" or "12a" throws, and the catch returns
						// intDefault.
						nString = Integer.parseInt(strValue);
					}
				}
			}
			return nString;
		}catch(Exception ex){
			return intDefault;	
		}		
	}
	
	public static long nullCheck(String strValue, long lngDefault){
		try{
			long lString = 0;
			
			if( strValue == null){
				lString = lngDefault;
			}else{
				if( strValue.trim().length() == 0 ){
					lString = lngDefault;
				}else{
					if ( strValue.toLowerCase().equals("null") ) {
						lString = lngDefault;
					}else {
						// Out-of-range or non-digit text throws, and the catch returns lngDefault.
						lString = Long.parseLong(strValue);
					}
				}
			}
			return lString;
		}catch(Exception ex){
			return lngDefault;	
		}	
	}
	
	


	/**************************************************
	   addUp 메소드
	   연설할 인자로 넘어오는 문자열을 Append한다.
	   strAppend = StringUtil.addUp(strIP, ".");
	   strAppend = StringUtil.addUp(strIP, ".", strIP2);
	   strAppend = StringUtil.addUp(strIP, ".", strIP2, ".");
	   strAppend = StringUtil.addUp(strIP, ".", strIP2, ".", strIP3);
	 **************************************************/
	// Parameter Method
	public static String addUp(String argText1, String argText2){
		StringBuffer sbfText = new StringBuffer();
		
		sbfText.append(argText1);
		sbfText.append(argText2);

		return sbfText.toString();
	}


	// Parameter Method
	public static String addUp(String argText1, String argText2, String argText3){
		StringBuffer sbfText = new StringBuffer();
		
		sbfText.append(argText1);
		sbfText.append(argText2);
		sbfText.append(argText3);

    	return sbfText.toString();
	}


	// Parameter Method
	public static String addUp(String argText1, String argText2, String argText3, String argText4){
		StringBuffer sbfText = new StringBuffer();
		
		sbfText.append(argText1);
		sbfText.append(argText2);
		sbfText.append(argText3);
		sbfText.append(argText4);

    	return sbfText.toString();
	}


	// Parameter Method
	public static String addUp(String argText1, String argText2, String argText3, String argText4, String argText5){
		StringBuffer sbfText = new StringBuffer();
		
		sbfText.append(argText1);
		sbfText.append(argText2);
		sbfText.append(argText3);
		sbfText.append(argText4);
		sbfText.append(argText5);

		return sbfText.toString();
	}
	
	/**
	 * A null array gives "", while a null element is appended by StringBuffer as the text "null".
	 */
	public static String addUp(String[] argText){
		StringBuffer sbfText = new StringBuffer();
		if (argText == null) {
			return "";
		}
    	for(int i=0; i<argText.length; i++) {
    		sbfText.append(argText[i]);
    	}
		
		return sbfText.toString();
	}
	

	// Conversion Method
	public static String toBlank(String strParam){
		if(strParam == null){
			return "";
		}else{
			if(strParam.trim().length()==0){
				return "";
			}else if ( strParam.equals("null") ) {
				return "";
			}else {
				return strParam;
			}
		}
	}

	/**
	 * String Replace Function
	 */
	public static String replace(String strReplaceString, String strOldString,
			String strNewString) {
		
		// Blank or "null" text returns "" even when nothing would be replaced.
		if (isNull(strReplaceString))
			return "";
		return replaceRest(strReplaceString, strOldString, strNewString);
	}

	/**
	 * Replaces every match in a text that may be blank, keeping the text after the last match.
	 */
	private static String replaceRest(String strReplaceString, String strOldString,
			String strNewString) {
		
		// An empty Old String matches nothing.
		int intIndex = strOldString.length() == 0 ? -1 : strReplaceString.indexOf(strOldString);
		
		StringBuffer strBuffer = new StringBuffer();

		
		// 찾으려는 Old String 이 없을 경우
		if( intIndex == -1 ){
			return strReplaceString;
		}
		
		// 찾으려는 Old String 이 있을 경우
		// The search goes on after each match, so inserted text is never rescanned:
		// replace("aa", "a", "aa") gives "aaaa".
		int intFrom = 0;
		while( intIndex > -1 ){
			strBuffer.append( strReplaceString.substring(intFrom,intIndex) + strNewString );
			intFrom = intIndex + strOldString.length();
			intIndex = strReplaceString.indexOf(strOldString, intFrom);
		}
		strBuffer.append( strReplaceString.substring(intFrom) );
		
		return strBuffer.toString();
		
	}

	
	/**
	 * Turns each tab into a space, then collapses each run of spaces into one space, written only
	 * before the next non-space character, so a trailing run is dropped: "\ta  b " becomes " a b".
	 * Blank input gives "" through replace.
	 */
	public static String brankToSpace(String strParam){
	
		String strChar = "";
		String strNewString = "";
		int intLength = 0;
		int intCheck = 0;
		strParam = StringUtil.replace(strParam, "\t", " ");
		
		intLength = strParam.length();
		
		intCheck = 0;
		for(int i=0; i<intLength; i++){
		
			strChar =strParam.substring(i,i+1);
			
			if( " ".equals(strChar) ){
				intCheck++;
			}else{
			
				if(intCheck>0){
					strNewString += " ";
					intCheck =0;
				}
				strNewString += strChar;
			}			
		}
		
		return strNewString;
	}
	
	public static String textToHtml(String strParam){
		// "&" must be escaped first, or the "&" in the "&lt;" and "&gt;" added below would be
		// escaped again.
		strParam = replace(strParam, "&", "&amp;");
		strParam = replace(strParam, "<", "&lt;");
		strParam = replace(strParam, ">", "&gt;");
		strParam = replace(strParam, "\n", "<br>");
		// Spaces are replaced in pairs, so an odd run keeps one plain space: three spaces become
		// "&nbsp;&nbsp; ".
		strParam = replace(strParam, "  ", "&nbsp;&nbsp;");
		strParam = replace(strParam, "\t", "&nbsp;&nbsp;&nbsp;");
		return strParam;
	}
	
	public static String enterToBr(String strParam){
		return replace(strParam, "\n", "<br>");
	}
	
	/**
	 * Compares case-insensitively by upper-casing both strings; a null sorts after any non-null
	 * string, and two nulls are equal.
	 */
	public static int compare(String strCompare1, String strCompare2) {
		int nReturn;
		if(strCompare1 == null && strCompare2 != null) {
			nReturn = 1;
		}else if(strCompare1 != null && strCompare2 == null) {
			nReturn = -1;
		}else if(strCompare1 == null && strCompare2 == null) {
			nReturn = 0;
		}else {
			nReturn = strCompare1.toUpperCase().compareTo(strCompare2.toUpperCase());
		}
		return nReturn;
	}
	
	/**
	 * Longer text is cut to intLength - 1 characters before strTail is added: ("abcdef", 4, "..")
	 * gives "abc..".
	 */
	public static String decrease(String strDecrease, int intLength, String strTail) {
		if (strDecrease.length()>intLength) {
			return strDecrease.substring(0, intLength -1) + strTail;
		}else {
			return strDecrease;
		}
	}
	
	/**
	 *	맨 오른쪽에 String을 특정횟수만큼 붙여넣어 일정 길이로 만든다. 긴 문장을 줄이는 방법은 아니다.
	 **/
	public static String keepRight(String _string, String _char, int _length) {
		String strReturn = _string;
		// Adds _char once per character missing from the starting length, so a one-character _char
		// gives exactly _length: ("7", "0", 3) gives "700"; text already that long comes back
		// unchanged.
		for (int i=strReturn.length(); i< _length; i++) {
			strReturn += _char;
		}
		return strReturn;
	}
	
	/**
	 *	맨 왼쪽에 String을 특정횟수만큼 붙여넣어 일정길이로 만든다. 긴 문장을 줄이는 방법은 아니다.
	 **/
	public static String keepLeft(String _string, String _char, int _length) {
		String strReturn = _string;
		// Same count as keepRight but prepends: ("7", "0", 3) gives "007".
		for (int i=strReturn.length(); i< _length; i++) {
			strReturn = _char + strReturn;
		}
		return strReturn;
	}
	
	/**
	 * Upper-cases the first character and lower-cases the rest, so "hELLO" gives "Hello"; an empty
	 * string comes back as is.
	 */
	public static String firstUpper(String strValue){
		
		String strData = strValue;
		
		if( strData.length() < 1 ){
			strData = strData.toUpperCase();
		}else{
			strData = strData.substring(0,1).toUpperCase() + strData.substring(1,strData.length()).toLowerCase();
		}
		
		return strData;
	}
	
	
	public static String appendCharFront(String _value, int _len, String _char){
		String strValue = _value;
		
		// The counter steps by _char's length, so a longer _char can pass _len: ("7", 4, "00")
		// adds it twice and gives "00007".
		for(int i=_value.length(); i<_len; i+=_char.length()){
			strValue = _char + strValue;
		}
		
		return strValue;
	}
	
	public static String appendCharRear(String _value, int _len, String _char){
		String strValue = _value;
		
		for(int i=_value.length(); i<_len; i+=_char.length()){
			strValue += _char;
		}
		
		return strValue;
	}
	
	
	/**
	 * Counts each char below 256 as 1 and any other as 2, taking chars while the sum is under
	 * argLimit; if any chars remain, the kept prefix plus strAppend is returned. ("abcdef", 4,
	 * "..") keeps four chars and gives "abcd..". With only weight-2 chars and a limit of 5, three
	 * chars are kept (sum 6). Null text or a limit under 4 comes back unchanged.
	 */
	public static String cutStringByByte(String argText, int argLimit, String strAppend){
		String strResult = "";
    	int asc = 0;
    	int asciiSum = 0;
    	int idx = 0;
    	if (argText != null && argLimit >= 4) {
    		int len = argText.length();
	    	while (idx < len && asciiSum < argLimit) {
	    		asc = argText.charAt(idx++);
	    		if (asc < 256) {
	    			asciiSum++;
	    		}else {
	    			asciiSum += 2;
	    		}
	    	}
	    	if (idx < len) {
	    		argText = argText.substring(0, idx) + strAppend;
	    	}
    	}
    	strResult = argText;
    	return strResult;
	}
	
	/*****************************************************
	byteLength 메소드
	문자열의 Byte Length를 리턴한다.
	영문 숫자 등 : 1
	한글 : 2
	*****************************************************/
	public static int byteLength(String argText){
		// Uses the same weights as cutStringByByte: "ab" plus one char at or above 256 gives 4.
		int len = argText.length();
		int asc = 0;
		int asciiSum = 0;
		int idx = 0;
		while (idx < len) {
			asc = argText.charAt(idx++);
			if (asc < 256){
				asciiSum++;
			}else{
				asciiSum += 2;
			}
		}
		return asciiSum;
	}
	
	

	public static String[] streamToArray(String _text) {
		return streamToArray(_text, String.valueOf((char)28));
	}

	/**
	 * Copies each element of streamToVector's result, by toString, into an array of the same size.
	 */
	public static String[] streamToArray(String _text, String _divide) {
		Vector<Object> vctValue = null;
		String strValue[] = null;
		
		vctValue = streamToVector(_text,_divide);
		strValue = new String[vctValue.size()];
		
		for(int i=0;i<vctValue.size();i++) {
			if( i == 0 ) {
				strValue[0] = vctValue.firstElement().toString();
			}else {
				strValue[i] = vctValue.elementAt(i).toString();				
			}
		}
		return strValue;
	}

	/**
	 *	String 배열값을 Stream으로 변형시킨다.
	 **/
	public static String arrayToStream(String[] arrIn) {
		return arrayToStream(arrIn, String.valueOf((char)28));
	}
	
	
	/**
	 * strDivide goes only between elements: an empty array gives "", and a one-element array gives
	 * that element.
	 */
	public static String arrayToStream(String[] arrIn, String strDivide) {
		String strReturn = "";
		
		for(int i=0; i<arrIn.length;i++) {
			if ( i==0 ) {
				strReturn = arrIn[i];
			}else {
				strReturn += strDivide + arrIn[i];
			}
		}
		return strReturn;
	}

	/**
	 *	Delimeter[28] char를 기준으로 String을 분해한다.
	 **/
	public static Vector<Object> streamToVector(String strIn) {
		return streamToVector(strIn, String.valueOf((char)28));
	}

	/**
	 *	사용자가 설정한 Delimeter를 기준으로 String을 분해한다.
	 **/
	public static Vector<Object> streamToVector(String strIn, String strDivide) {
		int intPosition = 0;
		int intLength = strDivide.length();
		String strElement = null;
		Vector<Object> vctReturn = new Vector<Object>();
		
		// Each piece before a divider is trimmed and kept even when empty; the piece after the
		// last divider is kept untrimmed, and only if isNotNull passes. With ",", "a , b,,c "
		// gives "a", "b", "", "c "; "a," gives just "a"; null input gives an empty vector.
		while(strIn != null) {
			intPosition = strIn.indexOf(strDivide);
			
			if( intPosition > -1 ) {
				strElement = strIn.substring(0, intPosition);
				vctReturn.addElement(strElement.trim());
				// Drops the consumed piece and its divider, so the next indexOf finds the
				// following divider.
				strIn = strIn.substring(intPosition + intLength, strIn.length());
			}else {
				if (isNotNull(strIn)) {
					vctReturn.addElement(strIn);
				}
				break;
			}
		}
		return vctReturn;
	}

	/**
	 *	벡터를 stream으로 변형한다.
	 **/
	public static String vactorToStream(Vector<Object> vctIn) {
		return vactorToStream(vctIn, String.valueOf((char)28));
	}
	
	public static String vactorToStream(Vector<Object> vctIn, String strDivide) {
		String strReturn = "";

		// Joins the toString of each element with the divider only between them; an empty vector
		// gives "".
		for(int i=0; i<vctIn.size();i++) {
			if ( i==0 ) {
				strReturn = vctIn.firstElement().toString();
			}else {
				strReturn += strDivide + vctIn.elementAt(i).toString();
			}
		}
		return strReturn;
	}
	


}
