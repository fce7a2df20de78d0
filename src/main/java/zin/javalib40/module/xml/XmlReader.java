package zin.javalib40.module.xml;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**<pre>
 * XML Parser
 * 
 * TEST XML)
 * <META> 
 *   <DATA ID= '1'><COUNTRY sex='1'><NATION code='KOREA'>한국</NATION></COUNTRY>
 *   </DATA>
 *   <DATA><COUNTRY sex='1'><NATION code='JAPAN'>일본</NATION></COUNTRY>
 *   </DATA>
 * </META> 
 * </pre>
*/
public class XmlReader {
  /**
   * Values read by loadDocument: 0 reads location as a file path, 1 as a classpath resource.
   */
  public static final int OUT_WEBINF = 0;
  public static final int IN_WEBINF = 1;
  
	private XmlMapper xmlMapper;
  private Element doc;  // 로딩된 문서의 root element
  private int readType = OUT_WEBINF;  // WEB-INF 내부에 위치하는 파일인지 외부에 위치하는 파일인지
  
  // 같은 경로중복해서 파싱을 하지 않도록 해당파일의 document 를 보관함.
  private static Hashtable<String, Element> docBank;

  /**
   * isHashing and docBank are static, so setHashing, resetXml and every constructor affect all
   * XmlReader instances.
   */
  private static boolean isHashing = true;
  
  /**
	 * <pre>
	 * XmlReader()
	 * Desc : XmlReader Class 초기화 (보관된 document 도 비움)
	 * </pre>
	*/
  public XmlReader() {
		xmlMapper = new XmlMapper();
    // Replacing the static table drops the documents cached by every existing instance, not only
    // this one.
    docBank = new Hashtable<String, Element>();
  }
  
	/**
	 * <pre>
	 * void loadXml(String FileName) 
	 * Desc : Xml파일을 읽어들여서 document객체로 변환함. loadXml("", FileName) 과 동일함.
	 * </pre>
	 */
  public void loadXml(String FileName) throws XmlException {
    this.loadXml("", FileName);
  }
  
	/**
	 * <pre>
	 * void loadXml(String path, String FileName) 
	 * Desc : Xml파일을 읽어들여서 document객체로 바꿈.
	 * 
	 * xmlReader.loadXml("c:/test/system/", "guest.xml");
	 * xmlReader.loadXml("c:/test/system", "guest");
	 * 
	 * ==> file path = c:/test/system/guest.xml
	 * </pre>
	 */
  public void loadXml(String path, String FileName) throws XmlException {
    FileName = FileName.replaceAll("\\.xml$", "");
    FileName = FileName.replaceAll("\\.XML$", "");
    
    String lastChar = "";
    // Only one trailing "/" or "\" is removed. An empty path makes the location "/" + name +
    // ".xml".
    if(path.length() > 0) {
      lastChar = path.substring(path.length() - 1, path.length());
      if(lastChar.equals("/") || lastChar.equals("\\")) {
        path = path.substring(0, path.length() - 1);
      }
    } 
    
    // 이미 파싱을 한 document 인지 체크
    if(isHashing) {
      // The key is the path without its trailing separator + "/" + the name without extension.
      // loadXml("c:/test/system/", "guest.xml") and loadXml("c:/test/system", "guest") both use
      // "c:/test/system/guest". readType is not part of the key, so a file and a resource at the
      // same location share one entry.
      doc = docBank.get(path + "/" + FileName);
    } else {
      doc = null;
    }
    try {
      // On a cache hit the parse is skipped and the stored root is reused as is. Changes made
      // through returned Elements are therefore seen by later loads of the same key.
      if(doc == null) {
        doc = loadDocument(path + "/" + FileName + ".xml", readType);
      }
      if(isHashing) {
      	// After a hit this stores the same value again. With hashing off nothing is stored.
      	docBank.put(path + "/" + FileName, doc);
      }
		} catch(XmlException e) {
			throw e;
    }
  }

  
  /**
   * <pre>
   * Element loadDocument(String location, int loadType) 
   * Desc : Xml파일을 읽어들여서 document객체의 root element로 바꿈.
   * 
   * xmlReader.loadDocument("c:/test/system/guest.xml", XmlReader.OUT_WEBINF);
   * xmlReader.loadDocument("/test/system/guest.xml", XmlReader.IN_WEBINF);
   * 
   * (IN_WEBINF)
   * => classpath 의 resource 로 읽음
   * (OUT_WEBINF)
   * => 파일로 읽음
   * </pre>
   * @param  location 파일 위치<br>
   *         loadType : XmlReader.IN_WEBINF 혹은 XmlReader.OUT_WEBINF<p>
   * @return Element
   */
  public Element loadDocument(String location, int loadType) throws XmlException {
    InputStream input;
    InputSource xmlInp;
    DocumentBuilderFactory docBuilderFactory;
    DocumentBuilder parser;
    Document doc;
    
    Element root = null;
    try {
      input = null;
      // IN_WEBINF goes through Class.getResourceAsStream: a leading "/" starts at the classpath
      // root, otherwise the path is relative to this class's package, and a missing resource gives
      // null. A loadType other than the two constants also leaves input null. Either way the
      // failure ends as XmlException in the catches below.
      if (loadType == XmlReader.OUT_WEBINF) {
        // webinf 외부 파일
        File file = new File(location);
        FileInputStream fis = new FileInputStream(file);
        input = new DataInputStream(fis);
      } else if (loadType == XmlReader.IN_WEBINF) {
        // webinf 내부 파일
        input = this.getClass().getResourceAsStream(location);
      }
      
      xmlInp = new InputSource(input);
      
      // Features must be set before newDocumentBuilder. A factory that does not recognise one
      // throws ParserConfigurationException, wrapped by the generic catch. With these off,
      // entities and DTDs outside the document are not fetched during parse.
      docBuilderFactory = DocumentBuilderFactory.newInstance();
      // 외부 entity, 외부 DTD 를 읽지 않음
      docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      docBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      // Coalescing turns CDATA into text and merges it with neighbouring text, so XmlMapper's
      // getFirstChild().getNodeValue() sees the whole value.
      docBuilderFactory.setCoalescing(true);
      parser = docBuilderFactory.newDocumentBuilder();
      doc = parser.parse(xmlInp);
      root = doc.getDocumentElement();
      // normalize merges any adjacent text nodes left in the tree, for the same single-child
      // reading.
      root.normalize();
      
    } catch(SAXParseException e) {
      // SAX (Simple API for XML) 분석 오류
      throw new XmlException("XmlMapper.loadDocument", "SAXParseException", e);
    } catch(SAXException e) {
      // SAX 이외의 오류
      throw new XmlException("XmlMapper.loadDocument", "SAXException", e);
    } catch(MalformedURLException e) {
      // MalformedURLException extends IOException and SAXParseException extends SAXException, so
      // each subclass catch must stay ahead of its parent or the code does not compile.
      throw new XmlException("XmlMapper.loadDocument", "MalformedURLException", e);
    } catch(IOException e) {
      throw new XmlException("XmlMapper.loadDocument", "IOException", e);
    } catch(Exception e) {
      throw new XmlException("XmlMapper.loadDocument", "Exception", e);
    }
    return root;
  }
  
