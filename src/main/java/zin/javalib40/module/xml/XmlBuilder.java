package zin.javalib40.module.xml;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/** <pre>
 * XML의 Element,값, CDATA 를 추가하여 XML된 Document Object 생산함.
 *
 * 사용예)
 *   xmlBuilder = new XmlBuilder();
 *   ROOT_ELEMENT = xmlBuilder.createElement("META");
 *   ROOT_DATA_ELEMENT = xmlBuilder.createElement("DATA");
 *   xmlBuilder.addElement(ROOT_ELEMENT, ROOT_DATA_ELEMENT);
 *
 *   //XML 컬럼을 생성함  <COLUMN P_NAME="COLUMN1" TYPE="VARCHAR" />
 *   columnExtElement = xmlBuilder.createElement("COLUMN");
 *   xmlBuilder.addAttribute(columnExtElement, "P_NAME", "COLUMN1");
 *   xmlBuilder.addAttribute(columnExtElement, "TYPE", "VARCHAR");
 *   xmlBuilder.addElement(ROOT_ELEMENT, columnExtElement);
 *
 *   //XML 로우 생성
 *   for(int i = 0; i < 10; i++) {
 *     Element rowElement = xmlBuilder.createElement("ROW");
 *     Element Col1 = xmlBuilder.createElement("COLUMN1");
 *     xmlBuilder.addCDATASection(Col1, "컬럼1에대한 로우" + i);
 *     Element Col2 = xmlBuilder.createElement("COLUMN2");
 *     xmlBuilder.addCDATASection(Col2, "홍길동");
 *     xmlBuilder.addElement(rowElement, Col1);
 *     xmlBuilder.addElement(rowElement, Col2);
 *     xmlBuilder.addElement(ROOT_DATA_ELEMENT, rowElement);
 *   }
 *
 *   //http request에 xml 셋팅
 *   xmlString = xmlBuilder.getXmlString("EUC-KR");
 *   request.setAttribute("dataXML", xmlString);
 * </pre>
*/
public class XmlBuilder {
  /**
   * The single Document every create and add call works on; DOM raises WRONG_DOCUMENT_ERR when a
   * node from another Document is appended to its elements.
   */
  Document doc;

  /**
   * <pre>
   * XmlBuilder()
   * Desc : XmlBuilder Class 초기화함 (빈 Document 생성)
   * </pre>
   */
  public XmlBuilder() throws XmlException {
    DocumentBuilderFactory docBuilderFactory;
    DocumentBuilder parser;
    try {
      // Each builder gets its own empty Document. A factory configuration failure is rethrown as
      // XmlException.
      docBuilderFactory = DocumentBuilderFactory.newInstance();
      parser = docBuilderFactory.newDocumentBuilder();
      doc = parser.newDocument();
    } catch(ParserConfigurationException e) {
       throw new XmlException("XmlBuilder.XmlBuilder", "ParserConfigurationException", e);
    }
  }

  /**
   * <pre>
   * Element createElement(String elementName) 
   * Desc : Element를 생성함.
   *
   * 사용예)
   *   ROOT_ELEMENT = xmlBuilder.createElement("META");
   * </pre>
   * @param   elementName Element 명
   * @return  Element
   */
  public Element createElement(String elementName) {
    // The element is created unattached. It appears in the output only after addElement links it
    // under the Document or under an element already attached.
    return doc.createElement(elementName);
  }

  /**
   * <pre>
   * Element addAttribute(Element element, String attributeName, String attributeValue)  
   * desc : element에 속성을 추가함
   * 
   * <ROOT_NODE ATTRIBUTE_NAME="attributeValue" />
   * </pre>
   * @return  Element 
   */
  public Element addAttribute(Element element, String attributeName, String attributeValue) {
    // Setting an existing attribute name replaces its value. The same element is returned so calls
    // can be chained.
    element.setAttribute(attributeName, attributeValue);
    return element;
  }

