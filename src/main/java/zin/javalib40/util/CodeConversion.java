package zin.javalib40.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.BitSet;

/**
 * Static helpers that re-decode strings between charsets and convert them to and from hex text.
 */
public class CodeConversion 
{

	/**
	 * 이 변수에 설정되어 있지 않으면 코드화(인코딩)함.
	 */
	static BitSet varNotConv = new BitSet(256);
	/**
	 * This is 32. Subtracting it turns the lowercase a-f from Character.forDigit into A-F.
	 */
	static final int intCaseDiff = ('a' - 'A');
	static
	{
		// 알파벳 문자.
		for(int i='a'; i<='z'; i++) 
			varNotConv.set(i);
		
		for(int i='A'; i<='Z'; i++) 
			varNotConv.set(i);
		
		// 아라비아 숫자.
		for(int i='0'; i<='9'; i++) 
			varNotConv.set(i);
		
		// 특수 문자.
		varNotConv.set(' ');
		varNotConv.set('-');
		varNotConv.set('_');
		varNotConv.set('.');
		varNotConv.set('*');
	}
	
	/**
     * 한국어 인코딩후 해독함.
     * 예) String strTemp = "한국어 ABC";
     * <ul><li>&nbsp;&nbsp; strEnc = korEncoding(strTemp,"8859_1,EUC-KR");</li></ul>
     * <ul><li>&nbsp;&nbsp; strDec = korEncoding(strEnc,"EUC-KR,8859_1");</li></ul>
     * 
     * @param  String 인코드 문장
     * @return 인코딩을 설정한 문장.

     */
	public static String korEncoding(String _value, String _sets) throws Exception 
    {
        if(StringUtil.isNull(_value) || StringUtil.isNull(_sets))
            return _value;

        // Splits at the last comma, so "8859_1,EUC-KR" gives "8859_1" and "EUC-KR". Without a
        // comma, lastIndexOf is -1 and substring(0, -1) throws.
        String strSets1 = _sets.substring(0, _sets.lastIndexOf(",")).trim();
        String strSets2 = _sets.substring(_sets.lastIndexOf(",") + 1, 
        _sets.length()).trim();

        return korEncoding(_value, strSets1, strSets2);
    }

    /**
     * 한국어 인코딩후 해독함.
     * 예) String strTemp = "한국어 ABC";
     * <ul><li>&nbsp;&nbsp; strEnc = korEncoding(strTemp,"8859_1","EUC-KR");</li></ul>
     * <ul><li>&nbsp;&nbsp; strDec = korEncoding(strEnc,"EUC-KR","8859_1");</li></ul>
     * 
     * @param  String 인코드 문장
     * @param  String 인코드 전의 기준
     * @param  String 인코드후의 기준.
     * @return 인코딩을 설정한 문장.

     */
    public static String korEncoding( String _value, String _frSets, String _toSets) 
        throws Exception
    {
        if(StringUtil.isNull(_value) || StringUtil.isNull(_frSets) || StringUtil.isNull(_toSets))
            return _value;
    
    // Encodes with _frSets and decodes those bytes as _toSets. An unsupported charset name throws
    // UnsupportedEncodingException.
    return new String(_value.getBytes(_frSets), _toSets);
    }

    /**
      * * 16진법 인코딩.
      * 예) String strTemp = "한국어 ABC";
      * strEnc = hexEncoding(strTemp);
      * strDec = hexDecoding(strEnc);
      * 
      * @param  String 인코드 문장.
      * @return 인코딩을 설정한 문장.

      */
	public static String hexEncoding( String _value ) {

	    if(StringUtil.isNull(_value)) return "";

	    byte varByte = 10;  // 초기 버퍼 크기
	    StringBuffer varStrBuffer = new StringBuffer(_value.length());  // 최소한의 string버퍼
	    ByteArrayOutputStream varByteStream = new ByteArrayOutputStream(varByte);
	    // The writer uses the platform default charset, so the number of bytes per char depends on
	    // the JVM.
	    OutputStreamWriter varStreamWriter = new OutputStreamWriter(varByteStream);

	    for(int i=0; i<_value.length(); i++) {

	        char strChar = _value.charAt(i);
	        // Chars of 256 and above are never set in the BitSet, so they always take this branch.
	        if(!varNotConv.get(strChar)) {
	            try {
	                varStreamWriter.write(strChar);
	                // The flush pushes the char's bytes into varByteStream before toByteArray
	                // reads them.
	                varStreamWriter.flush();
	            } catch(IOException ex) {
	                // Discards any partial bytes, so the char is left out of the result.
	                varByteStream.reset();  // 여기까지면 뭐가 이상하다.
	                continue;
	            }

	            byte[] varByteArray = varByteStream.toByteArray();
	            for(int j=0; j<varByteArray.length; j++) {
	                // A negative byte sign-extends under >>4, and the &0xf keeps only the high
	                // nibble. A byte 0x3F gives "3" and then "F".
	                char strChar1 = Character.forDigit((varByteArray[j] >> 4)&0xf, 16);

	                if(Character.isLetter(strChar1)) {
	                    strChar1 -= intCaseDiff;
	                }
	                varStrBuffer.append(strChar1);
	                strChar1 = Character.forDigit(varByteArray[j]&0xf, 16);

	                if(Character.isLetter(strChar1)) {
	                    strChar1 -= intCaseDiff;
	                }
	                varStrBuffer.append(strChar1);
	            }
	            // Clears the stream so the next char's bytes are not mixed with this one's.
	            varByteStream.reset();
	        } else {
	            // Every char in varNotConv lies between 0x20 and 0x7A, so this always gives two
	            // digits. 'A' gives "41" and 'z' gives "7a", left in lowercase.
	            varStrBuffer.append(Integer.toHexString(strChar));
	        }
	    }

	    return varStrBuffer.toString();
	}

	/**
     * * 16진법 디코딩.
     * 예) String strTemp = "한국어 ABC";
     * strEnc = hexEncoding(strTemp);
     * strDec = hexDecoding(strEnc);
     * 
     * @param  String 디코드 문장.
     * @return 디코딩한 문장.

     */
	public static String hexDecoding(String _value) {
        
        if(StringUtil.isNull(_value)) return "";
        
        byte[] varByteArray = null;
        
        try
        {
            StringBuffer varStrBuffer = new StringBuffer();
            
            // Takes two hex digits per step. An odd length makes substring throw, and the input is
            // returned unchanged.
            for( int i=0 ; i < _value.length(); i += 2 ) {
                varStrBuffer.append((char)Integer.parseInt(_value.substring(i, i + 2), 16));
            }
            
            String strBuffer = varStrBuffer.toString();
            // Each char is below 256, so ISO-8859-1 maps it back to exactly one byte.
            varByteArray = strBuffer.getBytes("8859_1");
        }
        catch (StringIndexOutOfBoundsException ex) {
        	return _value;
        }
        catch( Exception ex )
        {
            // Any parse failure, such as a non-hex digit, returns the input as given.
            return _value;
        }
        // Decodes with the platform default charset, which matches hexEncoding's writer only when
        // both run on the same platform.
        return new String(varByteArray);
    }
}
