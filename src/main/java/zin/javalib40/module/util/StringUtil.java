package zin.javalib40.module.util;

import java.util.Vector;

public class StringUtil {
    /**
     * 입력 스트링 값이 유효한지 검사한다.
     * @param strParam         입력값
     * @return 유효성여부(유효하지 않으면 true)
     */
    public static boolean isNull(String strParam) {
        // True for null, empty, whitespace-only and the exact text "null". "NULL" counts as valid
        // here, unlike in nullCheck.
        if (strParam == null || strParam.trim().length() == 0)  {
            return true;
        } else {
            if (strParam.equals("null")) return true;
            else return false;
        }
    }

    /**
     * 입력 스트링 값이 유효한지 검사한다.
     * @param strParam         입력값
     * @return 유효성여부(유효하지 않으면 false)
     */
    public static boolean isNotNull(String strParam) {
        // Always the opposite of isNull for the same input.
        if (strParam == null || strParam.trim().length() == 0)  {
            return false;
        } else {
            if (strParam.equals("null")) return false;
            else return true;
        }
    }

    /**
     * 입력값이 유효한지 검사한 후 기본값을 적용한다.(문자열 비교)
     * @param  strValue         문자열 변수
     * @param  strDefault 기본 문자열 값
     * @return 기본 값이 세팅된 문자열
     */
    public static String nullCheck(String strValue, String strDefault) {
        // Any case of "null" counts as missing here. A valid value is returned untrimmed.
        if (strValue != null && strValue.trim().length() != 0 && !strValue.toLowerCase().equals("null")) return strValue;
        else return strDefault;
    }

    /**
     * 숫자로 표시된 문자열이 널 값인지 판단후 숫자로 리턴한다.(문자열 비교)
     * @param strValue         입력값
     * @param intDefault    기본값
     * @return              숫자로 된 결과값
     */
    public static int nullCheck(String strValue, int intDefault) {
        try {
            // Integer.parseInt does not trim, so " 12" passes the blank test but fails to parse
            // and returns intDefault. Values outside the int range also return intDefault.
            if (strValue == null || strValue.trim().length() == 0 || strValue.toLowerCase().equals("null")) return intDefault;
            else return Integer.parseInt(strValue);
        } catch (Exception ex) {
            return intDefault;
        }
    }

    /**
     * 숫자로 표시된 문자열이 널 값인지 판단후 숫자로 리턴한다.(문자열 비교)
     * @param  strValue         입력값
     * @param  lngDefault   기본값
     * @return               숫자로 된 결과값
     */
    public static long nullCheck(String strValue, long lngDefault) {
        try {
            // Same rules as the int version, using the long range.
            if (strValue == null || strValue.trim().length() == 0 || strValue.toLowerCase().equals("null")) return lngDefault;
            else return Long.parseLong(strValue);
        } catch (Exception ex) {
            return lngDefault;
        }
    }

    /**<pre>
     * 입력된 문자열들을 하나(argText로)인된 값으로 리턴한다.
     * @param       argText     문자열1
     * @param       argText     문자열2
     * @return      argText+argText
     *</pre>
     */
    public static String addUp(String argText1, String argText2) {
        // StringBuffer appends a null argument as the text "null", so addUp(null, "a") gives
        // "nulla". The same holds for every addUp overload.
        StringBuffer sbfText = new StringBuffer();

        sbfText.append(argText1);
        sbfText.append(argText2);

        return sbfText.toString();
    }

    /**<pre>
     * 입력된 문자열들을 하나(argText로)인된 값으로 리턴한다.
     * @param       argText     문자열1
     * @param       argText     문자열2
     * @param       argText     문자열3
     * @return      argText+argText+argText
     *</pre>
     */
    public static String addUp(String argText1, String argText2, String argText3) {
        StringBuffer sbfText = new StringBuffer();

        sbfText.append(argText1);
        sbfText.append(argText2);
        sbfText.append(argText3);

        return sbfText.toString();
    }

    /**<pre>
     * 입력된 문자열들을 하나(argText로)인된 값으로 리턴한다.
     * @param       argText     문자열1
     * @param       argText     문자열2
     * @param       argText     문자열3
     * @param       argText     문자열4
     * @return      argText+argText+argText+argText
     *</pre>
     */
    public static String addUp(String argText1, String argText2, String argText3, String argText4) {
        StringBuffer sbfText = new StringBuffer();

        sbfText.append(argText1);
        sbfText.append(argText2);
        sbfText.append(argText3);
        sbfText.append(argText4);

        return sbfText.toString();
    }

