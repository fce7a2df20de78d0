/*
 * Loads one named SQL block when constructed, then lets callers bind :name placeholders and read
 * back the finished text. The constructor picks the reader by SQL_TYPE: a plain-text file scanned
 * for a ###block### header, or an XML file queried through SaxManager by page and block name.
 * setArgument fills a case-insensitive table that getSql reads on each call, leaving the loaded
 * text itself unchanged.
 */
package zin.javalib40.db;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Hashtable;

import org.apache.log4j.Logger;

import zin.javalib40.env.LogWriter;
import zin.javalib40.env.NtisException;
import zin.javalib40.util.StringUtil;
import zin.javalib40.xml.SaxManager;

/**
 * Class 설명 : SQL문을 생성한다.
 */

public class SqlStatement {
    /** Logger */
    protected static Logger logger = Logger.getLogger(SqlStatement.class);
    
	//SQL 캐시 사용 여부
	public static boolean IS_SQL_CACHE = false;

	//SQL TYPE 설정
	private static String SQL_TYPE = "XML";

	/**
	 * Keys are stored upper-cased by setArgument, which is what makes placeholder matching in
	 * getSql case-insensitive.
	 */
	private Hashtable<String, String> hshArgument = null;
	/**
	 * Raw SQL as loaded, with placeholders still in place; getSql works on a copy, so it can be
	 * called again after more arguments are set.
	 */
	private String strSql = null;

	/**
	 * Constructor
	 * <pre>
	 * SqlStatement("*.sql","SQL블럭명")
	 * </pre>
	 * @param   _fileNm
	 * @param   _blockNm
	 */
	public SqlStatement(String _fileNm, String _blockNm) throws Exception {
		this(_fileNm,null,_blockNm);
	}
	/**
	 * Constructor
	 * <pre>
	 * SqlStatement("*.xml","읽을페이쥐명","SQL블럭명")
	 * </pre>
	 * @param   _fileNm
	 * @param   _pageNm
	 * @param   _blockNm
	 */
	public SqlStatement(String _fileNm, String _pageNm, String _blockNm) throws Exception {
		this.hshArgument = new Hashtable<String, String>();
		
		// Only the exact value TXT, in any case, selects the text reader; every other value goes
		// to the XML reader.
		if (SQL_TYPE.toUpperCase().equals("TXT")){
			this.setTxtSql(_fileNm, _blockNm);
		}else {
			this.setXmlSql(_fileNm, _pageNm, _blockNm);
		}
	}
	
	/**
	 * TEXT FILE형태
	 */
	private void setTxtSql(String _fileNm, String _blockNm){
		StringBuffer sbfTemp = new StringBuffer();
		BufferedReader objReader = null;
		try{
			objReader	= new BufferedReader(new FileReader(_fileNm));

			String  strLine	             = null;
			// The header only has to start the line, so text after ###name### on the same line is
			// ignored.
			String  strBlockNm  = "###" + _blockNm + "###";
			int     intIndex;
			boolean isSearch	= false;
			boolean isComment	= false;

			while ((strLine = objReader.readLine()) != null) {
				if (!isSearch) {
					if (strLine.startsWith(strBlockNm)) {
						isSearch    = true;
					}
				}
				else {
					// Checked before the blank and comment tests, so an ###END### line always ends
					// the block, even inside an open block comment.
					if (strLine.startsWith("###END###")) {
						break;
					}
					// --공백 라인이면 무시
					else if (strLine.trim().length() < 1) {
						continue;
					}
					// /* */ /** */ 같은 주석 라인이면 무시
					else if (isComment) {
						if (strLine.endsWith("*/")) {
							isComment	= false;
						}
						continue;
					}
					else if (strLine.startsWith("/*")) {
						if (!strLine.endsWith("*/")) {
							isComment	= true;
						}
						continue;
					}
					// --주석 전체 라인이면 무시
					else if (strLine.startsWith("--")) {
						continue;
					}
					// --주석 부분 라인이면 주석 처리
					else if ((intIndex = strLine.indexOf("--")) > -1) {
						// Keeps only the text before the first -- on the line; what is left is
						// kept only if it is not blank.
						strLine = strLine.substring(0, intIndex);
					}

					// 실제 로직 라인이면 가져옴
					if (strLine.trim().length() > 0) {
						sbfTemp.append(strLine + "\n");
					}
				}
			}
		}
		catch (Exception ex) {
			// Read errors are logged and not rethrown, so a missing file or block leaves strSql as
			// whatever was collected, often an empty string.
			LogWriter.println("NTIS","[SQL\ubb38 \uc624\ub958]" + ex.toString());
		}
		finally{
			if (objReader != null) try { 
				objReader.close(); 
			} catch (Exception e) {}
		}

		this.strSql  = sbfTemp.toString();
	}

