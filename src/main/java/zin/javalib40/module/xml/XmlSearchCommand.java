package zin.javalib40.module.xml;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**<pre>
 * XmlSearchCommand
 * zin.javalib40.module.xml.XmlReader의 getNodeData, getAttributeData 메소드에서 사용하기 위한 xml 검색 Command 객체
 * 노드명과 attribute 조건을 가지며, 하위 command 를 연결하여 xml 레벨별로 검색할 수 있음.
 * 
 * [사용법]
 *    <META><DATA REP_ID="3455"><TYPE_SEQ no="2">TYPE_SEQ</TYPE_SEQ></DATA></META>
 *    
 *    코드)
 *    XmlSearchCommand searchCom = new XmlSearchCommand("DATA");
 *    searchCom.setAttribute("REP_ID", "3455");
 *    XmlSearchCommand childCom = searchCom.createChildCommand("TYPE_SEQ");
 *    childCom.setAttribute("no", "2");
 *    Vector<String> arr = xmlReader.getNodeData(searchCom);
 *  </pre>
*/
public class XmlSearchCommand {
  /**
   * Null after the no-arg constructor until setNodeName is called.
   */
  private String NodeName = null;
  /**
   * Hashtable rejects null keys and values, so setAttribute with either one null throws
   * NullPointerException.
   */
  private Hashtable<String, String> attribute = null;
  private XmlSearchCommand childSearchCmd = null;
  
  /**
	 * <pre>
	 * XmlSearchCommand() 생성자
	 * Desc : xml검색을 위한 command 생성자
	 * </pre>
	 */
  public XmlSearchCommand() {
    this.attribute = new Hashtable<String, String>();
  }
  
  /**
	 * <pre>
	 * XmlSearchCommand(String NodeName) 생성자
	 * Desc : xml검색을 위한 command 생성자
	 * 사용예)
	 *   XmlSearchCommand searchCom = new XmlSearchCommand("DATA");
	 * </pre>
	 * @param   NodeName 찾고자 하는 노드명
	 */
  public XmlSearchCommand(String NodeName) {
    this.attribute = new Hashtable<String, String>();
    this.NodeName = NodeName;
  }

  /**
	 * <pre>
	 * void setNodeName(String NodeName)
	 * Desc : 찾고자 하는 노드명를 설정함
	 * 사용예)
	 *   XmlSearchCommand searchCom = new XmlSearchCommand();
	 *   searchCom.setNodeName("REPID_ID");
	 * </pre>
	 * @param   NodeName 찾고자 하는 노드명
	 */
  public void setNodeName(String NodeName) {
    this.NodeName = NodeName;
  }
  
  /**
	 * <pre>
	 * void setAttribute(String AttributeName, String value)
	 * Desc : 설정한 노드명에 대한 attribute 조건을 설정함 
	 * 사용예)
	 *   XmlSearchCommand searchCom = new XmlSearchCommand("DATA");
	 *   searchCom.setAttribute("REPID_ID", "BI20070323_0031");
	 * </pre>
	 * @param   AttributeName : 찾고자 하는 attributeName<br>
   *          value : attributeName 에 대한 value<br>
	 */
  public void setAttribute(String AttributeName, String value) {
    // A repeated AttributeName replaces its earlier value. All stored pairs must match for a node
    // to be selected.
    this.attribute.put(AttributeName, value);
  }
  
  /**
	 * <pre>
	 * void setChildCommand(XmlSearchCommand childSearchCmd)
	 * Desc : 하위 searchCommand를 설정함
	 * 사용예)
	 *   XmlSearchCommand searchCom = new XmlSearchCommand("META");
	 *   XmlSearchCommand searchChildCom = new XmlSearchCommand("DATA");
	 *   XmlSearchCommand searchChildCom2 = new XmlSearchCommand("ID");
	 *   searchChildCom.setChildCommand(searchChildCom2);
	 *   searchCom.setChildCommand(searchChildCom);
	 * </pre>
	 * @param   childSearchCmd - 하위 searchCommand
	 */
  public void setChildCommand(XmlSearchCommand childSearchCmd) {
    // Passing null makes this command the last level of the search chain.
    this.childSearchCmd = childSearchCmd;
  }
  
