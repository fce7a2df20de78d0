/*
 * Wraps one HttpServletRequest with helpers for page URLs, parameters, session values, cookies, a
 * language code from Accept-Language, a scan of multipart part headers, and a text dump of the
 * request. String parameter values, the query string and parameter arrays pass through the private
 * encoding(), which re-decodes them using the static REQ_ENCODING_FR/REQ_ENCODING_TO pair. Those
 * two fields are shared by every instance and thread, so setEncoding changes conversion for all
 * later calls. The int and long parameter overloads skip that conversion.
 */
package zin.javalib40.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

import org.apache.log4j.Logger;

import zin.javalib40.util.StringUtil;

public class PageRequest {
	protected static Logger	logger = Logger.getLogger( PageRequest.class );

	/**
	 * Empty means no conversion, since encoding() tests REQ_ENCODING_TO only; setEncoding always
	 * sets both fields to the same name.
	 */
	public static String	REQ_ENCODING_FR	= "";	// original page encoding type
	public static String	REQ_ENCODING_TO	= "";	// encoded page encoding type
	protected HttpServletRequest	objReq;

	public PageRequest( PageContext _pageContext ) throws Exception {
		this.objReq = (HttpServletRequest)_pageContext.getRequest();
	}

	public PageRequest( HttpServletRequest _req ) throws Exception {
		this.objReq = _req;
	}

	public String getHomeUrl(){
		return this.objReq.getScheme() + "://" + this.objReq.getHeader("Host").trim() + "/";
	}

	/**
	 * Delegates to getPagePath, so the result is the whole URI including the file name, for
	 * example "/shop/view.jsp", not just a directory.
	 */
	public String getPageDir(){
		return getPagePath();
	}

	/**
	 * Returns the include URI when present, otherwise the request URI; no disk path and no query
	 * string are added.
	 */
	public String getPagePath(){
		String strPageDir = "";
		if( this.objReq.getAttribute("javax.servlet.include.request_uri") != null ){
			strPageDir += this.objReq.getAttribute("javax.servlet.include.request_uri");
		}else{
			strPageDir += this.objReq.getRequestURI();
		}
		return strPageDir;
	}

	public String getPageUrl(){
		// Throws if the Host header is missing, because getHeader then returns null before trim.
		String strPage = this.objReq.getScheme() + "://" + this.objReq.getHeader("Host").trim(); 
		if( this.objReq.getAttribute("javax.servlet.include.request_uri") != null ){
			strPage += this.objReq.getAttribute("javax.servlet.include.request_uri");
		}else{
			strPage += this.objReq.getRequestURI();
		}

		if( this.objReq.getAttribute("javax.servlet.include.query_string") != null ){
			strPage += "?" + this.objReq.getAttribute("javax.servlet.include.query_string");
		}else if( this.objReq.getQueryString() != null ){
			strPage += "?" + this.objReq.getQueryString();
		}

		return strPage;
	}

	public String getPage(){
		String strPage = this.objReq.getScheme() + "://" + this.objReq.getHeader("Host").trim();
		if( this.objReq.getAttribute("javax.servlet.include.request_uri") != null ){
			strPage += this.objReq.getAttribute("javax.servlet.include.request_uri");
		}else{
			strPage += this.objReq.getRequestURI();
		}
		return strPage;
	}

	public String getPageName(){
		String strPage = getPageUrl();
		String strPageName = "";
		int intQuestionMark = strPage.indexOf( '?' );
		// A slash in the query string is not part of the path.
		int intSlashMark = strPage.lastIndexOf( '/', intQuestionMark == -1 ? strPage.length() : intQuestionMark );
		if ( intSlashMark == -1 ) {
			strPageName = "";
		}
		else if ( intQuestionMark == -1 ) {
			strPageName = strPage.substring( intSlashMark + 1 );
		}
		else {
			strPageName = strPage.substring( intSlashMark + 1, intQuestionMark );
		}
		return strPageName;
	}

	public String getUserIp(){
		return this.objReq.getRemoteAddr();
	}

	// get Request Info
	public String getRequestStream () throws Exception {
		// Uses the ASCII file separator character U+001C as the default delimiter.
		return getRequestStream( String.valueOf('\u001C') );
	}