    /**<pre>
     * 입력된 문자열들을 하나(argText로)인된 값으로 리턴한다.
     * @param       argText     문자열1
     * @param       argText     문자열2
     * @param       argText     문자열3
     * @param       argText     문자열4
     * @param       argText     문자열5
     * @return     argText+argText+argText+argText+argText
     *</pre>
     */
    public static String addUp(String argText1, String argText2, String argText3, String argText4, String argText5) {
        StringBuffer sbfText = new StringBuffer();

        sbfText.append(argText1);
        sbfText.append(argText2);
        sbfText.append(argText3);
        sbfText.append(argText4);
        sbfText.append(argText5);

        return sbfText.toString();
    }

    /**<pre>
     * 입력된 문자열배열들을 하나(argText로)인된 값으로 리턴한다.
     * @param       argText     문자열배열
     * @return     argText+argText+argText+argText+argText
     *</pre>
     */
    public static String addUp(String[] argText) {
        StringBuffer sbfText = new StringBuffer();

        // A null array gives "", but null elements still append "null".
        if (argText != null) {
            for(int i = 0; i < argText.length; i++) {
                sbfText.append(argText[i]);
            }
        }

        return sbfText.toString();
    }

    /**
     * 입력값이 유효한지 검사한 후 빈이면 ""(공백) 값을 적용한다.(문자열 비교)
     * @param  strParam 문자열 변수
     * @return 기본 값이 세팅된 문자열
     */
    public static String toBlank(String strParam) {
        // Uses the same blank rules as isNull. A non-blank value is returned untrimmed.
        if (strParam == null || strParam.trim().length() == 0) {
            return "";
        } else {
            if (strParam.equals("null")) return "";
            else return strParam;
        }
    }

    /**
     * 스트링내의 지정된 값을 변경한다.
     * @param strReplaceString     원본값
     * @param strOldString                 기존값
     * @param strNewString               변경값
     * @return      변경된 문자열
     */
    public static String replace(String strReplaceString, String strOldString, String strNewString) {
        // Null, blank or "null" input gives "".
        if (isNull(strReplaceString)) return "";
        return replaceRest(strReplaceString, strOldString, strNewString);
    }

    /**
     * Replaces every match in a text that may be blank, keeping the text after the last match.
     * Matches are taken left to right and inserted text is not searched again, so
     * replace("aaa", "aa", "a") gives "aa". An empty search string matches nothing.
     */
    private static String replaceRest(String strReplaceString, String strOldString, String strNewString) {
        int intIndex = strOldString.length() == 0 ? -1 : strReplaceString.indexOf(strOldString);
        StringBuffer strBuffer = new StringBuffer();

        if(intIndex == -1) {
            return strReplaceString;
        } else {
            int intFrom = 0;
            while(intIndex > -1) { /*더 검색할 스트링 존재*/
                strBuffer.append(strReplaceString.substring(intFrom, intIndex) + strNewString);
                intFrom = intIndex + strOldString.length();
                intIndex = strReplaceString.indexOf(strOldString, intFrom);
            }
            strBuffer.append(strReplaceString.substring(intFrom));
        }

        return strBuffer.toString();
    }

    /**
     * 스트링내의 연이은 space문자를 space 한개로 치환한다.(n개의 space를 하나의 space로 변환한다)
     * @param  strParam
     * @return 변경된 문자열
     */
    public static String brankToSpace(String strParam) {
        String strChar = "";
        String strNewString = "";
        int intLength = 0;
        int intCheck = 0;

        // Tabs become spaces first, then each run of spaces collapses to one, so "a \t b" gives "a
        // b". A leading run becomes one space, trailing spaces are dropped, and blank input gives
        // "".
        strParam = replace(strParam, "\t", " ");
        intLength = strParam.length();
        intCheck = 0;

        for(int i = 0; i < intLength; i++) {
            strChar = strParam.substring(i, i+1);
            if(" ".equals(strChar)) {
                intCheck++;
            } else {
                if(intCheck > 0) {
                    strNewString = strNewString + " ";
                    intCheck = 0;
                }

                strNewString = strNewString + strChar;
            }
        }

        return strNewString;
    }

