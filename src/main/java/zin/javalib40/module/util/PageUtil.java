package zin.javalib40.module.util;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

public class PageUtil {
    /**
     * 현재 페이지의 이름을 반환한다
     * @return 이름
     */
    public static String getPageName(PageContext context) {
        // The PageContext overloads cast the request, so they work only for HTTP requests.
        return getPageName((HttpServletRequest)context.getRequest());
    }

    /**
     * 현재 페이지의 이름을 반환한다
     * @return 이름
     */
    public static String getPageName(HttpServletRequest request) {
        String strPage = getPageUrl(request);
        String strPageName = "";
        int intSlashMark;
        int intQuestionMark;

        intQuestionMark = strPage.indexOf('?');
        // A slash in the query string is not part of the path.
        intSlashMark = strPage.lastIndexOf('/', intQuestionMark == -1 ? strPage.length() : intQuestionMark);
        if(intSlashMark==-1) {
            strPageName = "";
        } else {
            if(intQuestionMark==-1) {
                strPageName = strPage.substring(intSlashMark + 1);
            } else {
                strPageName = strPage.substring(intSlashMark + 1, intQuestionMark);
            }
        }

        return strPageName;
    }

    /**
     * 현재 서버의 기본 주소를 반환한다
     * @return 기본 주소
     */
    public static String getHomeUrl(PageContext context) {
        return getHomeUrl((HttpServletRequest)context.getRequest());
    }

    /**
     * 현재 서버의 기본 주소를 반환한다
     * @return 기본 주소
     */
    public static String getHomeUrl(HttpServletRequest request) {
        return request.getScheme() + "://" + request.getHeader("Host").trim() + "/";
    }

    /**
     * 현재 페이지의 주소를 반환한다
     * @return 페이지 주소
     */
    public static String getPageUrl(PageContext context) {
        return getPageUrl((HttpServletRequest)context.getRequest());
    }

    /**
     * 현재 페이지의 주소를 반환한다
     * @return 페이지 주소
     */
    public static String getPageUrl(HttpServletRequest request) {
        // The home URL ends in "/" and the URI starts with one, so one of the two is dropped.
        String strPage = PageUtil.getHomeUrl(request).replaceAll("/$", "");

        // During a RequestDispatcher include, the container sets these attributes to the included
        // resource's URI and query. The included page therefore reports its own address rather
        // than the outer request's.
        if(request.getAttribute("javax.servlet.include.request_uri") != null) {
            strPage = strPage + request.getAttribute("javax.servlet.include.request_uri");
        } else {
            strPage = strPage + request.getRequestURI();
        }

        //get방식 변수일 경우 ?a=1 
        if(request.getAttribute("javax.servlet.include.query_string") != null) {
            // The stored query string has no leading '?', so one is added here. A request without
            // a query gets none.
            strPage = strPage + "?" + request.getAttribute("javax.servlet.include.query_string");
        } else {
            if (request.getQueryString() != null) {
                strPage = strPage + "?" + request.getQueryString();
            }
        }

        return strPage;
    }

    /**
     * 접속자의 IP주소를 반환한다
     * @return IP주소
     */
    public static String getUserIp(PageContext context) {
        return getUserIp((HttpServletRequest)context.getRequest());
    }

    /**
     * 접속자의 IP주소를 반환한다
     * @return IP주소
     */
    public static String getUserIp(HttpServletRequest request) {
        // Returns the address of the direct peer. Behind a proxy that is the proxy, because
        // forwarding headers are not read.
        return request.getRemoteAddr();
    }
}