	public String getRequestStream ( String argSeparator ) throws Exception {
		StringBuffer sbfReqArgs = new StringBuffer();
		Enumeration objReqEnum  = this.getParameterNames();
		String strFS;
		// A separator that StringUtil.isNull rejects falls back to U+001C as well.
		if( StringUtil.isNull( argSeparator ) ){
			strFS = String.valueOf('\u001C');
		}else{
			strFS = argSeparator;
		}

		while ( objReqEnum.hasMoreElements() ) {
			String  strReqName  = (String) objReqEnum.nextElement();
			String  sarReqValue[] = this.getParameterValues( strReqName );
			for ( int i=0; i<sarReqValue.length; i++ ) {
				// The name is repeated for each value and every value is followed by the
				// separator. For example, a=1&a=2 with "|" gives "a|1|a|2|". Values come through
				// getParameterValues, so they are already re-encoded.
				sbfReqArgs.append( strReqName + strFS + sarReqValue[i] + strFS);
			}
		}
		return sbfReqArgs.toString();
	}

	public String getMethod() throws Exception {
		return this.objReq.getMethod();
	}

	// 요청페이지의 인코딩 타입을 지정
	public static void setEncoding( String strEncoding ){
		if( StringUtil.isNotNull( strEncoding ) ){
			REQ_ENCODING_FR = strEncoding;
			REQ_ENCODING_TO = strEncoding;
		}
	}

	public void setSession( String strSessionName, String strValue ) {
		// getSession(true) creates a session when none exists, and getSession and resetSession
		// below do the same even when they only read or clear.
		HttpSession varSession = this.objReq.getSession(true);
		varSession.setAttribute( strSessionName, strValue );
	}

	public String getSession( String strSessionName ) {
		HttpSession varSession = this.objReq.getSession(true);
		// A stored attribute that is not a String throws ClassCastException at this cast.
		return StringUtil.nullCheck((String)varSession.getAttribute(strSessionName),"");
	}

	/**
	 * 입력한 이름으로 쿠키값을 반환한다.
	 * 지정한 쿠키가 없을 경우 빈 문자열을 반환한다.
	 */
	public String getCookie(String _name) {
		String strCookie = "";
		//읽어온 쿠키를 쿠키배열에 대입한다.
		Cookie[] objCookie = this.objReq.getCookies();
		//쿠키 배열이 null이 아닐 경우에만 for문으로 해당쿠키 Name의 값을 구한다.
		if (objCookie != null) {
			// The first cookie whose name matches exactly, case-sensitive, wins; with no cookies
			// or no match the result stays "".
			for (int i = 0; i < objCookie.length; i++) {
				//지정된 이름을 가진 쿠키가 있으면 쿠키의 값을 반환한다.
				if (objCookie[i].getName().equals(_name)) {
					strCookie = objCookie[i].getValue();
					break;
				}
			}
		}
		return strCookie;
	}

	// 세션값 초기화
	public void resetSession() {
		HttpSession varSession = this.objReq.getSession(true);
		// Takes a fresh enumeration on each pass and removes its first name until none remain, so
		// removal never happens under a live enumeration.
		while(varSession.getAttributeNames().hasMoreElements()) {
			String strName = (String)varSession.getAttributeNames().nextElement();
			varSession.removeAttribute(strName);
		}
	}

	/**
	 * Null or empty input becomes "". With no target charset the value is returned unchanged.
	 * Otherwise its bytes in REQ_ENCODING_FR are decoded as REQ_ENCODING_TO, and an unknown
	 * charset name throws UnsupportedEncodingException.
	 */
	private String encoding(String strEncoding) throws UnsupportedEncodingException{
		String strReturn;
		if( StringUtil.isNull(strEncoding) ){
			strReturn = "";
		}else if( StringUtil.isNull(REQ_ENCODING_TO) ){
			strReturn = strEncoding;
		}else{
			strReturn = new String( strEncoding.getBytes( REQ_ENCODING_FR ),REQ_ENCODING_TO);
		}
		return strReturn;
	}

	public String getContury() {
		return this.getCountry();
	}

	public String getCountry() {
		String strCountry = this.objReq.getHeader("accept-language");
		// The first language in the header is the one the browser prefers.
		if (strCountry != null) strCountry = strCountry.split(",")[0];
		if (strCountry == null){
			strCountry = "KOR";
		}else if (strCountry.toLowerCase().indexOf("en") > -1){
			strCountry = "ENG";
		}else if (strCountry.toLowerCase().indexOf("ko") > -1){
			strCountry = "KOR";
		}else if (strCountry.toLowerCase().indexOf("cn") > -1){
			strCountry = "CHN";
		}else if (strCountry.toLowerCase().indexOf("jp") > -1){
			strCountry = "JPN";
		}else{
			strCountry = "KOR";
		}
		return strCountry;
	}