  public void setHashing(boolean argHashing) {
    // Turning the flag off disables both lookup and storing for all instances. Entries already
    // cached stay until resetXml.
    XmlReader.isHashing = argHashing;
  }

  public void resetXml() {
    docBank.clear();
  }

  /**
	 * <pre>
   * void setReadType(int readType)
	 * Desc : Xml 파일을 찾을 위치 지정을 위한 함수.
   *        xml doc 객체를 loading할 때 일반 파일혹은 resource 의 inputStream 을 loading
   *        할 수도 있음. 기본값은 OUT_WEBINF.
	 * </pre>
	 * @param   readType XmlReader.OUT_WEBINF 혹은 XmlReader.IN_WEBINF
	 */
  public void setReadType(int readType) {
    this.readType = readType;
  }
  
  /**
	 * <pre>
   * int hasChild(String pNodeType, String pIdName, String pIdVal, String pChildValue)
	 * Desc : pIdName 속성값이 pIdVal 인 pNodeType 노드 하위의 pChildValue 노드 갯수를 반환함.
	 * 
	 * 사용예)
   * xmlReader.hasChild("DATA", "id", "1", "COUNTRY") 
	 * </pre>
	 * @return   int 결과물
	*/
  public int hasChild(String pNodeType, String pIdName, String pIdVal, String pChildValue) {
    // These lookups read the root stored by the last loadXml, which must run first.
    return xmlMapper.getChildNodeNum(doc, pNodeType, pIdName, pIdVal, pChildValue);
  }
  
  
  /**
	 * <pre>
   * String getNodeData(String pNodeType, String pIdName, String pIdVal, String pValueRefer)
	 * Desc : 로딩된 doc에서 pIdName 속성값이 pIdVal 인 pNodeType 노드의 자식 pValueRefer 노드 값을 반환함.
	 * 
	 * 사용예)
	 * xmlReader.loadXml("/resource/system", "guest.xml");
	 * String NodeVal = xmlReader.getNodeData("IDT_DATA_TY", "IDT_TY_NM", "Manhour", "STYLE_CD");
	 * 
	 * 결과) 성공시 ==> 값
	 * 실패시 ==> ""
	 * </pre>
	 * @return  String
	*/
  public String getNodeData(String pNodeType, String pIdName, String pIdVal, String pValueRefer) {
    return xmlMapper.getNodeData(doc, pNodeType, pIdName, pIdVal, pValueRefer);
	}
  
	/**
	 * <pre>
   * int getNodeSize(String nodeType)
   * Desc : 로딩된 doc에서의 특정 노드의 갯수를 반환함.
	 * </pre>
   * @return  int
	 */
  public int getNodeSize(String nodeType) {
    return xmlMapper.getNodeSize(doc, nodeType);
	}
  
