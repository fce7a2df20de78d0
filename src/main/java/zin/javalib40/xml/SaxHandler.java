/*
 * SAX handler that captures one value from an XML document. It first looks for an element named
 * strParentN whose strParentK attribute equals strParentV, or any such element when no key is set.
 * It then optionally looks for a child matched the same way, and then optionally for an element
 * named strItemNm. startElement moves these match flags forward and resets the text buffer, and
 * characters fills the buffer. The first endElement after a full match stores the buffered text,
 * or in ATTR mode an attribute value. Match state is never cleared, so one instance serves one
 * parse.
 */
package zin.javalib40.xml;

import java.io.CharArrayWriter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import zin.javalib40.util.StringUtil;

public class SaxHandler extends DefaultHandler {

	private String strParentN			= null;
	private String strParentK			= null;
	private String strParentV			= null;
	private String strChildN			= null;
	private String strChildK			= null;
	private String strChildV			= null;
	private String strType				= null;
	private String strItemNm			= null;
	private String strFindValue			= null;

	private boolean isPrFindOk			= false;
	private boolean isCdFindOk			= false;
	private boolean isFindOk			= false;
	private boolean isDataIn			= false;
		
	private SaxDataSet objXmlDs 		= new SaxDataSet();
	private CharArrayWriter objEvtBff 	= new CharArrayWriter();
	
	
	public SaxHandler(){
		
	}

	public SaxHandler(String _prNdNm, String _prNdKey, String _prNdValue, String _cdNdNm, String _cdNdKey, String _cdNdValue,
							String _type, String _itemNm){

		strParentN	= _prNdNm;
		strParentK	= _prNdKey;
		strParentV	= _prNdValue;
		strChildN	= _cdNdNm;
		strChildK	= _cdNdKey;
		strChildV	= _cdNdValue;
		// A blank type means "NODE"; upper-casing lets "attr" select attribute mode.
		strType		= StringUtil.isNull(_type) ? "NODE" : _type.toUpperCase();
		strItemNm	= _itemNm;

	}


	public void startElement(String _namespaceUri, String _localNm, String qName, Attributes _attr) throws SAXException{
		
		objEvtBff.reset();
		
		if( !isFindOk ){

			// Each new parent-named element restarts the search, so a later parent that does not
			// match discards an earlier parent match.
			if( _localNm.equals(strParentN) ){

				isPrFindOk	= false;
				isCdFindOk	= false;

				if( StringUtil.isNotNull(strParentK) ){
					String strTemp = _attr.getValue(strParentK);

					if( strTemp != null && strTemp.equals(strParentV) ){

						isPrFindOk = true;
					}
				}else{

					isPrFindOk = true;
				}

				if( isPrFindOk && StringUtil.isNull(strChildN) ){
					isCdFindOk	=	true;
					
					//strType 가 ATTR 일경우 Text 값을 읽는게 아니라 ATTRIBUTE를 읽어야 한다.
					if( StringUtil.isNull(strItemNm) || strType.equals("ATTR") ) isFindOk = true;
					if( strType.equals("ATTR") ) strFindValue = _attr.getValue(strItemNm);
				}				

			}else if( isPrFindOk && !isCdFindOk && StringUtil.isNotNull(strChildN) ){

				if( _localNm.equals(strChildN) ){
					
					if( StringUtil.isNotNull(strChildK) ){
						String strTemp = _attr.getValue(strChildK);

						if( strTemp != null && strTemp.equals( strChildV ) ){
							isCdFindOk = true;
						}
					}else{ 
						isCdFindOk = true;
					}
				}
				

				// Without an item name, the child itself is the target, and in ATTR mode the
				// attribute is read from this child.
				if( isCdFindOk && (StringUtil.isNull(strItemNm) || strType.equals("ATTR")) ){
					isFindOk = true;
					if( strType.equals("ATTR") ) strFindValue = _attr.getValue(strItemNm);
				}

			}else if( isPrFindOk && isCdFindOk ){

				if( _localNm.equals(strItemNm) ){
					isFindOk = true;
					strFindValue = _attr.getValue(strItemNm);
				}
			}
		}
	}

	public void endElement(String namespaceURI, String localName, String qName) throws SAXException{

		// isDataIn keeps only the first capture. The buffer is reset at every start tag, so the
		// NODE value is the text after the latest start tag, which is the found element's own text
		// when it has no child elements.
		if( isFindOk && !isDataIn ){
			
			isDataIn = true;
			
			// In ATTR mode strFindValue holds the attribute _itemNm of the matched element.
			if( strType.equals("ATTR") ){
				objXmlDs.setValue(strFindValue);
			}else{
				objXmlDs.setValue(objEvtBff.toString());
			}
		}
	}

	public void characters(char[] _char, int _start, int _length) throws SAXException{
		objEvtBff.write(_char, _start, _length);
	}

	
	public SaxDataSet getDataSet(){
		return objXmlDs;
	}
	
}