	public Enumeration getHeaderNames() throws UnsupportedEncodingException {
		return this.objReq.getHeaderNames();
	}

	public Object getHeader( String strName ) throws UnsupportedEncodingException {
		return this.objReq.getHeader( strName );
	}

	public Enumeration getAttributeNames() throws UnsupportedEncodingException {
		return this.objReq.getAttributeNames();
	}

	public Object getAttribute( String strName ) throws UnsupportedEncodingException {
		return this.objReq.getAttribute( strName );
	}

	public String getAttribute( String strName , String strDefault ) throws UnsupportedEncodingException {
		try {
			// Any failure, including a ClassCastException for a non-String attribute, yields the
			// default.
			return StringUtil.nullCheck((String) this.objReq.getAttribute(strName),strDefault);
		} catch (Exception ex) {
			return strDefault;
		}
	}

	public Object getAttributeValues( String strName ) throws UnsupportedEncodingException {
		try {
			return this.objReq.getAttribute(strName);
		} catch (Exception ex) {
			return null;
		}
	}
	public Enumeration getParameterNames() throws UnsupportedEncodingException {
		return this.objReq.getParameterNames();
	}

	public String getParameter( String _name ) throws UnsupportedEncodingException {
		return StringUtil.nullCheck( encoding( this.objReq.getParameter(_name) ) ,"");
	}

	public String getParameter( String _name , String _value ) throws UnsupportedEncodingException {
		return StringUtil.nullCheck( encoding( this.objReq.getParameter(_name) ) ,_value);
	}

	public int getParameter( String _name, int _value ) throws Exception {
		// The raw parameter goes to StringUtil.nullCheck with the numeric default, without passing
		// through encoding().
		return StringUtil.nullCheck( this.objReq.getParameter(_name) ,_value);
	}

	public long getParameter( String _name , long _value ) throws Exception {
		return StringUtil.nullCheck( this.objReq.getParameter(_name) ,_value);
	}

	public String[] getParameterValues( String strName ) throws UnsupportedEncodingException {
		int intLength = 0;
		// Returns null for an absent parameter; otherwise each value is passed through encoding()
		// individually.
		if( this.objReq.getParameterValues(strName) == null ){
			return null;
		}else{
			intLength = this.objReq.getParameterValues(strName).length;
		}
		String[] sarReturn = new String[intLength];
		for (int i=0; i<intLength; i++) {
			sarReturn[i] = encoding(this.objReq.getParameterValues(strName)[i]);
		}
		return sarReturn;
	}

	public Hashtable<String,Object> getHashValues() throws UnsupportedEncodingException {
		String  strName;
		Enumeration                 varEnum  = this.getParameterNames();
		Hashtable<String,Object>    hshReq   = new Hashtable<String,Object>();

		while ( varEnum.hasMoreElements() ) {
			strName = (String) varEnum.nextElement();
			// Single-valued names map to a String and multi-valued names to a String[], so callers
			// must check the type of each entry.
			if ( this.objReq.getParameterValues(strName).length > 1 ) {
				hshReq.put( strName, getParameterValues(strName) );
			}else{
				hshReq.put( strName, getParameter(strName) );
			}
		}
		return hshReq;
	}

	public String getQueryString() throws UnsupportedEncodingException {
		// An absent query string comes back as "" because encoding() maps null to "".
		return encoding( this.objReq.getQueryString() );
	}

