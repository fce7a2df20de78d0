/*
 * Wraps a JSP page's servlet context, request and response, and builds the current page's URLs and
 * on-disk directory from them. Each page getter first looks for the servlet include attributes, so
 * inside an included page it reports the included page's URI and query string rather than the
 * outer request's. getPagePath joins getRealPath with the directory part of that URI, and
 * getPageName parses the result of getPageUrl.
 */
package zin.javalib40.http;

import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.PageContext;

import zin.javalib40.util.StringUtil;

public class HttpInfo {

	public PageContext			PAGE_CTX;
	public ServletContext		SERVLET_CTX;
	public HttpServletRequest	REQUEST;
	public HttpServletResponse	RESPONSE;

	/**
	 * Leaves all four fields null, so every getter throws NullPointerException until a subclass
	 * fills REQUEST or SERVLET_CTX.
	 */
	protected HttpInfo() {
	}

	public HttpInfo( PageContext _pageContext ) throws ServletException, IOException {
		this.PAGE_CTX   = _pageContext;
		this.SERVLET_CTX = _pageContext.getServletContext();
		this.REQUEST      = (HttpServletRequest)_pageContext.getRequest();
		this.RESPONSE     = (HttpServletResponse)_pageContext.getResponse();
	}

	public String getRealPath () {
		// A slash is appended so the result always ends with one, which getPagePath relies on when
		// it drops the URI's leading slash.
		return StringUtil.replace( this.SERVLET_CTX.getRealPath("/"), "\\", "/" ) + "/";
	}

	public String getHomeUrl () {
		// The Host header carries any non-default port; if the header is absent getHeader returns
		// null and trim throws.
		return REQUEST.getScheme() + "://" + REQUEST.getHeader("Host").trim() + "/";
	}

	public String getPagePath () {
		String strPageDir = "";
		if (REQUEST.getAttribute("javax.servlet.include.request_uri") != null ) {
			strPageDir += REQUEST.getAttribute("javax.servlet.include.request_uri");
		}
		else {
			strPageDir += REQUEST.getRequestURI();
		}
		// Keeps the URI up to and including its last slash, minus the leading slash. For example,
		// real path "/srv/app/" and URI "/shop/item/view.jsp" give "shop/item/", so the result is
		// "/srv/app/shop/item/".
		strPageDir = getRealPath() + strPageDir.substring( 1,  strPageDir.lastIndexOf("/") + 1 );
		return strPageDir;
	}

	public String getPageUrl () {
		String strPage = this.REQUEST.getScheme() + "://" + this.REQUEST.getHeader("Host").trim();
		if (this.REQUEST.getAttribute("javax.servlet.include.request_uri") != null ) {
			strPage += this.REQUEST.getAttribute("javax.servlet.include.request_uri");
		}
		else {
			strPage += this.REQUEST.getRequestURI();
		}

		// The include query string wins over the outer request's, and no "?" is added when neither
		// exists.
		if (this.REQUEST.getAttribute("javax.servlet.include.query_string") != null ) {
			strPage += "?" + this.REQUEST.getAttribute("javax.servlet.include.query_string");
		}
		else if (this.REQUEST.getQueryString() != null) {
			strPage += "?" + this.REQUEST.getQueryString();
		}

		return strPage;
	}

	/**
	 * Same as getPageUrl but never carries a query string.
	 */
	public String getPage () {
		String strPage = this.REQUEST.getScheme() + "://" + this.REQUEST.getHeader("Host").trim();
		if (this.REQUEST.getAttribute("javax.servlet.include.request_uri") != null ) {
			strPage += this.REQUEST.getAttribute("javax.servlet.include.request_uri");
		}
		else {
			strPage += this.REQUEST.getRequestURI();
		}
		return strPage;
	}

	public String getPageName () {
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

	public String getUserIp () {
		// Gives the address of the direct peer, which is a proxy's address when one sits in front.
		return this.REQUEST.getRemoteAddr();
	}

}
