/*
 * Static helpers that derive directories, URLs and page names from the current servlet request and
 * page context. The URL helpers prefer the container's include attributes over the request's own
 * URI and query string, so a page pulled in with an include reports its own address rather than
 * the outer request's. getPageName builds on getPageUrl, and redirectPage stores a PageRequest
 * wrapper on the request before forwarding.
 */
package zin.javalib40.http;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.PageContext;

import zin.javalib40.util.StringUtil;

public class PageUtil {

	// #####################################################  CONSTRUCTOR METHOD  ##################################################
	protected PageUtil(){

	}
	// ################################################### END CONSTRUCTOR METHOD  ##########################################################



	// ##################################################### SHARING METHOD   ###############################################################
	public static String getHomeDir(final PageContext pageContext) {
		// Backslashes from the real path become forward slashes, so the result has the same
		// separator form on every platform.
		return StringUtil.replace(pageContext.getServletContext().getRealPath("/"), "\\", "/");
	}


	public static String getHomeUrl(final HttpServletRequest req) {
		return req.getScheme() + "://" + req.getHeader("Host").trim() + "/";
	}


	public static String getPageDir(final HttpServletRequest req) {
		String strPageDir = "";
		// The container sets this attribute while serving an included resource, and it holds that
		// resource's URI.
		if (req.getAttribute("javax.servlet.include.request_uri") != null) {
			strPageDir += req.getAttribute("javax.servlet.include.request_uri");
		} else {
			strPageDir += req.getRequestURI();
		}

		// This drops the leading slash and keeps the trailing one; for example
		// "/app/board/list.jsp" gives "app/board/".
		strPageDir = strPageDir.substring(1,strPageDir.lastIndexOf("/")+ 1);

		return strPageDir;
	}


	public static String getPageUrl(final HttpServletRequest req) {
		String strPage = req.getScheme() + "://" + req.getHeader("Host").trim();
		if (req.getAttribute("javax.servlet.include.request_uri") != null) {
			strPage += req.getAttribute("javax.servlet.include.request_uri");
		} else {
			strPage += req.getRequestURI();
		}

		// An included page's query string is used in place of the outer one, and the '?' is added
		// only when some query string exists.
		if (req.getAttribute("javax.servlet.include.query_string") != null) {
			strPage += "?" + req.getAttribute("javax.servlet.include.query_string");
		} else {
			if (req.getQueryString() != null) {
				strPage += "?" + req.getQueryString();
			}
		}
		return strPage;
	}


	/**
	 * This is the same as getPageUrl but without any query string.
	 */
	public static String getPage(final HttpServletRequest req) {
		String strPage = req.getScheme() + "://" + req.getHeader("Host").trim();
		if (req.getAttribute("javax.servlet.include.request_uri") != null) {
			strPage += req.getAttribute("javax.servlet.include.request_uri");
		} else {
			strPage += req.getRequestURI();
		}

		return strPage;
	}



	public static String getPageName(final HttpServletRequest req) {
		String strPage = getPageUrl(req);
		String strPageName = "";
		final int intQuestionMark = strPage.indexOf('?');
		// A slash in the query string is not part of the path.
		final int intSlashMark = strPage.lastIndexOf('/', intQuestionMark == -1 ? strPage.length() : intQuestionMark);

		if (intSlashMark == -1) {
			strPageName = "";
		} else if (intQuestionMark == -1) {
			// With no query, the name is everything after the last slash, so a URI ending in "/"
			// gives "".
			strPageName = strPage.substring(intSlashMark + 1);
		} else {
			strPageName = strPage.substring(intSlashMark + 1, intQuestionMark);
		}

		return strPageName;
	}

	public static String getUserIp(final HttpServletRequest req) {
		// This is the address of the direct connection as the container reports it; forwarding
		// headers are not consulted.
		return req.getRemoteAddr();
	}

	public static void redirectPage(final PageContext _pageContext, final String _page) throws Exception {
		final HttpServletRequest  objReq	= (HttpServletRequest)  _pageContext.getRequest();
		final HttpServletResponse objRes	= (HttpServletResponse) _pageContext.getResponse();

		// The forwarded page can read this wrapper from the "REQUEST" attribute.
		objReq.setAttribute("REQUEST", new PageRequest(objReq));
		// A ServletContext dispatcher takes a path that begins with "/" and is resolved against
		// the context root.
		final RequestDispatcher requestdispatcher = _pageContext.getServletContext().getRequestDispatcher(_page);
		requestdispatcher.forward(objReq, objRes);
	}


	// ################################################### END SHARING METHOD  ##########################################################
}
