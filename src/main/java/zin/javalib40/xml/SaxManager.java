/*
 * Reads one value from the XML file named at construction. Each public getValue or getAttribute
 * builds a fresh SaxHandler with the given parent, child and item filters in NODE or ATTR mode.
 * The private getValue then parses the whole file with that handler and returns what it captured.
 * The parser and the objHandler field are shared by every call on an instance, so calls must run
 * one at a time.
 */
package zin.javalib40.xml;

import java.io.IOException;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.SAXException;

public class SaxManager {

	String strFileNm = null;
	SaxHandler objHandler = null;
	SAXParser objParser = new SAXParser();	
	
	public SaxManager(String _file){
		strFileNm = _file;
	}
	
	// NODE 영역 NEXT TEXT 를 변수값에 넣는다
	public String getValue( String _prNdNm, String _prNdKey, String _prNdValue ){

		objHandler = new SaxHandler(_prNdNm, _prNdKey, _prNdValue, null, null, null, "NODE", null);
		return getValue();
	}

	/**
	 * Matches the parent, then returns the text of the first element named _itemNm that follows
	 * it.
	 */
	public String getValue( String _prNdNm, String _prNdKey, String _prNdValue, String _itemNm ){

		objHandler = new SaxHandler(_prNdNm, _prNdKey, _prNdValue, null, null, null, "NODE", _itemNm);
		return getValue();
	}

	public String getValue( String _prNdNm, String _prNdKey, String _prNdValue, String _cdNdNm, String _cdNdKey, String _cdNdValue ){
		objHandler = new SaxHandler(_prNdNm, _prNdKey, _prNdValue, _cdNdNm, _cdNdKey, _cdNdValue, "NODE", null);
		return getValue();
	}

	public String getValue( String _prNdNm, String _prNdKey, String _prNdValue, String _cdNdNm, String _cdNdKey, String _cdNdValue, String _itemNm ){
		objHandler = new SaxHandler(_prNdNm, _prNdKey, _prNdValue, _cdNdNm, _cdNdKey, _cdNdValue, "NODE", _itemNm);
		return getValue();
	}

	// ATTRIBUTE 영역 NEXT TEXT 를 변수값에 넣는다
	public String getAttribute( String _prNdNm, String _prNdKey, String _prNdValue, String _itemNm ){
		// With no child, the value is the attribute named _itemNm of the matched parent.
		objHandler = new SaxHandler(_prNdNm, _prNdKey, _prNdValue, null, null, null, "ATTR", _itemNm);
		return getValue();
	}
	
	public String getAttribute( String _prNdNm, String _prNdKey, String _prNdValue, String _cdNdNm, String _cdNdKey, String _cdNdValue, String _itemNm ){
		objHandler = new SaxHandler(_prNdNm, _prNdKey, _prNdValue, _cdNdNm, _cdNdKey, _cdNdValue, "ATTR", _itemNm);
		return getValue();
	}
	
	/**
	 * Returns null both when nothing matched and after any parse or read failure, whose stack
	 * trace is printed, so callers cannot tell the two apart.
	 */
	private String getValue(){

		SaxDataSet objDtSet = null;
		String strReturn = null;

		try{

			// 외부 엔티티/DTD 로딩 차단
			objParser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			objParser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			objParser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

			objParser.setContentHandler(objHandler);
			// strFileNm is used as the system identifier of the input.
			objParser.parse(strFileNm);

			objDtSet = objHandler.getDataSet();
			strReturn = objDtSet.getValue();
		}catch(SAXException ex ){
			ex.printStackTrace();
		}catch(IOException ex ){
			ex.printStackTrace();
		}catch(Exception ex ){
			ex.printStackTrace();
		}
		
		return strReturn;
	}
	
	
}
