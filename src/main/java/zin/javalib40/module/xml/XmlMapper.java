package zin.javalib40.module.xml;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**<pre>
 * Node의 값, Node의 자식 Node의 갯수 등을 반환함.
 * </pre>
*/
public class XmlMapper {
	/**
	 * <pre>
	 * String getNodeData(Element doc, String nodeType, String idName, String idValue, String valueName)  
	 * Desc : idName 속성값이 idValue 인 nodeType 노드의 자식 중 valueName 노드의 값을 반환함.
	 *        해당 노드가 없으면 "" 를 반환함.
	 * 
	 * 사용예)
	 *   doc =  <META>
	 *            <DATA id="1"><NATION>한국</NATION><CITY>성남</CITY></DATA>
	 *            <DATA id="2"><NATION>중국</NATION><CITY>북경</CITY></DATA>
	 *          </META>
	 *   getNodeData(doc, "DATA", "id", "1", "NATION");
	 * 
	 * 결과 : "한국"
	 * </pre>
	 * @return String
	*/
  public String getNodeData(Element doc, String nodeType, String idName, String idValue, String valueName) {
    NodeList nodeList;
    Node node, child_node, value_node;
    NodeList childValue_nodeList;
    // getElementsByTagName matches descendants at any depth, in document order, not only direct
    // children.
    nodeList = doc.getElementsByTagName(nodeType);
    for(int i = 0; i < nodeList.getLength(); i++) {
      node = nodeList.item(i);
      // getAttribute returns "" for an absent attribute, so an idValue of "" also matches nodes
      // without idName.
      if(((Element)node).getAttribute(idName).equals(idValue)) {
        childValue_nodeList = node.getChildNodes();
        // Only direct children are checked for valueName. The first such child wins and its first
        // child's value is returned. A matching nodeType without that child falls through to the
        // next match.
        for(int j = 0; j < childValue_nodeList.getLength(); j++) {
          child_node = childValue_nodeList.item(j);
          if(child_node.getNodeName().equals(valueName)) {
            value_node = child_node.getFirstChild();
            return value_node == null ? "" : value_node.getNodeValue();
          }
        }
      }
    }
    return "";
  }

	/**
	 * <pre>
	 * int getChildNodeNum(Element doc, String nodeType, String idName, String idValue, String childValue)
	 * desc : idName 속성값이 idValue 인 첫 nodeType 노드 하위의 childValue 노드 갯수를 반환함.
	 *        해당 노드가 없으면 0 을 반환함.
	 * 
	 * 사용예)
	 * getChildNodeNum(doc, "DATA", "id", "1", "COUNTRY") 
	 * </pre>
	 * @return   int 결과물
	*/
  public int getChildNodeNum(Element doc, String nodeType, String idName, String idValue, String childValue) {
    NodeList nodeList;
    Node node;
    NodeList childValue_nodeList;
    nodeList = doc.getElementsByTagName(nodeType);
    for(int i = 0; i < nodeList.getLength(); i++) {
      node = nodeList.item(i);
      if(((Element)node).getAttribute(idName).equals(idValue)) {
        // Counts childValue descendants at any depth, under the first id match only. Later matches
        // are ignored.
        childValue_nodeList = ((Element)node).getElementsByTagName(childValue);
        return childValue_nodeList.getLength();
      }
    }
    return 0;
  }
  
  /**
   * <pre>
   * Element getNodeToElement(Element doc, String nodeType, String idName, String idVal)  
   * desc : idName 속성값이 idVal 인 첫 nodeType 노드를 Element로 반환함.
   * 
   * 사용예)
   * getNodeToElement(doc, "DATA", "id", "1") 
   * </pre>
   * @return  Element : 해당 노드가 없으면 null이 반환됨.
   */
  public Element getNodeToElement(Element doc, String nodeType, String idName, String idVal) {
    NodeList nodeList;
    Node node;
    nodeList = doc.getElementsByTagName(nodeType);
    for(int i = 0; i < nodeList.getLength(); i++) {
      node = nodeList.item(i);
      if(((Element)node).getAttribute(idName).equals(idVal)) {
        return (Element)node;
      }
    }
    return null;
  }

  /**
   * <pre>
   * doc 하위의 nodeType 노드 갯수
   * </pre>
   * @return   int : doc 하위의 nodeType 노드 갯수
   */
  public int getNodeSize(Element doc, String nodeType) {
    NodeList nodeList;
    // "*" counts every element below doc.
    nodeList = doc.getElementsByTagName(nodeType);
    return nodeList.getLength();
  }

