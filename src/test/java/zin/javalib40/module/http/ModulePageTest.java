/*
 * Builds mock JSP page contexts with a fixed host, port, query string, parameters and cookies, and
 * checks what PageRequest, PageSession, PageCookie and PageManager read from them and write back.
 * Each context uses the test instance's response, so cookies that PageCookie sets or expires can
 * be read back from it. JUnit makes a new instance for every test, so that response starts empty
 * each time. The servlet context is rooted at the temporary folder, where the real path and the
 * webconf file are expected to be found.
 */
package zin.javalib40.module.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.servlet.http.Cookie;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

import zin.javalib40.manager.page.PageManager;
import zin.javalib40.manager.properties.PropertiesManager;

/** module.http PageRequest, PageSession and PageCookie, and PageManager over them */
public class ModulePageTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final MockHttpServletResponse res = new MockHttpServletResponse();

	private MockPageContext context(String uri) {
		MockHttpServletRequest req = new MockHttpServletRequest("GET", uri);
		req.addHeader("Host", "www.example.com:8080");
		req.setServerPort(8080);
		// The mock request does not build a query string from its parameters, so the same values
		// are given both ways.
		req.setQueryString("page=2&debug=true");
		req.addParameter("page", "2");
		req.addParameter("debug", "true");
		req.addParameter("code", "A01", "A02");
		req.setCookies(new Cookie("USER", "kim"), new Cookie("LANG", "ko"));
		return new MockPageContext(new MockServletContext("file:" + tmp.getRoot().getPath()), req, res);
	}

	@Test
	public void requestParametersAndUrls() {
		PageRequest pr = new PageRequest(context("/shop/ORDR0001List.jsp"));
		// page holds 2 and is parsed as an int; code holds A01, which is no number, so the default
		// 9 comes back.
		assertEquals(2, pr.getParameter("page", 1));
		assertEquals(9L, pr.getParameter("code", 9L));
		assertTrue(pr.getParameterToBoolean("debug"));
		// page's value 2 does not read as true.
		assertFalse(pr.getParameterToBoolean("page"));
		assertArrayEquals(new String[] { "A01", "A02" }, pr.getParameterValues("code"));
		// A missing name gives an empty array, not null.
		assertEquals(0, pr.getParameterValues("none").length);
		pr.addParameter("added", 5);
		assertEquals("5", pr.getParameter("added"));
		assertEquals("x", pr.getParameter("none", "x"));

		assertEquals(8080, pr.getPort());
		assertEquals("http://www.example.com:8080", pr.getHomeUrl());
		assertEquals("http://www.example.com:8080/shop/ORDR0001List.jsp", pr.getPageUrl());
		assertEquals("http://www.example.com:8080/shop/ORDR0001List.jsp?page=2&debug=true", pr.getFullUrl());
		// The last path segment without its .jsp extension.
		assertEquals("ORDR0001List", pr.getPageNameOutOfExt());
		assertEquals(tmp.getRoot().getPath(), pr.getAppRealPath());
	}

	@Test
	public void encodedParameters() {
		MockHttpServletRequest req = new MockHttpServletRequest();
		// The UTF-8 bytes of the Korean text are read as ISO-8859-1, as a container decoding with
		// the wrong charset would leave them; the two charset names passed to PageRequest are
		// expected to restore the text.
		req.addParameter("name", new String("한글".getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1));
		MockPageContext ctx = new MockPageContext(new MockServletContext("file:" + tmp.getRoot().getPath()), req);
		PageRequest pr = new PageRequest(ctx, "UTF-8", "ISO-8859-1");
		assertEquals("한글", pr.getParameter("name"));
		assertEquals("한글", pr.getParameterValues("name")[0]);
	}

	@Test
	public void sessionsAndCookies() {
		MockPageContext ctx = context("/a.jsp");
		PageSession session = new PageSession(ctx);
		session.setSession("ID", "u1");
		session.setSession("NM", "Kim");
		assertEquals("u1", session.getSession("ID"));
		session.removeSession("ID");
		// A removed key reads back as an empty string, not null.
		assertEquals("", session.getSession("ID"));
		session.removeAllSession();
		assertEquals("", session.getSession("NM"));

		PageCookie cookie = new PageCookie(ctx);
		assertEquals("kim", cookie.getCookie("USER"));
		cookie.setCookie("THEME", "dark", 3600);
		// setCookie is expected to write the cookie to the response with the given max age and
		// path /.
		Cookie set = res.getCookie("THEME");
		assertEquals(3600, set.getMaxAge());
		assertEquals("/", set.getPath());
		cookie.removeCookie("USER");
		assertNull(cookie.getCookie("USER"));
		// Removal blanks the cookie for later getCookie calls and sends it again with max age 0,
		// which tells the browser to drop it.
		assertEquals(0, res.getCookie("USER").getMaxAge());
		cookie.removeAllCookie();
		// removeAllCookie is expected to expire LANG in the same way.
		assertNull(cookie.getCookie("LANG"));
		assertEquals(0, res.getCookie("LANG").getMaxAge());
	}

	@Test
	public void pageManager() throws Exception {
		File conf = new File(tmp.getRoot(), "webconf.xml");
		// The config gives the web encoding and decoding charsets and the common SQL file.
		Files.write(conf.toPath(), ("<root><web><encoding><value>UTF-8</value></encoding><decoding><value>ISO-8859-1</value></decoding>"
				+ "<common_file><value>COMM/COMM0001</value></common_file></web></root>").getBytes(StandardCharsets.UTF_8));
		// The instance is discarded; the PageManager checks below rely on this load having taken
		// effect.
		new PropertiesManager(tmp.getRoot().getPath() + "/", "webconf");
		MockPageContext ctx = context("/shop/ORDR0001List.jsp");
		((MockHttpServletRequest) ctx.getRequest()).addParameter("name", new String("한글".getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1));
		PageManager page = new PageManager(ctx, true);
		assertEquals("한글", page.request.getParameter("name"));
		// From the page name ORDR0001List, the first four characters give the folder and the first
		// eight give the file: ORDR/ORDR0001.
		assertEquals("ORDR/ORDR0001", page.getSqlFile());
		assertEquals("COMM/COMM0001", page.getCommonSqlFile());
		assertEquals("2", page.request.getParameter("page"));
		assertEquals("kim", page.cookie.getCookie("USER"));
		page.session.setSession(PageManager.USER_AUTH_CD, "3");
		assertEquals("3", page.getUserInfo(PageManager.USER_AUTH_CD));
		assertEquals(3, page.getUserInfoToInt(PageManager.USER_AUTH_CD));
		// A key with no session value is expected to give 9.
		assertEquals(9, page.getUserInfoToInt("NONE"));
		// The one-argument constructor, on a page name too short for that pattern, gives an empty
		// SQL file name.
		assertEquals("", new PageManager(context("/short.jsp")).getSqlFile());
	}
}