    /**
     * <, >, &, 라인피드, 탭(3개의 &nbsp;로 변환)을 각각의 html태그로 치환한다..
     * @param strParam         변경할 원본 문자
     * @return           변경된 Html문자
     */
    public static String textToHtml(String strParam) {
        // "&" must be escaped first. Otherwise the "&" in "&lt;" and "&gt;" would become
        // "&amp;lt;" and "&amp;gt;".
        strParam = replace(strParam, "&", "&amp;");
        strParam = replace(strParam, "<", "&lt;");
        strParam = replace(strParam, ">", "&gt;");
        strParam = replace(strParam, "\n", "<br>");
        // Only pairs are converted, so three spaces give "&nbsp;&nbsp; ". Quotes are left as they
        // are.
        strParam = replace(strParam, "  ", "&nbsp;&nbsp;");
        strParam = replace(strParam, "\t", "&nbsp;&nbsp;&nbsp;");

        return strParam;
    }

    /**
     * Enter를 br 태그로 변환한다.
     * @param strParam         변경할 원본 문자열
     * @return          변경된 문자열
     */
    public static String enterToBr(String strParam) {
        return replace(strParam, "\n", "<br>");
    }

    /**
     * 입력된 두 문자열을 비교한다.
     * @param strCompare1         대상1
     * @param strCompare2         대상2
     * @return               비교결과 (대소문자 차이 없음)
     * 1 : strCompare1 값이 NULL , strCompare2 != NULL
     * 0 : 두 값이 같음
     * -1 : strCompare1 != NULL , strCompare2 값이 NULL
     */
    public static int compare(String strCompare1, String strCompare2) {
        // A null sorts after any non-null string, and two nulls are equal. Both sides are
        // upper-cased in the default locale before comparing.
        if (strCompare1 == null && strCompare2 != null) return 1;
        if (strCompare1 != null && strCompare2 == null) return -1;
        if (strCompare1 == null && strCompare2 == null) return 0;

        return strCompare1.toUpperCase().compareTo(strCompare2.toUpperCase());
    }

    /**
     * 변환 문자열이 길면 일부분을 잘라 준다.문자열 분리
     * @param strDecrease     : 변경전 문자열 반환값은 삭제후 문자열
     * @param intLength    : 최대크기 길이
     * @param strTail       : ~
     * @return strDecrease : 반환값은 삭제후 문자열
     */
    public static String decrease(String strDecrease, int intLength, String strTail) {
        // The cut keeps intLength - 1 characters before strTail, so ("abcdef", 4, "~") gives
        // "abc~": four characters for a one-character tail.
        if(strDecrease.length() > intLength) {
            return strDecrease.substring(0, intLength - 1) + strTail;
        } else {
            return strDecrease;
        }
    }

    /**
     * 문자열 뒤(오른쪽)에 _char를 붙여 _length 길이까지 채운다.(문자열 길이 비교)
     * @param  _string         문자열 변수
     * @param  _char          채울 문자열 값
     * @param  _length          전체 길이
     * @return 남은 부분이 채워진 문자열
     */
    public static String keepRight(String _string, String _char, int _length) {
        String strReturn = _string;

        // Adds one _char per missing position, so a longer _char overshoots: ("ab", "xy", 4) gives
        // "abxyxy". Input already at or over _length is returned unchanged.
        for (int i=strReturn.length();i<_length;i++){
            strReturn = strReturn + _char;
        }
        return strReturn;
    }

    /**
     * 문자열 앞(왼쪽)에 _char를 붙여 _length 길이까지 채운다.(문자열 길이 비교)
     * @param  _string         문자열 변수
     * @param  _char          채울 문자열 값
     * @param  _length          전체 길이
     * @return 남은 부분이 채워진 문자열
     */
    public static String keepLeft(String _string, String _char, int _length) {
        String strReturn = _string;
        // Counts the same way as keepRight but adds on the left.
        for (int i=strReturn.length();i<_length;i++){
            strReturn = _char + strReturn;
        }
        return strReturn;
    }

    /**
     * 문자열 뒤(오른쪽)에 appendString을 붙여 length까지 채운다.(문자열의 바이트 수 비교)
     * @param  targetString         문자열 변수
     * @param  appendString 채울 문자열 값
     * @param  length          전체 바이트 수
     * @return 남은 부분이 채워진 문자열
     */
    public static String keepRightByteSize(String targetString, String appendString, int length) {
        String strReturn = targetString;
        // Length is measured in the platform default charset, so the padding amount depends on it.
        // In UTF-8 one Hangul syllable counts as 3 bytes. One appendString is added per missing
        // byte.
        byte[] byteReturn = strReturn.getBytes();

        for (int i=byteReturn.length;i<length;i++){
            strReturn = strReturn + appendString;
        }
        return strReturn;
    }