	/**
	 * SQL이 (xml) 형태인경우 SQL을 읽어드리는 메서드
	 * @param   _fileNm - 읽을파일명
	 * @param   _blockNm - 읽을 블럭명
	 */
	private void setXmlSql(String _fileNm, String _pageNm, String _blockNm) throws Exception {
		try{
			SaxManager objSaxMgr = new SaxManager(_fileNm);
			// With no page name, the page filter is passed as null, so the block is matched by
			// name alone.
			if(StringUtil.isNull(_pageNm)){
				this.strSql = objSaxMgr.getValue("page",null,null,"block","name",_blockNm,"query"); 
			}
			else{
				this.strSql = objSaxMgr.getValue("page","name",_pageNm,"block","name",_blockNm,"query"); 
			}
			// An empty result is turned into an exception naming the page, block and file, so a
			// bad lookup fails in the constructor rather than later in getSql.
			if(StringUtil.isNull(strSql)){
				Exception e = new Exception("XML SQL Structure Load Error...  ["+_pageNm+":"+_blockNm+"] "+_fileNm );
				logger.error(e.toString(),e);
				throw e;	
			}
		}
		catch(NtisException ex){
    		logger.error(ex.toString(),ex);
			throw ex;
		}
		catch(Exception ex){
    		logger.error(ex.toString(),ex);
    		throw ex;
		}
	}


	/**
	 * sql의 인수 세팅
	 * @param  : _column - 인수명
	 * @param  : _value  - 값
	 */
	public void setArgument(String _column, String _value){
		// A null value is stored as an empty string, so a bound placeholder is never left in the
		// SQL.
		this.hshArgument.put(_column.toUpperCase(), StringUtil.nullCheck(_value,""));
	}

	/**
	 * sql에 세팅된 인수를 합하여 최종 SQL을 리턴한다.
	 * @return String
	 */
	public String getSql(){
		String strTemp = this.strSql;

		// With no arguments set, the loaded SQL is returned untouched, colons included.
		if(this.hshArgument.size() > 0){
			int    intIndex;
			String strValue;

			// Each pass rescans from the start, so every colon must be consumed; a colon that is
			// the last character stops the loop.
			while ((intIndex = strTemp.indexOf(":")) > -1 && intIndex+1 < strTemp.length()) {
				int intIndexTo			= intIndex + 1;
				StringBuffer sbfToken	= new StringBuffer();
				// The token runs over letters, digits, _, # and $, stopping at the first other
				// character or at the end of the text.
				for (  char strChar	    = strTemp.charAt(intIndexTo)
					 ; Character.isLetterOrDigit(strChar) || strChar == '_' || strChar == '#' || strChar == '$'
					 ; strChar			= strTemp.charAt(intIndexTo)) {

					sbfToken.append(strChar);
					if ((++intIndexTo) >= strTemp.length()) break;
				}

				strValue = this.hshArgument.get(sbfToken.toString().toUpperCase());
				// An unbound name, or a bare colon with an empty token, is rewritten as ##name so
				// the next scan skips it; for example ":ID" with ID set to 7 becomes "7", while
				// ":X" unset becomes "##X".
				if (strValue == null) { 
					strValue = "##" + sbfToken.toString(); 
				}

				strTemp = strTemp.substring(0, intIndex) + strValue + strTemp.substring(intIndexTo);
			}

			// Turns every ## marker back into a colon, restoring unbound placeholders such as
			// ":X".
			strTemp = StringUtil.replace(strTemp,"##", ":");
		}

		return strTemp;
	}
}
