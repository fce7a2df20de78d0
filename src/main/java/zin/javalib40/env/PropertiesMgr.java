package zin.javalib40.env;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.List;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import zin.javalib40.util.ClassInfo;
import zin.javalib40.util.DateUtil;
import zin.javalib40.util.StringUtil;
import zin.javaref.ib40.properties.CommonProperties;

/**
 * 
 * 프로그램에서 사용되는 패러미터 설정값들을 Properties 잠조 ClassName : Properties
 * 
 */

public class PropertiesMgr {
	/**
	 * All state is static and shared by every caller: one table, one file name and one load flag.
	 * Values are Object so setProperty can store non-String data, but the String getters cast, so
	 * such entries are only reachable through code that reads the table directly.
	 */
	private static String PROPERTIES_PATH = "";
	private static String PROPERTIES_FILE = "";
	private static Hashtable<String, Object> PROPERTIES_DATA = null;
	private static boolean PROPERTIES_IS_LOAD = false;
	private static String START_TIME = "";

	protected static Logger logger = Logger.getLogger(PropertiesMgr.class);

	static CommonProperties commonproperties;

	static {
		PROPERTIES_DATA = new Hashtable<String, Object>();
		commonproperties = CommonProperties.getInstance();
	}

	/**
	 * Constructor function
	 */
	private PropertiesMgr() {
	}

	/**
	 * Properties File 설정
	 * 
	 * @param _pathNm
	 *            : String Properties File Path (업무패키지추가)
	 * @param _fileNm
	 *            : String Properties File Name
	 * @return none
	 * @throws Exception
	 */
	public static void setFile(String _pathNm, String _fileNm) throws Exception {
		setFile(StringUtil.addUp(_pathNm, _fileNm));
	}

	/**
	 * Properties File 설정
	 * 
	 * @param _fileNm
	 *            : String Properties File Name
	 * @return none
	 * @throws Exception
	 */
	public static void setFile(String _fileNm) throws Exception {
		// An empty name is ignored: nothing is reset and the current values and file stay as they
		// were.
		if (!"".equals(_fileNm)) {
			// Backslashes are turned into slashes before doubled slashes are collapsed, so
			// "conf\\app.xml" becomes "conf/app.xml" and "conf//app.xml" becomes "conf/app.xml".
			_fileNm = StringUtil.replace(_fileNm, "\\", "/");
			_fileNm = StringUtil.replace(_fileNm, "//", "/");
			PROPERTIES_FILE = _fileNm;
			// The path keeps its trailing slash, e.g. "conf/app.xml" gives "conf/". A name without
			// any slash gives "", because lastIndexOf returns -1 and -1 + 1 is 0.
			PROPERTIES_PATH = _fileNm.substring(0, _fileNm.lastIndexOf("/") + 1);

			// reset
			PROPERTIES_DATA = new Hashtable<String, Object>();
			// Values added earlier through setProperty are dropped too. If loading then throws,
			// the table stays as far as it was filled and the state stays false.
			PROPERTIES_IS_LOAD = false;

			// 변수로드
			loadProperties();

		}
	}

	/**
	 * Property 설정
	 * 
	 * @param _name
	 *            : String Property - name
	 * @param _value
	 *            : String Property - value
	 * @return none
	 */
	public static void setProperty(String _name, String _value) {
		PROPERTIES_DATA.put(_name, _value);
	}

	/**
	 * Property 설정
	 * 
	 * @param _name
	 *            : String Property - name
	 * @param _value
	 *            : Object Property - value
	 * @return none
	 */
	public static void setProperty(String _name, Object _value) {
		PROPERTIES_DATA.put(_name, _value);
	}

	/**
	 * Properties File Path 반환
	 * 
	 * @return String : Properties File Path
	 * @throws Exception
	 */
	public static String getFilePath() throws Exception {
		return PROPERTIES_PATH;
	}

	/**
	 * Properties File Name 반환
	 * 
	 * @return String : Properties File Name
	 * @throws Exception
	 */
	public static String getFileName() throws Exception {
		return PROPERTIES_FILE;
	}

	/**
	 * Properties Loding 상태
	 * 
	 * @return boolean : 로딩 여부
	 */
	public static boolean getState() {
		return PROPERTIES_IS_LOAD;
	}

	/**
	 * Properties 로딩 시간
	 * 
	 * @return String : 로딩 시간
	 */
	public static String getStartTime() {
		return START_TIME;
	}

	/**
	 * Parameter 값 반환
	 * 
	 * @param _name
	 *            : String Property - Name
	 * @return String : Parameter Value
	 */
	public static String getProperty(String _name) {
		return getProperty(_name, "");
	}