  /**
   * <pre>
   * Element getNodeToElement(String pNodeType, String pIdName, String pIdVal) 
   * desc : pIdName 속성값이 pIdVal 인 pNodeType 노드를 Element로 반환함.
   * 
   * 사용예)
   * xmlReader.getNodeToElement("DATA", "id", "1")
   * 
   * 결과)
   *  <DATA id="1"><COUNTRY sex="1"><NATION>한국</NATION><CITY>성남</CITY></COUNTRY></DATA>
   * </pre>
   * @return  Element 없으면 null 을 반환함.
   */
  public Element getNodeToElement(String pNodeType, String pIdName, String pIdVal) {
    return xmlMapper.getNodeToElement(doc, pNodeType, pIdName, pIdVal);
  }
  
  /**
   * <pre>
   * Vector getNodeData(XmlSearchCommand searchCommand) 
   * desc : searchCommand에 대한 데이터 검색결과를 벡터로 반환함.
   *        하위 command 가 있는 동안 조건에 맞는 element 로 검색범위를 좁히고,
   *        마지막 command 조건에 맞는 노드값들을 반환함.
   *        결과가 없으면 "" 하나를 담아 반환함.
   * 
   * 사용예)
   *   <META>
   *     <DATA>
   *       <REP_ID>REP_ID1</REP_ID>
   *     </DATA>
   *   </META>
   *       
   * 코드)
   *   XmlSearchCommand upperCommand = new XmlSearchCommand("DATA");
   *   upperCommand.createChildCommand("REP_ID");
   * 
   *   Vector<String> arr = xmlReader.getNodeData(upperCommand);
   * 
   * 결과)
   *   arr[0] --> REP_ID1
   * </pre>
   * @param   searchCommand 검색조건이 들어있는 command 클레스
   * @return  Vector 결과물이 Vector에 담겨서 전달됨.
   * @see      java.util.Vector
*/
  public Vector<String> getNodeData(XmlSearchCommand searchCommand) {
    boolean hasChildCmd = false;
    Vector<String> result = new Vector<String>();
    // Every command except the last narrows element to the last matching descendant. The last
    // command collects the values of all its matches. The do-while always handles at least the
    // head command.
    Element element = doc;
    do {
      hasChildCmd = searchCommand.hasChildCommand();
      if(hasChildCmd) {
        element = xmlMapper.getNodeElement(element, searchCommand.getNodeName(), searchCommand.getAttribute());
        // A missing node on the way gives no data at all.
        if(element == null) return result;
      } else {
        result = xmlMapper.getNodeData(element, searchCommand.getNodeName(), searchCommand.getAttribute());
      }
      // The chain must end in a command with no child, or the loop never stops.
      searchCommand = searchCommand.getChildCommind();
    } while(hasChildCmd);
    
    // An empty result at the last level becomes a single "", so index 0 is readable.
    if(result.size() == 0) {
      result.add("");
    }
    return result;
  }
  
  /**
   * <pre>
   * String getAttributeData(XmlSearchCommand searchCommand, String attributeName) 
   * desc : searchCommand 에 대한 데이터속성(attributeName에 대한 속성값)을 반환함.
   * 
   * 사용예)
   *   <META>
   *     <CODES>
   *       <DATA>
   *         <COMM_TY_ID code="1">CODE1</COMM_TY_ID>
   *         <COMM_TY_ID code="2">CODE2</COMM_TY_ID>
   *         <COMM_TY_ID code="3">CODE3</COMM_TY_ID>
   *       </DATA>
   *     </CODES>
   *   </META>
   * 
   * 코드)
   * XmlSearchCommand lv_cmd = new XmlSearchCommand("CODES");
   * lv_cmd = lv_cmd.createChildCommand("DATA");
   * lv_cmd = lv_cmd.createChildCommand("COMM_TY_ID");
   * lv_cmd.setAttribute("code", "3");
   * 
   * String result = xmlReader.getAttributeData(firstCmd, "code");
   * 
   * 결과)
   * result -> '3' 이 반환됨
   * 
   * </pre>
   * @param   searchCommand 검색조건이 들어있는 command 클레스
   * @return  String 속성값
   */
  public String getAttributeData(XmlSearchCommand searchCommand, String attributeName) {
    boolean hasChildCmd = false;
    String result = "";
    Element element = doc;
    do {
      hasChildCmd = searchCommand.hasChildCommand();
      if(hasChildCmd) {
        element = xmlMapper.getNodeElement(element, searchCommand.getNodeName(), searchCommand.getAttribute());
        if(element == null) return null;
      } else {
        // Unlike getNodeData there is no "" fallback here: no match at the last level returns
        // null.
        result = xmlMapper.getNodeAttribute(element, searchCommand.getNodeName(), searchCommand.getAttribute(), attributeName);
      }
      searchCommand = searchCommand.getChildCommind();
    } while(hasChildCmd);
    return result;
  }
}
