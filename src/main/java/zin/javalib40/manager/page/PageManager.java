package zin.javalib40.manager.page;

import javax.servlet.jsp.PageContext;

import zin.javalib40.manager.properties.PropertiesManager;
import zin.javalib40.module.http.PageCookie;
import zin.javalib40.module.http.PageRequest;
import zin.javalib40.module.http.PageSession;
import zin.javalib40.module.util.StringUtil;

/**
 * Bundles the request, cookie and session wrappers for one JSP page context.
 */
public class PageManager
{
    // 공통 Attribute
    public static final String USER_AUTH_CD = "AUTH_CD";        // 권한 구분 코드

    // Object 변수
    public PageRequest request;                                 // 사용자 요청 정보 객체
    public PageCookie cookie;                                   // 사용자 쿠키 객체
    public PageSession session;                                 // 사용자 세션 객체

    // Manager 객체
    private PropertiesManager propertiesMGR = new PropertiesManager();
    
    public PageManager(PageContext context)
    {
        this(context, false);
    }
    
    /**
     * When isEncoding is true, the request gets the encoding and decoding values from the "web"
     * section of the properties file. Otherwise it uses PageRequest's own defaults.
     */
    public PageManager(PageContext context, boolean isEncoding)
    {
        if(isEncoding)
        {
            request = new PageRequest(context, 
                    propertiesMGR.getProperties("web","encoding"), 
                    propertiesMGR.getProperties("web","decoding"));
        }
        else
        {
            request = new PageRequest(context);
        }
        cookie = new PageCookie(context);
        session = new PageSession(context);
    }
    
    /**
     * 트랜젝션 XML 파일명을<br>
     * RequestManager에서 호출된 PAGE 정보의 경로를 얻어와서 다시 가공하여 파일명을 리턴합니다.
     * @return 호출된 PAGE에 맞는 트랜젝션 XML명 리턴
     */
    public String getSqlFile()
    {
        String sqlFileName = "";
        String pageName = this.request.getPageNameOutOfExt();
        // Page names of 10 characters or fewer give "". Longer names map to the first 4 characters
        // as a folder and the first 8 as the file. For example, "ABCD1234567" gives
        // "ABCD/ABCD1234".
        if (pageName.length() > 10)
        {
            sqlFileName = pageName.substring(0, 4) + '/' + pageName.substring(0, 8);
        }
        
        return sqlFileName;
    }
    
    /**
     * 공용으로 사용되는 트랜젝션 XML 파일명을<br>
     * 설정(web / common_file)에서 얻어와서 리턴합니다.
     * @return 사용되는 XML 명 리턴
     */
    public String getCommonSqlFile()
    {
        return propertiesMGR.getProperties("web","common_file");
    }
    
    /**
     * 지정한 이름의 유저 정보를 리턴합니다.
     * @param infoName 유저 정보명
     * @return 밸류
     */
    public String getUserInfo(String infoName)
    {
        return session.getSession(infoName);
    }
    
    /**
     * 지정한 이름의 유저 정보를 int형으로 리턴합니다.
     * @param infoName 유저 정보명
     * @return 밸류
     */
    public int getUserInfoToInt(String infoName)
    {
    	return StringUtil.nullCheck(session.getSession(infoName), 9);
    }
}