	/**
	 * Reads the whole body into memory and treats its first line as the multipart boundary. For
	 * each part it appends the raw header block, including its inner CRLFs, then skips the content
	 * to the next boundary. It stops at the closing "--". Headers of all parts are concatenated
	 * with no separator. A plain Exception is thrown when the content length is unknown or the
	 * body starts with CR.
	 */
	public String getFileList() throws Exception {
		String dataHeaderStr = "";
		int totalReadSize = 0;
		int currentIndex = 0;
		int readSize = 0;

		//get Request Stream
		int contentLength = this.objReq.getContentLength();
		if (contentLength < 0) {
			throw new Exception();
		}
		// The body is kept as it arrives, so a large declared length reserves no memory of its own.
		ByteArrayOutputStream objBody = new ByteArrayOutputStream();
		// The buffer is at most 8192 bytes and is zero-length for an empty body, in which case the
		// read loop never runs.
		byte binaryTemp[] =  new byte[Math.min(contentLength, 8192)];

		InputStream inputStream = null;
		try {
			while (totalReadSize < contentLength) {
				inputStream = this.objReq.getInputStream();
				// Each read is capped at the bytes still declared, so no more than contentLength
				// bytes are taken.
				readSize = inputStream.read(binaryTemp, 0, Math.min(binaryTemp.length, contentLength-totalReadSize));
				// End of stream ends the read early, leaving totalReadSize below the declared
				// length; parsing then uses only what arrived.
				if (readSize < 0) {
					break;
				}
				objBody.write(binaryTemp, 0, readSize);
				totalReadSize += readSize;
			}
		} catch (IOException ex) {
			// On a read error the bytes received so far are still parsed.
			ex.printStackTrace();
		}
		binaryTemp = objBody.toByteArray();

		//get Boundary
		String bodyStr = new String(binaryTemp, 0, totalReadSize, "ISO-8859-1");
		String boundary = "";
		// Collects the first line up to CR, for example "--abc", as the boundary.
		while (currentIndex < totalReadSize && binaryTemp[currentIndex] != 0x0d) {
			boundary += (char)binaryTemp[currentIndex];
			currentIndex++;
		}
		if (currentIndex == 0) {
			throw new Exception();
		}

		//get FileUploadList
		while(currentIndex + 1 < totalReadSize && (char) binaryTemp[currentIndex + 1] != '-') {
			// Skips the CRLF that follows the boundary line.
			currentIndex += 2;
			// Stops at a CR whose second following byte is also CR, which is the blank line
			// closing the part's headers.
			while(currentIndex + 2 < totalReadSize && (binaryTemp[currentIndex] != 0x0d || binaryTemp[currentIndex+2] != 0x0d)) {
				dataHeaderStr += (char) binaryTemp[currentIndex];
				currentIndex++;
			}
			// Steps over that CRLFCRLF to the first content byte.
			currentIndex += 4;
			//skip the part's content up to the next boundary
			while(currentIndex < totalReadSize && !bodyStr.startsWith(boundary, currentIndex)) {
				currentIndex++;
			}
			// Steps past the boundary so the loop test looks at the bytes that follow it.
			currentIndex += boundary.length();
		}
		return dataHeaderStr;
	}

	/**
	 * Builds a text report with header, attribute and parameter sections. Each section catches its
	 * own failure and writes an error line, so the later sections are still produced. Multiple
	 * parameter values are joined with " / ".
	 */
	public String getClassInfo() throws Exception {
		StringBuffer sbfInfoText = new StringBuffer();
		sbfInfoText.append("\n");
		sbfInfoText.append("- PageRequestInformation [Header]"+"\n");
		try{
			Enumeration objEnum = this.getHeaderNames();
			while (objEnum.hasMoreElements()) {
				String strName = (String) objEnum.nextElement();
				// getHeader gives only the first value of a repeated header.
				String strValue = (String) this.getHeader(strName);
				sbfInfoText.append("  "+strName+" : "+strValue+"\n");
			}
		}catch(Exception ex){
			sbfInfoText.append("  Class Data Error..."+"\n");
		}
		sbfInfoText.append("\n");
		sbfInfoText.append("- PageRequestInformation [Attribute]"+"\n");
		try{
			Enumeration objEnum = this.getAttributeNames();
			while (objEnum.hasMoreElements()) {
				String strName = (String) objEnum.nextElement();
				sbfInfoText.append("  ");
				sbfInfoText.append(strName);
				sbfInfoText.append(" : ");
				sbfInfoText.append(this.getAttributeValues(strName));
				sbfInfoText.append("\n");
			}
		}catch(Exception ex){
			sbfInfoText.append("  Class Data Error..."+"\n");
		}
		sbfInfoText.append("\n");
		sbfInfoText.append("- PageRequestInformation [Parameter]"+"\n");
		try{
			Enumeration objEnum = this.getParameterNames();
			while (objEnum.hasMoreElements()) {
				String strName = (String) objEnum.nextElement();
				String[] sarValues = this.getParameterValues(strName);
				sbfInfoText.append("  ");
				sbfInfoText.append(strName);
				sbfInfoText.append(" : ");
				for(int j=0;j<sarValues.length;j++){
					if(j>0){
						sbfInfoText.append(" / ");
					}
					sbfInfoText.append(sarValues[j]);
				}
				sbfInfoText.append("\n");
			}
		}catch(Exception ex){
			sbfInfoText.append("  Class Data Error..."+"\n");
		}
		return sbfInfoText.toString();
	}
}