  /**
   * <pre>
   * Document getDocument()  
   * Desc : Document를 반환함
   * </pre>
   * @return  Document doc(XmlBuilder에 설정되어 있는 Document)
   */
  public Document getDocument() {
    return doc;
  }

  /**
   * <pre>
   * void addElement(Node node, Element element)
   * Desc : node 의 자식으로 element 를 추가함.
   *
   *        사용예)
   *          rootElement = xmlBuilder.createElement("META");
   *          rootDataElement = xmlBuilder.createElement("DATA");
   *          rowElement = xmlBuilder.createElement("ROW");
   *          xmlBuilder.addCDATASection(rowElement, "컬럼1에대한 로우0");
   *          xmlBuilder.addElement(rootDataElement, rowElement);
   *          xmlBuilder.addElement(rootElement, rootDataElement);
   * 
   *        출력예)
   *        <META>
   *          <DATA>
   *            <ROW><![CDATA[컬럼1에대한 로우0]]></ROW>
   *          </DATA>
   *        </META>
   * </pre>
   */
  public void addElement(Node node, Element element) {
    // To make the document root, pass getDocument() as node. A Document accepts one element child,
    // so a second one raises HIERARCHY_REQUEST_ERR. Appending a node that already has a parent
    // moves it rather than copying it.
    node.appendChild(element);
  }
  
  /**
   * <pre>
   * Element addValue(Element element, String value)
   * Desc : Element 의 Text Value를 추가함
   * 
   * 결과)
   * <element>value</element>
   * </pre>
   * @return  Element 
   */
  public Element addValue(Element element, String value) {
    // Markup characters in value are escaped when serialized, unlike addCDATASection, which keeps
    // them inside a CDATA block.
    Text textElement = doc.createTextNode(value);
    element.appendChild(textElement);
    return element;
  }

  /**
   * <pre>
   * Element addCDATASection(Element element, String value)  
   * desc : CDATA 데이터를 추가함.
   * 
   * 사용법)
   * 사용법 및 결과는 addElement() 참조
   * 
   * 결과)
   * <element><![CDATA[value]]></element>
   * </pre>
   * @return  Element 
   */
  public Element addCDATASection(Element element, String value) {
    CDATASection CDATAElement;
    // Each call appends a separate section, so two calls give two adjacent CDATA blocks, not one.
    CDATAElement = doc.createCDATASection(value);
    element.appendChild(CDATAElement);
    return element;
	}

  /**
   * <pre>
   * String getXmlString(String charSet)  
   * desc : Document 를 charSet 으로 변환한 xml형의 String으로 반환함.
   * </pre>
   * @return  String Document를 String타입으로 반환함.
   */
  public String getXmlString(String charSet) throws XmlException {
    TransformerFactory transformerFactory;
    Transformer transformer;
    DOMSource domSource;
    ByteArrayOutputStream outputStream;
    StreamResult streamResult;
    String xmlString = "";
    try {
      transformerFactory = TransformerFactory.newInstance();
      transformer = transformerFactory.newTransformer();
      domSource = new DOMSource(doc);
      outputStream = new ByteArrayOutputStream();
      streamResult = new StreamResult(outputStream);
      // The identity transform copies doc unchanged into the byte buffer, written in charSet.
      transformer.setOutputProperty(OutputKeys.ENCODING, charSet);
      transformer.transform(domSource, streamResult);
      // The same charSet decodes the bytes into the returned String. An unknown name ends as
      // UnsupportedEncodingException wrapped in XmlException.
      xmlString = outputStream.toString(charSet);
    } catch(TransformerConfigurationException e) {
      throw new XmlException("XmlBuilder.getXmlString", "TransformerConfigurationException", e);
    } catch(TransformerException e) {
      throw new XmlException("XmlBuilder.getXmlString", "TransformerException", e);
    } catch(UnsupportedEncodingException e) {
      throw new XmlException("XmlBuilder.getXmlString", "UnsupportedEncodingException", e);
    }
    return xmlString;
  }
}
