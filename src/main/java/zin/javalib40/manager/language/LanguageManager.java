package zin.javalib40.manager.language;

import java.util.Hashtable;

import zin.javalib40.module.util.StringUtil;
import zin.javalib40.module.xml.XmlException;
import zin.javalib40.module.xml.XmlReader;
import zin.javalib40.module.xml.XmlSearchCommand;

/**
 * Looks up words by code and language from XML files under a shared base path. Results are cached
 * in a pool that all instances share, keyed as code + "_" + language.
 */
public class LanguageManager
{

    // 기본 속성
    private static String baseLanguagePath;
    private XmlReader xmlReader;
    private String language = "KOR";

    // 다국어 클래스 변수 저장용 Pool
    private static Hashtable<String, String> languagePool;
    
    /**
     * 기본 생성자 - 필수 속성을 초기화합니다.
     */
    public LanguageManager()
    {
        xmlReader = new XmlReader();
        xmlReader.setHashing(true);
        
        // The pool is static and is created by the first instance. Every instance reads and writes
        // the same cache, so reset on any instance clears it for all.
        if (languagePool == null)
        {
            languagePool = new Hashtable<String, String>();
        }
    }
    
    /**
     * @param strLanguage 다국어 코드를 입력합니다
     */
    public void setLanguage(String strLanguage)
    {
        this.language = strLanguage;
    }
    
    /**
     * @return 현재 다국어 설정 코드를 반환합니다.
     */
    public String getLanguage()
    {
        return this.language;
    }

    /**
     * 설정된 다국어 코드의 리소스를 리턴합니다.
     * @param strCode 문자 코드
     * @return 입력된 문자 코드로 Code Unit 데이터를 반환합니다.
     */
    public String getWord(String strCode)
    {
        return getWord(strCode, language);
    }

    /**
     * 입력된 다국어 코드의 리소스를 리턴합니다.
     * @param strCode 문자 코드
     * @param Language 다국어 코드
     * @return 입력된 문자 코드, 다국어 코드로 Code Unit 데이터를 반환합니다.
     */
    public String getWord(String strCode, String Language)
    {
        // 기존 로딩된 다국어 리소스가 있는 경우
        String word = languagePool.get(strCode + "_" + Language);
        // The cache key keeps the language's case, e.g. "TITLE_KOR". "KOR" and "kor" are cached
        // separately even though both load the same file.
        if(word != null)
        {
            return word;
        }

        // 초기화 작업
        try
        {
            // The file name is the lowercased language code, e.g. "KOR" loads "kor" from
            // baseLanguagePath. A load failure returns "" without caching it, so the next call
            // tries the file again.
            xmlReader.loadXml(LanguageManager.baseLanguagePath, Language.toLowerCase());
        }
        catch (XmlException e)
        {
            return "";
        }
        XmlSearchCommand searchCmd = new XmlSearchCommand();
        searchCmd.setNodeName(strCode);

        // 값 얻기
        word = StringUtil.nullCheck(xmlReader.getNodeData(searchCmd).get(0), strCode);

        // Pool에 저장
        languagePool.put(strCode + "_" + Language, word);
        return word;
    }

    /**
     * 다국어 리소스가 있는 기본 경로를 지정합니다.
     * 중복 설정됩니다.(마지막으로 설정된 값이 저장됩니다.)
     * @param path
     */
    public static void setBaseLanguagePath(String path)
    {
        LanguageManager.baseLanguagePath = path;
    }

    /**
     * 데이터 관리용으로 임시 저장된 데이터를 초기화합니다.
     */
    public void reset()
    {
        xmlReader.resetXml();
        // This clears the static pool shared by every LanguageManager, not just this instance's
        // reader.
        languagePool.clear();
    }
}