	/**
	 * <pre>
	 * Vector<String> getNodeData(Element doc, String AttributeName, Hashtable<String, String> hashData)
	 * Desc : AttributeName 노드 중 hashData 의 모든 attribute 값이 일치하는 노드들의 값을 모두 반환함.
	 * 
	 * 사용예)
	 *   doc =  <META>
	 *            <NATION id="1">한국</NATION>
	 *            <NATION id="1">일본</NATION>
	 *            <NATION id="2">중국</NATION>
	 *          </META>
	 *   Hashtable<String, String> hashData = new Hashtable<String, String>();
	 *   hashData.put("id", "1");
	 *   Vector<String> arr = getNodeData(doc, "NATION", hashData);
	 * 
	 * 결과)
	 *   arr[0] --> 한국
	 *   arr[1] --> 일본
	 * </pre>
	 * @return  Vector<String> 조건에 맞는 노드값을 모두 반환함.
	 */
  public Vector<String> getNodeData(Element doc, String AttributeName, Hashtable<String, String> hashData) {
    Node node;
    NodeList nodeList;
    nodeList = doc.getElementsByTagName(AttributeName);
    Vector<String> result = new Vector<String>();
    for(int i = 0; i < nodeList.getLength(); i++) {
      // The key enumeration restarts for every node. An empty hashData matches every node.
      Enumeration enumKeys = hashData.keys();
      node = nodeList.item(i);
      boolean isMatched = true;
      // node 가 hashData 의 key와 동일한 값을 가지는지 체크함
      while(enumKeys.hasMoreElements()) {
        String key = (String)enumKeys.nextElement();
        // Hashtable holds no null values, so equals always gets a non-null argument. A node
        // lacking the attribute compares "" and fails unless the wanted value is "".
        if(!((Element)node).getAttribute(key).equals(hashData.get(key))) {
          isMatched = false;
          break;
        }
      }
      if(isMatched) {
        result.add(node.getFirstChild() == null ? "" : node.getFirstChild().getNodeValue());
      }
    }
    return result;
  }

  /**
   * <pre>
   * Element getNodeElement(Element doc, String NodeName, Hashtable<String, String> hashData) 
   * Desc : hashData의 attribute값을 모두 가지는 NodeName Element를 반환함.
   *        여러건인 경우에는 마지막으로 검색된 Element, 없으면 null 을 반환함.
   * </pre>
   * @return  Element element
   */
	public Element getNodeElement(Element doc, String NodeName, Hashtable<String, String> hashData) {
		NodeList nodeList;
		Node node;
		Enumeration enumKeys;
		nodeList = doc.getElementsByTagName(NodeName);
    Element result = null;
    
    // There is no break on a match, so the last matching element in document order is kept.
    for(int i = 0; i < nodeList.getLength(); i++) {
			enumKeys = hashData.keys();
			node = nodeList.item(i);
			boolean isMatched = true;
			while(enumKeys.hasMoreElements()) {
				String key = (String)enumKeys.nextElement();
        if(!((Element)node).getAttribute(key).equals(hashData.get(key))) {
					isMatched = false;
					break;
				}
      }
      
      if(isMatched) {
        result = (Element)node;
      }
    }
    
    return result;
  }
  
  /**
   * <pre>
   * String getNodeAttribute(Element doc, String NodeName, Hashtable<String, String> hashData, String AttributeName)  
   * Desc : 검색조건에 맞는 노드의 AttributeName 값을 반환함.
   * 
   * 사용예)
   * <COUNTRY sex="1"><NATION code='KOREA'>한국</NATION></COUNTRY>
   * getNodeAttribute(doc, "NATION", 검색조건, "code")
   * 결과) KOREA
   * 
   * 규칙)
   * 1. 검색조건식에 해당하는 노드를 찾을 때 1건만 존재한다고 가정함.
   *    여러건인 경우에는 마지막으로 검색된 노드를 기준으로 하고, 0건이면 null 을 반환함.
   *    
   * </pre>
   * @return  String 
   */
	public String getNodeAttribute(Element doc, String NodeName, Hashtable<String, String> hashData, String AttributeName) {
		NodeList nodeList;
		Node node;
		Enumeration enumKeys;
		nodeList = doc.getElementsByTagName(NodeName);
    String result = null;
    
    for(int i = 0; i < nodeList.getLength(); i++) {
			enumKeys = hashData.keys();
			node = nodeList.item(i);
			boolean isMatched = true;
			while(enumKeys.hasMoreElements()) {
				String key = (String)enumKeys.nextElement();
        if(!((Element)node).getAttribute(key).equals(hashData.get(key))) {
					isMatched = false;
					break;
				}
      }
      
      if(isMatched) {
        // The last match wins. A matched node without AttributeName gives "", while no match at
        // all leaves null.
        result = ((Element)node).getAttribute(AttributeName);
			}
		}
    
		return result;
	}
}