    /**
     * 문자열 앞(왼쪽)에 appendString을 붙여 length까지 채운다.(문자열의 바이트 수 비교)
     * @param  targetString         문자열 변수
     * @param  appendString 채울 문자열 값
     * @param  length          전체 바이트 수
     * @return 남은 부분이 채워진 문자열
     */
    public static String keepLeftByteSize(String targetString, String appendString, int length) {
        String strReturn = targetString;
        // Counts the same way as keepRightByteSize but adds on the left.
        byte[] byteReturn = strReturn.getBytes();

        for (int i=byteReturn.length;i<length;i++){
            strReturn = appendString + strReturn;
        }
        return strReturn;
    }

    /**
     * 문자열의 첫자는 대문자로 나머지는 소문자로 표기한다.
     * @param  strValue
     * @return
     */
    public static String firstUpper(String strValue) {
        String strData = strValue;

        // An empty string comes back empty; otherwise "hELLO" gives "Hello".
        if (strData.length() < 1) {
            strData = strData.toUpperCase();
        } else {
            strData = strData.substring(0,1).toUpperCase() + strData.substring(1,strData.length()).toLowerCase();
        }

        return strData;
    }

    /**
     * 정해진 길이 이하 만큼 지정된 _char로 체워 넣는다.
     * (_char가 2개일경우 처리불가)
     * @param  _value String
     * @param  _len int
     * @param  _char String
     * @return String
     */
    public static String appendCharFront(String _value, int _len, String _char) {
        String strValue = _value;

        // Steps by _char.length(), so a multi-character fill can pass _len: ("7", 4, "ab") gives
        // "abab7".
        for(int i = _value.length(); i<_len; i+=_char.length()) {
            strValue = _char + strValue;
        }

        return strValue;
    }

    /**
     * 정해진 길이 이하 만큼 지정된 _char로 체워 넣는다.
     * (_char가 2개일경우 처리불가)
     * @param  _value String
     * @param  _len int
     * @param  _char String
     * @return String
     */
    public static String appendCharRear(String _value, int _len, String _char) {
        String strValue = _value;

        // Steps the same way as appendCharFront but adds at the end.
        for(int i = _value.length(); i<_len; i+=_char.length()) {
            strValue += _char;
        }

        return strValue;
    }

    /**
     * 입력된 문자열을 바이트수로 계산하여 지정된 개수(전각 문자는 2로 카운트)이하만 리턴한다.
     * @param  argText    변경할 문자열
     * @param  argLimit    최대글자수
     * @param  strAppend    붙일 문자열
     * @return streamString 변경된 문자열
     */
    public static String cutStringByByte (String argText, int argLimit, String strAppend) {
        // Limits under 4 return the text unchanged. Chars below 256 weigh 1 and all others weigh
        // 2. The loop stops once the weight reaches argLimit, so a wide char can take it to
        // argLimit + 1. ("가나다", 4, "..") gives "가나..". strAppend is added only when text was cut,
        // and its own weight is not counted.
        if(argText == null || argLimit < 4) return argText;

        int    intLen  = argText.length();
        int intCnt  = 0;
        int intIndex = 0;

        while (intIndex < intLen && intCnt < argLimit) {
            if(argText.charAt(intIndex++) < 256) {      //반각
                intCnt++;
            } else {                                    //전각은 용량을 2byte로 계산한다.
                intCnt+= 2;
            }
        }

        if (intIndex < intLen) argText = argText.substring(0, intIndex) + strAppend;

        return argText;
    }

    /**
     * 입력된 문자열의 길이(byte)를 리턴한다.
     * @param argText 문자열
     * @return 문자열의 길이
     */
    public static int byteLength(String argText) {
        // Weighs chars the same way as cutStringByByte rather than by an encoding, so "a가" gives
        // 3.
        int intLen = argText.length();
        int intCnt = 0;
        int intIndex = 0;

        while (intIndex < intLen) {
            if (argText.charAt(intIndex++) < 256) {     //반각
                intCnt++;
            } else {                                    //전각은 용량을 2byte로 계산한다.
                intCnt += 2;
            }
        }

        return intCnt;
    }

