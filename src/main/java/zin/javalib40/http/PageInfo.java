/*
 * Holds a JSP page's servlet context, request and response, and derives the web root's disk path,
 * the home URL, and the current page's directory, URL and file name. Inside an included page the
 * servlet include attributes for URI and query string take precedence over the outer request.
 * getPageDir builds on getHomeDir, and getPageName parses getPageUrl.
 */
package zin.javalib40.http;

import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.PageContext;

import zin.javalib40.util.StringUtil;

public class PageInfo {

	public PageContext			PAGE_CTX;
	public ServletContext		SERVLET_CTX;
	public HttpServletRequest	REQ;
	public HttpServletResponse	RES;

	public PageInfo(PageContext _pageContext) throws ServletException, IOException{
		this.PAGE_CTX		= _pageContext;
		this.SERVLET_CTX	= _pageContext.getServletContext();
		this.REQ			= (HttpServletRequest)_pageContext.getRequest();
		this.RES			= (HttpServletResponse)_pageContext.getResponse();
	}

	public String getHomeDir(){
		// No slash is appended, so whether getPageDir has a separator between root and directory
		// depends on the container's real path already ending with one.
		return StringUtil.replace( this.SERVLET_CTX.getRealPath("/"), "\\", "/" );
	}

	public String getHomeUrl(){
		// If the request has no Host header, getHeader returns null and trim throws.
		return REQ.getScheme() + "://"+REQ.getHeader("Host").trim()+"/";
	}

	public String getPageDir(){
		String strPageDir = "";
		if( REQ.getAttribute("javax.servlet.include.request_uri") != null ){
			strPageDir += REQ.getAttribute("javax.servlet.include.request_uri");
		}else{
			strPageDir += REQ.getRequestURI();
		}
		// Keeps the URI up to its last slash without the leading one. For example,
		// "/shop/item/view.jsp" becomes "shop/item/", which is appended directly to getHomeDir.
		strPageDir = getHomeDir() + strPageDir.substring( 1,  strPageDir.lastIndexOf("/") + 1 );
		return strPageDir;
	}

	public String getPageUrl(){
		String strPage = this.REQ.getScheme() + "://" + this.REQ.getHeader("Host").trim();
		if( this.REQ.getAttribute("javax.servlet.include.request_uri") != null ){
			strPage += this.REQ.getAttribute("javax.servlet.include.request_uri");
		}else{
			strPage += this.REQ.getRequestURI();
		}
		// The include query string wins; no "?" is added when there is no query string at all.
		if( this.REQ.getAttribute("javax.servlet.include.query_string") != null ){
			strPage += "?" + this.REQ.getAttribute("javax.servlet.include.query_string");
		}else if( this.REQ.getQueryString() != null ){
			strPage += "?" + this.REQ.getQueryString();
		}

		return strPage;
	}

	public String getPage(){
		// Like getPageUrl but without any query string.
		String strPage = this.REQ.getScheme() + "://" + this.REQ.getHeader("Host").trim();
		if( this.REQ.getAttribute("javax.servlet.include.request_uri") != null ){
			strPage += this.REQ.getAttribute("javax.servlet.include.request_uri");
		}else{
			strPage += this.REQ.getRequestURI();
		}
		return strPage;
	}

	public String getPageName(){
		String strPage = getPageUrl();
		String strPageName = "";
		int intQuestionMark = strPage.indexOf( '?' );
		// A slash in the query string is not part of the path.
		int intSlashMark = strPage.lastIndexOf( '/', intQuestionMark == -1 ? strPage.length() : intQuestionMark );
		if ( intSlashMark == -1 ) {
			strPageName = "";
		}
		else if ( intQuestionMark == -1 ) {
			strPageName = strPage.substring( intSlashMark + 1 );
		}
		else {
			strPageName = strPage.substring( intSlashMark + 1, intQuestionMark );
		}
		return strPageName;
	}

	public String getUserIp(){
		// Address of the direct peer, so behind a proxy this is the proxy.
		return this.REQ.getRemoteAddr();
	}

}
