package zin.javalib40.manager.properties;

import java.util.Hashtable;
import java.util.Vector;

import zin.javalib40.module.xml.XmlException;
import zin.javalib40.module.xml.XmlReader;
import zin.javalib40.module.xml.XmlSearchCommand;

/**
 * Reads single values from an XML properties file. The path, the file name, the read location and
 * the value cache are static, so every instance works against the same settings.
 */
public class PropertiesManager
{
    // Property 모듈 정보
    private static String propertiesPath = "";              // properties 파일 위치
    private static String propertiesName = "";              // properties 파일명
    private static boolean isInWEBINF = false;              // 파일 경로 상대위치
    private static Hashtable<String, String> propertiesPool;// 프로퍼티즈 값 저장
    
    // Local 변수
    private XmlReader xmlReader;                            // XML Reader 모듈
    
    public PropertiesManager()
    {
        // Reuses whatever path and name the last constructor or static setter stored.
        this(propertiesPath, propertiesName, isInWEBINF);
    }
    
    public PropertiesManager(String argPath, String argName)
    {
        this(argPath, argName, false);
    }
    
    /**
     * The third argument only sets this instance's reader type; the static isInWEBINF keeps its
     * value.
     */
    public PropertiesManager(String argPath, String argName, boolean isInWEBINF)
    {
        if(propertiesPool == null)
        {
            propertiesPool = new Hashtable<String, String>();
        }
        xmlReader = new XmlReader();
        // These are static fields, so each construction changes the path and name for every
        // existing instance and for later no-argument constructions.
        propertiesPath = argPath;
        propertiesName = argName;
        xmlReader.setHashing(true);
        if(isInWEBINF)
        {
            xmlReader.setReadType(XmlReader.IN_WEBINF);
        }
        else
        {
            xmlReader.setReadType(XmlReader.OUT_WEBINF);
        }
    }
    
    /**
     * Properties 파일에서 해당 변수명의 정보를 읽어 리턴합니다.
     * @param typeName 읽어오는 Property 파일의 Node Name
     * @param dataName 읽어오는 Value Data Type
     * @return 읽어온 데이터를 리턴함
     */
    public String getProperties(String typeName, String dataName)
    {
        return getProperties(typeName, dataName, "");
    }
    
    /**
     * Properties 파일에서 해당 변수명의 정보를 읽어 리턴합니다.
     * @param typeName 읽어오는 Property 파일의 Node Name
     * @param dataName 읽어오는 Value Data Type
     * @param strDefault 기본값을 설정합니다.
     * @return 읽어온 데이터를 리턴함
     */
    public String getProperties(String typeName, String dataName, String strDefault)
    {
        XmlSearchCommand searchCmd = new XmlSearchCommand();
        searchCmd.setNodeName(typeName);

        XmlSearchCommand firstChildSearchCmd = new XmlSearchCommand();
        firstChildSearchCmd.setNodeName(dataName);

        XmlSearchCommand secondChildSearchCmd = new XmlSearchCommand();
        secondChildSearchCmd.setNodeName("value");

        // This builds the chain typeName > dataName > value. For example, ("web", "encoding")
        // reads the value node under encoding under web.
        firstChildSearchCmd.setChildCommand(secondChildSearchCmd);

        searchCmd.setChildCommand(firstChildSearchCmd);

        return getProperties(searchCmd, strDefault);
    }

    /**
     * 기존의 방식으로 파라매터를 선언하지 않고 직접 검색모듈 객체를 생성하여 직접 데이터를 얻습니다.<br>
     * 생성된 모듈은 Property 파일 이름에 따라서 저장됩니다.
     * @param searchCmd 검색모듈 객체를 지정(Node명, 값까지 지정해야 함)
     * @return 생성된 객체에서 얻은 데이터
     */
    public String getProperties(XmlSearchCommand searchCmd)
    {
        return getProperties(searchCmd, "");
    }
    