    /**
     * 구분자를 이용해서 입력 스트림으로 부터 배열을 구성한다.
     * @param   _text      입력 스트림 문자열
     * @return          문자열 배열
     */
    public static String[] streamToArray(String _text) {
        // The default separator is char 28, the same one every stream method in this class uses.
        return streamToArray(_text, String.valueOf((char)28));
    }

    /**
     * 구분자를 이용해서 입력 스트림으로 부터 배열을 구성한다.
     * @param   _text      입력 스트림 문자열
     * @param   _divide String 구분자
     * @return          문자열 배열
     */
    public static String[] streamToArray(String _text, String _divide) {
        // The size comes from streamToVector, so its trimming and trailing-element rules apply
        // here too.
        Vector<String> vctValue = streamToVector(_text, _divide);
        String[] strValue = new String[vctValue.size()];

        for(int i=0;i<vctValue.size();i++){
            if(i==0){
                strValue[0]=vctValue.firstElement().toString();
            }else{
                strValue[i]=vctValue.elementAt(i).toString();
            }
        }

        return strValue;
    }

    /**
     * 문자열 array를 구분자를 이용해서 stream 형태로 만든다.
     * @param arrIn 문자열 array
     * @return stream 형태로 변환된 문자열
     */
    public static String arrayToStream(String[] arrIn) {
        return arrayToStream(arrIn, String.valueOf((char)28));
    }

    /**
     * 문자열 array를 구분자를 이용해서 stream 형태로 만든다.
     * @param arrIn        문자열 array
     * @param strDivide 구분자(지정하지 않으면 \\28)
     * @return stream 형태로 변환된 문자열
     */
    public static String arrayToStream(String[] arrIn, String strDivide) {
        String strReturn = "";

        // An empty array gives "". Elements are joined as they are, but splitting back with
        // streamToVector trims them.
        for(int i=0;i < arrIn.length;i++){
            if(i==0) {
                strReturn = arrIn[i];
            } else {
                strReturn += strDivide + arrIn[i];
            }
        }

        return strReturn;
    }

    /**
     * 지정된 문자열을 ASCII 번호 28 해당 문자를 기준으로 분리한다.
     * @param strIn     스트림 형태 문자열
     * @return          분리된 문자열
     */
    public static Vector<String> streamToVector(String strIn) {
        return streamToVector(strIn, String.valueOf((char)28));
    }

    /**
     * 지정 된 구분문자를 기준으로 문자열을 분리한다.
     * @param strIn		스트림 형태 문자열
     * @param strDivide 구분문자
     * @return          분리된 문자열
     */
    public static Vector<String> streamToVector(String strIn, String strDivide) {
        int intPosition = 0;
        // Elements before each separator are trimmed and kept even when empty. The text after the
        // last separator is kept untrimmed, or dropped if blank or "null". With ",", " a , b ,"
        // gives ["a", "b"] and "a,,b" gives ["a", "", "b"]. Null input gives an empty Vector.
        int intLength = strDivide.length();
        String strElement = null;
        Vector<String> vctReturn = new Vector<String>();

        while (strIn != null) {
            intPosition = strIn.indexOf(strDivide);
            if(intPosition > -1) {
                strElement = strIn.substring(0, intPosition);
                vctReturn.addElement(strElement.trim());
                strIn = strIn.substring(intPosition + intLength, strIn.length());
            } else {
                if (StringUtil.isNotNull(strIn)) {
                    vctReturn.addElement(strIn);
                }
                break;
            }
        }

        return vctReturn;
    }

    /**
     * Vector를 구분자를 이용해서 stream형태로 만든다.
     * @param vctIn Stream 형태로 변환할 Vector
     * @return Stream 형태로 변환된 문자열
     */
    public static String vactorToStream(Vector<Object> vctIn) {
        return vactorToStream(vctIn, String.valueOf((char)28));
    }

    /**
     * Vector를 구분자를 이용해서 stream형태로 만든다.
     * @param vctIn Stream 형태로 변환할 Vector
     * @param strDivide 구분자(지정하지 않으면 \\28)
     * @return Stream 형태로 변환된 문자열
     */
    public static String vactorToStream(Vector<Object> vctIn, String strDivide) {
        String strReturn = "";

        // An empty Vector gives "". toString is called on every element, so none may be null.
        for(int i = 0; i < vctIn.size(); i++) {
            if(i == 0) {
                strReturn = vctIn.firstElement().toString();
            } else {
                strReturn += strDivide + vctIn.elementAt(i).toString();
            }
        }

        return strReturn;
    }

}