	/**
	 * Parameter 값 반환
	 * 
	 * @param _name
	 *            : String Property - Name
	 * @param _default
	 *            : String Default Value
	 * @return String : Parameter Value
	 */
	public static String getProperty(String _name, String _default) {
		// The cast throws ClassCastException when the key holds a non-String value stored through
		// setProperty(String, Object).
		return StringUtil.nullCheck((String) PROPERTIES_DATA.get(_name),
				_default);
	}

	/**
	 * Parameter 값 반환
	 * 
	 * @param _name
	 *            : String Property - Name
	 * @param _default
	 *            : boolean Default Value
	 * @return boolean : Parameter Value
	 */
	public static boolean getProperty(String _name, boolean _default) {
		String strValue = getProperty(_name, String.valueOf(_default));
		// Only "true" in any letter case yields true. Any other stored text, such as "yes" or "1",
		// yields false even when the default is true.
		return strValue.toLowerCase().equals("true");
	}

	/**
	 * Parameter 값 반환
	 * 
	 * @param _name
	 *            : String Property - Name
	 * @param _default
	 *            : int Default Value
	 * @return int : Parameter Value
	 */
	public static int getProperty(String _name, int _default) {
		String strValue = getProperty(_name);
		try {
			// Text that does not parse, including empty text and values outside the int range such
			// as "3000000000", falls back to the default rather than throwing.
			return Integer.parseInt(strValue);
		} catch (Exception ex) {
			return _default;
		}
	}

	/**
	 * Parameter 값 반환
	 * 
	 * @param _name
	 *            : String Property - Name
	 * @param _default
	 *            : long Default Value
	 * @return long : Parameter Value
	 */
	public static long getProperty(String _name, long _default) {
		String strValue = getProperty(_name);
		try {
			return Long.parseLong(strValue);
		} catch (Exception ex) {
			return _default;
		}
	}

	/**
	 * Parameter 값 반환
	 * 
	 * @param _name
	 *            : String Property - Name
	 * @param _default
	 *            : float Default Value
	 * @return float : Parameter Value
	 */
	public static float getProperty(String _name, float _default) {
		String strValue = getProperty(_name);
		try {
			return Float.parseFloat(strValue);
		} catch (Exception ex) {
			return _default;
		}
	}

	/**
	 * Parameter 값 반환
	 * 
	 * @param _name
	 *            : String Property - Name
	 * @param _default
	 *            : Object Default Value
	 * @return Object : Parameter Value
	 */
	public static Object getProperty(String _name, Object _default) {
		// The value is read through the String getter, so the same cast rule applies. An Object
		// stored by setProperty(String, Object) is not returned here, and a blank value gives the default.
		Object objValue = getProperty(_name, (String) null);
		if (objValue != null) {
			return objValue;
		} else {
			return _default;
		}
	}

	/**
	 * Parameter 값 반환
	 * 
	 * @param _id
	 *            : String 업무별 parent ID
	 * @param _name
	 *            : String Property - Name
	 * @return String : Parameter Value
	 */
	public static String getPropertyByID(String _id, String _name) {
		// The qualified key is tried first and the plain key second. For example, id "ORD" and
		// name "timeout" try "ORD.timeout" and then "timeout". An empty id uses the plain name
		// only.
		return StringUtil.nullCheck(getProperty(StringUtil.isNull(_id) ? _name : _id + "." + _name), getProperty(_name));
	}

	/**
	 * Parameter 값 반환
	 * 
	 * @param _id
	 *            : String 업무별 parent ID
	 * @param _name
	 *            : String Property - Name
	 * @param _default
	 *            : String Default Value
	 * @return String : Parameter Value
	 */
	public static String getPropertyByID(String _id, String _name, String _default) {
		String strName = StringUtil.isNull(_id) ? _name : _id + "." + _name;
		// Only presence of the qualified key is tested. Once present, its own text is parsed, so
		// an unparsable qualified value gives the default instead of the plain key's value.
		if (StringUtil.isNotNull(getProperty(strName))) {
			return getProperty(strName, _default);
		} else {
			return getProperty(_name, _default);
		}
	}

	/**
	 * Parameter 값 반환
	 * 
	 * @param _id
	 *            : String 업무별 parent ID
	 * @param _name
	 *            : String Property - Name
	 * @param _default
	 *            : boolean Default Value
	 * @return boolean : Parameter Value
	 */
	public static boolean getPropertyByID(String _id, String _name, boolean _default) {
		String strName = StringUtil.isNull(_id) ? _name : _id + "." + _name;
		if (StringUtil.isNotNull(getProperty(strName))) {
			return getProperty(strName, _default);
		} else {
			return getProperty(_name, _default);
		}
	}

	/**
	 * Parameter 값 반환
	 * 
	 * @param _id
	 *            : String 업무별 parent ID
	 * @param _name
	 *            : String Property - Name
	 * @param _default
	 *            : int Default Value
	 * @return int : Parameter Value
	 */
	public static int getPropertyByID(String _id, String _name, int _default) {
		String strName = StringUtil.isNull(_id) ? _name : _id + "." + _name;
		if (StringUtil.isNotNull(getProperty(strName))) {
			return getProperty(strName, _default);
		} else {
			return getProperty(_name, _default);
		}
	}