    /**
     * 기존의 방식으로 파라매터를 선언하지 않고 직접 검색모듈 객체를 생성하여 직접 데이터를 얻습니다.<br>
     * 생성된 모듈은 Property 파일 이름에 따라서 저장됩니다.
     * @param searchCmd 검색모듈 객체를 지정(Node명, 값까지 지정해야 함)
     * @param strDefault 기본값 설정입니다.
     * @return 생성된 객체에서 얻은 데이터
     */
    public String getProperties(XmlSearchCommand searchCmd, String strDefault)
    {
        // Only the top node and its first child form the key, e.g. "config_web_encoding" for file
        // "config". Commands that differ deeper down share one cached value. The command must have
        // a child command.
        String strProperties;
        
        // 데이터 검색에 필요한 KEY 값을 생성합니다.
        // Property 파일 이름 + _ + 상위Node명 + _ + 하위Node명으로 데이터를 설정합니다.
        String propKey = propertiesName + "_" 
            + searchCmd.getNodeName() + "_" 
            + searchCmd.getChildCommind().getNodeName();
        
        // 기존 로딩된 프로퍼티 값이 있는 경우
        strProperties = propertiesPool.get(propKey);

        // A cached value is returned without touching the file, so edits to the file are not seen
        // until reset.
        if(strProperties != null)
        {
            return strProperties;
        }
        
        try
        {
            // 초기화 작업
            xmlReader.loadXml(propertiesPath, propertiesName);
            
            // 값 얻기
            Vector<String> data = xmlReader.getNodeData(searchCmd);
            // An empty result returns the default and caches nothing, so later calls read the file
            // again.
            if(data.size() > 0)
            {
                strProperties = data.get(0);
            }
            else
            {
                return strDefault;
            }

            // Pool에 저장
            propertiesPool.put(propKey, strProperties);
        }
        catch(XmlException e)
        {
            // A load failure is only printed. The caller gets the default and cannot tell it apart
            // from a stored value.
            e.printStackTrace();
            return strDefault;
        }
        return strProperties;
    }
    
    
    /**
     * Properties 파일에서 해당 변수명의 정보를 읽어 리턴합니다.
     * @param typeName 읽어오는 Property 파일의 Node Name
     * @param dataName 읽어오는 Value Data Type
     * @return 읽어온 데이터를 boolean 형태로 리턴
     */
    public boolean getPropertiesOfBoolean(String typeName, String dataName)
    {
        // Only "true", ignoring case, gives true. A missing entry gives "" and therefore false.
        return Boolean.parseBoolean(this.getProperties(typeName, dataName));
    }

    /**
     * Properties 파일에서 해당 변수명의 정보를 읽어 리턴합니다.
     * @param typeName 읽어오는 Property 파일의 Node Name
     * @param dataName 읽어오는 Value Data Type
     * @return 읽어온 데이터를 int 형태로 리턴
     */
    public int getPropertiesOfInt(String typeName, String dataName)
    {
        return getPropertiesOfInt(typeName, dataName, 0);
    }
    
    /**
     * Properties 파일에서 해당 변수명의 정보를 읽어 리턴합니다.
     * @param typeName 읽어오는 Property 파일의 Node Name
     * @param dataName 읽어오는 Value Data Type
     * @param defaultValue 기본값
     * @return 읽어온 데이터를 int 형태로 리턴
     */
    public int getPropertiesOfInt(String typeName, String dataName, int defaultValue)
    {
        int number = 0;
        try
        {
            // A missing entry comes back as "", which parseInt rejects, so defaultValue is used.
            number = Integer.parseInt(this.getProperties(typeName, dataName));
        }
        catch (NumberFormatException nfe)
        {
            number = defaultValue;
        }
        return number;
    }
    
    /**
     * @return the propertiesPath
     */
    public String getPropertiesPath()
    {
        return propertiesPath;
    }
    
    /**
     * @param propertiesPath the propertiesPath to set
     */
    public static void setPropertiesPath(String propertiesPath)
    {
        // This changes the path for all instances. Cached values are keyed by file name, not path,
        // so values already cached for that name stay in use.
        PropertiesManager.propertiesPath = propertiesPath;
    }
    
    /**
     * @return the propertiesName
     */
    public String getPropertiesName()
    {
        return propertiesName;
    }
    
    /**
     * @param propertiesName the propertiesName to set
     */
    public static void setPropertiesName(String propertiesName)
    {
        PropertiesManager.propertiesName = propertiesName;
    }

    /**
     * 데이터 관리용으로 임시 저장된 데이터를 초기화합니다.
     */
    public void reset()
    {
        // The pool is static, so this clears cached properties for every instance.
        propertiesPool.clear();
        xmlReader.resetXml();
    }
}