	/**
	 * <pre>
	 * String getNodeName()
	 * Desc : 설정한 노드명를 반환함
	 * 사용예)
	 *   XmlSearchCommand searchCom = new XmlSearchCommand("REPID_ID");
	 *   String msg = searchCom.getNodeName(); // REPID_ID가 반환됨
	 * </pre>
	 * @return String
	 */
  public String getNodeName() {
    return this.NodeName;
  }
  
	/**
	 * <pre>
	 * Hashtable<String, String> getAttribute()
	 * Desc : 설정한 attribute 를 반환함 
	 * </pre>
	 * @return Hashtable attribute
	 */
  public Hashtable<String, String> getAttribute() {
    // Returns the live table, not a copy, so changes made through it change this command's
    // conditions.
    return this.attribute;
  }

  /**
	 * <pre>
   * Vector<String> getAttributeNames()
   * Desc : 노드에 추가한 attribute 들을 attributeName배열로 Vector에 담아 넘김.
	 * </pre>
	 * @return Vector String<br>
	 */
  public Vector<String> getAttributeNames() {
    Enumeration<String> enumKeys = this.attribute.keys();
    Vector<String> keys = new Vector<String>();
    while(enumKeys.hasMoreElements()) keys.add(enumKeys.nextElement());  
    return keys;
  }

  /**
	 * <pre>
	 * String[] getAttributeNamesToStringArray()
	 * Desc : 노드에 추가한 attribute 들을 attributeName배열로 String[]에 담아 넘김.
   * </pre>
	 * @return String[]
  */
  public String[] getAttributeNamesToStringArray() {
    return getAttributeNames().toArray(new String[0]);
  }

  /**
	 * <pre>
	 * boolean hasChildCommand()
	 * Desc : 하위 searchCommand가 설정되어 있는지 알려줌.
	 * </pre>
	 * @return boolean
	 */
  public boolean hasChildCommand() {
    // XmlReader treats a command without a child as the final level whose matches are returned.
    return childSearchCmd != null;
  }
  
  /**
	 * <pre>
	 * XmlSearchCommand createChildCommand(String NodeName)  
   * Desc : NodeName 을 가지는 하위 SearchCommand를 생성하여 반환함.
	 * 사용예)
	 *   lv_searchCommand = new XmlSearchCommand("DATA");
	 *   lv_searchCommand = lv_searchCommand.createChildCommand("STYLE_DATA");
	 *   lv_searchCommand = lv_searchCommand.createChildCommand("DATA_TYPE");
	 * </pre>
	 * @param   NodeName : 설정할 하위 노드명<br>
   * @return  XmlSearchCommand
  */
  public XmlSearchCommand createChildCommand(String NodeName) {
    // Replaces any existing child. The new child is returned so chained calls move one level down;
    // keep the first command, since it is the one passed to XmlReader.
    this.childSearchCmd = new XmlSearchCommand(NodeName);
    return this.childSearchCmd;
  }
  
	/**
	 * <pre>
	 * XmlSearchCommand createChildCommand()  
   * Desc : 하위 SearchCommand를 생성하여 반환함.
   * 사용예)
   * searchCom.createChildCommand();
   *   -> searchCom 의 하위 SearchCommand를 생성함 
	 * </pre>
	 * @return XmlSearchCommand
	 */
  public XmlSearchCommand createChildCommand() {
    // Same as createChildCommand(String), but the child has no node name until setNodeName is
    // called.
    this.childSearchCmd = new XmlSearchCommand();
    return this.childSearchCmd;
  }
  
  /**
	 * <pre>
	 * XmlSearchCommand getChildCommind()  
   * desc : 하위 SearchCommand를 반환함.
   * 사용예)
   * searchCom.getChildCommind();
   *   -> searchCom 의 하위 SearchCommand를 반환함. 없을경우 null을 반환함.
	 * </pre>
	 * @return XmlSearchCommand 
  */
  public XmlSearchCommand getChildCommind() {
    return this.childSearchCmd;
  }
}