	/**
	 * Parameter 값 반환
	 * 
	 * @param _id
	 *            : String 업무별 parent ID
	 * @param _name
	 *            : String Property - Name
	 * @param _default
	 *            : long Default Value
	 * @return long : Parameter Value
	 */
	public static long getPropertyByID(String _id, String _name, long _default) {
		String strName = StringUtil.isNull(_id) ? _name : _id + "." + _name;
		if (StringUtil.isNotNull(getProperty(strName))) {
			return getProperty(strName, _default);
		} else {
			return getProperty(_name, _default);
		}
	}

	/**
	 * Parameter 값 반환
	 * 
	 * @param _id
	 *            : String 업무별 parent ID
	 * @param _name
	 *            : String Property - Name
	 * @param _default
	 *            : float Default Value
	 * @return float : Parameter Value
	 */
	public static float getPropertyByID(String _id, String _name, float _default) {
		String strName = StringUtil.isNull(_id) ? _name : _id + "." + _name;
		if (StringUtil.isNotNull(getProperty(strName))) {
			return getProperty(strName, _default);
		} else {
			return getProperty(_name, _default);
		}
	}

	/**
	 * Parameter 값 반환
	 * 
	 * @param _id
	 *            : String 업무별 parent ID
	 * @param _name
	 *            : String Property - Name
	 * @param _default
	 *            : Object Default Value
	 * @return Object : Parameter Value
	 */
	public static Object getPropertyByID(String _id, String _name, Object _default) {
		String strName = StringUtil.isNull(_id) ? _name : _id + "." + _name;
		if (StringUtil.isNotNull(getProperty(strName))) {
			return getProperty(strName, _default);
		} else {
			return getProperty(_name, _default);
		}
	}

	/**
	 * Properties file 초기화
	 * 
	 * @return none
	 * @throws Exception
	 */
	public static void reset() throws Exception {
		// File name and path are kept, but nothing reloads them. Values come back only through
		// setFile or setProperty.
		PROPERTIES_DATA = new Hashtable<String, Object>();
		PROPERTIES_IS_LOAD = false;
	}

	/**
	 * 변경된 DATA 저장 (구현 없음)
	 * 
	 * @return none
	 * @throws Exception
	 */
	public static void save() throws Exception {
	}

	/**
	 * Properties file Loading
	 */
	private static void loadProperties() throws Exception, FileNotFoundException {
		InputStream objStream = null;

		try {
			// Stream 으로 읽기
			// A name with a leading slash is looked up on the classpath first; a file path is the fallback.
			if (PROPERTIES_FILE.substring(0, 1).equals("/")) {
				ClassInfo objClassInfo = new ClassInfo();
				objStream = objClassInfo.getPackageFileStream(PROPERTIES_FILE);
			}
			if (objStream == null) {
				File objFile = new File(PROPERTIES_FILE);
				objStream = new FileInputStream(objFile);
			}

			// xml 형식을 부르면서 jdom 처리하기
			SAXBuilder objSaxBld = new SAXBuilder();
			// 외부 엔티티/DTD 로딩 차단
			objSaxBld.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// With these features off, a document naming an external DTD still parses, but nothing
			// the DTD would declare or default is applied.
			objSaxBld.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			objSaxBld.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Document objDocument = objSaxBld.build(objStream);

			Element objRootEle = objDocument.getRootElement();
			List objList = objRootEle.getChildren();
			Element objElement;

			// Each child of the root must have both a name and a value child, or getChild returns
			// null and the load stops with entries read so far kept. Both texts are trimmed, and a
			// repeated name keeps the last value.
			for (int i = 0; i < objList.size(); i++) {
				objElement = (Element) objList.get(i);
				PROPERTIES_DATA.put(objElement.getChild("name").getText()
						.trim(), objElement.getChild("value").getText().trim());
			}

			// The state and start time change only after every entry was read.
			PROPERTIES_IS_LOAD = true;
			START_TIME = DateUtil.getFormatedDateTime();
		} catch (FileNotFoundException fe) {
			logger.error("PROPERTIES_FILE is (" + PROPERTIES_FILE
					+ ") FileNotFound: ", fe);
			throw fe;
		} catch (Exception ex) {
			logger.error("Properties File (" + PROPERTIES_FILE
					+ ") Load Error... " + ex.toString(), ex);
			throw ex;
		} finally {
			if (objStream != null) {
				try {
					objStream.close();
				} catch (IOException ex) {
					logger.error(ex.toString(), ex);
					// An exception thrown here replaces any exception already leaving the try
					// block.
					throw ex;
				}
			}
		}
	}
}
