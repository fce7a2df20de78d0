/*
 * Exercises PageRequest and the page helpers HttpInfo, PageInfo, PageUtil and its module variant
 * against Spring mock requests. A shared fixture request for a list page, with a host, query,
 * remote address and mixed parameters, feeds most tests. The mock servlet context is rooted at a
 * JUnit temporary folder so real-path lookups resolve there. Other tests cover the accept-language
 * header, re-decoding parameters through static encoding fields, listing multipart file headers,
 * forwarding and sending a file download.
 */
package zin.javalib40.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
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

/** http.PageRequest, page facts, redirects and downloads */
public class PageRequestTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * size is not a number and code has two values, so typed lookups and multi-value handling both
	 * have input.
	 */
	private MockHttpServletRequest request() {
		MockHttpServletRequest req = new MockHttpServletRequest("GET", "/shop/item/list.jsp");
		req.addHeader("Host", "www.example.com:8080");
		req.setQueryString("page=2");
		req.setRemoteAddr("10.1.2.3");
		req.addParameter("page", "2");
		req.addParameter("size", "ten");
		req.addParameter("code", "A01", "A02");
		return req;
	}

	private MockPageContext context(MockHttpServletRequest req, MockHttpServletResponse res) {
		// The file: base makes the servlet context's real path the temporary folder.
		return new MockPageContext(new MockServletContext("file:" + tmp.getRoot().getPath()), req, res);
	}

	@Test
	public void parametersSessionsCookiesAndInfo() throws Exception {
		MockHttpServletRequest req = request();
		req.setCookies(new Cookie("USER", "kim"));
		req.setAttribute("MENU", "M01");
		PageRequest pr = new PageRequest(context(req, new MockHttpServletResponse()));
		assertEquals("2", pr.getParameter("page"));
		// Typed getParameter parses the value, and falls back to the default when the value is not
		// a number (ten) or the name is absent.
		assertEquals(2, pr.getParameter("page", 1));
		assertEquals(7L, pr.getParameter("size", 7L));
		assertEquals(5, pr.getParameter("missing", 5));
		assertEquals("none", pr.getParameter("missing", "none"));
		assertArrayEquals(new String[] { "A01", "A02" }, pr.getParameterValues("code"));
		assertNull(pr.getParameterValues("missing"));
		// getHashValues keeps an array for a repeated name and a plain string for a single value.
		assertArrayEquals(new String[] { "A01", "A02" }, (String[]) pr.getHashValues().get("code"));
		assertEquals("2", pr.getHashValues().get("page"));
		// The stream writes a name and a value for each value, each followed by the separator.
		assertTrue(pr.getRequestStream("|").contains("code|A01|code|A02|"));
		assertEquals("kim", pr.getCookie("USER"));
		// A missing cookie or session key gives an empty string rather than null.
		assertEquals("", pr.getCookie("NONE"));

		pr.setSession("ID", "u1");
		pr.setSession("NM", "Kim");
		assertEquals("u1", pr.getSession("ID"));
		// resetSession drops both keys set before it, not only the last one.
		pr.resetSession();
		assertEquals("", pr.getSession("ID"));
		assertEquals("", pr.getSession("NM"));

		assertEquals("http://www.example.com:8080/", pr.getHomeUrl());
		assertEquals("http://www.example.com:8080/shop/item/list.jsp?page=2", pr.getPageUrl());
		assertEquals("list.jsp", pr.getPageName());
		assertEquals("10.1.2.3", pr.getUserIp());

		String info = pr.getClassInfo();
		assertTrue(info.contains("  MENU : M01\n"));
		// The info text lists request attributes and parameters, joining repeated values with a
		// slash.
		assertTrue(info.contains("  code : A01 / A02\n"));
		assertTrue(!info.contains("Class Data Error"));
	}

	@Test
	public void countryFromAcceptLanguage() throws Exception {
		// The first language tag decides, as the last case shows; French and a missing header give
		// KOR.
		String[][] cases = { { "en-US,en;q=0.9", "ENG" }, { "ko-KR", "KOR" }, { "zh-cn", "CHN" }, { "ja-jp", "JPN" }, { "fr-FR", "KOR" },
				{ "ko-KR,ko;q=0.9,en-US;q=0.8", "KOR" } };
		for (String[] c : cases) {
			MockHttpServletRequest req = new MockHttpServletRequest();
			req.addHeader("accept-language", c[0]);
			assertEquals(c[1], new PageRequest(req).getCountry());
			// Both PageRequest classes must agree on every case.
			assertEquals(c[1], new zin.javalib40.module.http.PageRequest(context(req, new MockHttpServletResponse())).getCountry());
		}
		assertEquals("KOR", new PageRequest(new MockHttpServletRequest()).getCountry());
	}

	@Test
	public void encodingConversion() throws Exception {
		MockHttpServletRequest req = new MockHttpServletRequest();
		// The UTF-8 bytes are read as ISO-8859-1, so the parameter arrives garbled and becomes
		// readable only after re-decoding.
		req.addParameter("name", new String("한글".getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1));
		try {
			PageRequest.REQ_ENCODING_FR = "ISO-8859-1";
			PageRequest.REQ_ENCODING_TO = "UTF-8";
			assertEquals("한글", new PageRequest(req).getParameter("name"));
		} finally {
			// The encoding fields are static, so they are cleared in finally to keep other tests
			// from converting.
			PageRequest.REQ_ENCODING_FR = "";
			PageRequest.REQ_ENCODING_TO = "";
		}
	}

	@Test
	public void fileListFromMultipartBody() throws Exception {
		MockHttpServletRequest req = new MockHttpServletRequest("POST", "/upload.jsp");
		req.setContent(("--BOUND\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.txt\"\r\n"
				+ "Content-Type: text/plain\r\n\r\nhello world\r\n--BOUND\r\n"
				+ "Content-Disposition: form-data; name=\"file\"; filename=\"b.csv\"\r\n"
				+ "Content-Type: text/csv\r\n\r\nx,y\r\n--BOUND--\r\n").getBytes(StandardCharsets.US_ASCII));
		String list = new PageRequest(req).getFileList();
		// getFileList joins each part's header lines, without the part bodies and with no
		// separator between parts.
		assertEquals("Content-Disposition: form-data; name=\"file\"; filename=\"a.txt\"\r\nContent-Type: text/plain"
				+ "Content-Disposition: form-data; name=\"file\"; filename=\"b.csv\"\r\nContent-Type: text/csv", list);
	}

	@Test
	public void pageFactsAndRedirect() throws Exception {
		MockHttpServletRequest req = request();
		MockHttpServletResponse res = new MockHttpServletResponse();
		MockPageContext ctx = context(req, res);
		String home = tmp.getRoot().getPath();

		HttpInfo http = new HttpInfo(ctx);
		// HttpInfo's real path ends with a slash, while PageInfo and PageUtil give the home
		// directory without one.
		assertEquals(home + "/", http.getRealPath());
		assertEquals("http://www.example.com:8080/", http.getHomeUrl());
		assertEquals("http://www.example.com:8080/shop/item/list.jsp?page=2", http.getPageUrl());
		assertEquals("list.jsp", http.getPageName());
		assertEquals("10.1.2.3", http.getUserIp());

		PageInfo info = new PageInfo(ctx);
		assertEquals(home, info.getHomeDir());
		// getPage drops the query string that getPageUrl keeps.
		assertEquals("http://www.example.com:8080/shop/item/list.jsp", info.getPage());
		assertEquals("list.jsp", info.getPageName());

		assertEquals(home, PageUtil.getHomeDir(ctx));
		assertEquals("shop/item/", PageUtil.getPageDir(req));
		assertEquals("http://www.example.com:8080/shop/item/list.jsp?page=2", PageUtil.getPageUrl(req));
		assertEquals("list.jsp", PageUtil.getPageName(req));

		assertEquals("http://www.example.com:8080/", zin.javalib40.module.util.PageUtil.getHomeUrl(ctx));
		assertEquals("http://www.example.com:8080/shop/item/list.jsp?page=2", zin.javalib40.module.util.PageUtil.getPageUrl(ctx));
		assertEquals("list.jsp", zin.javalib40.module.util.PageUtil.getPageName(req));
		assertEquals("10.1.2.3", zin.javalib40.module.util.PageUtil.getUserIp(ctx));

		// https pages, and a query that holds a slash
		req.setScheme("https");
		// The page name must come from the path, not from the last slash of the whole URL, which
		// here sits in the query.
		req.setQueryString("back=/shop/");
		assertEquals("https://www.example.com:8080/", zin.javalib40.module.util.PageUtil.getHomeUrl(ctx));
		assertEquals("https://www.example.com:8080/", PageUtil.getHomeUrl(req));
		assertEquals("list.jsp", PageUtil.getPageName(req));
		assertEquals("list.jsp", zin.javalib40.module.util.PageUtil.getPageName(req));
		assertEquals("list.jsp", http.getPageName());
		assertEquals("list.jsp", info.getPageName());
		assertEquals("list.jsp", new PageRequest(req).getPageName());

		// redirectPage forwards to the given path and leaves a PageRequest of the current request
		// under the REQUEST attribute.
		PageUtil.redirectPage(ctx, "/shop/item/view.jsp");
		assertEquals("/shop/item/view.jsp", res.getForwardedUrl());
		assertEquals("2", ((PageRequest) req.getAttribute("REQUEST")).getParameter("page"));
	}

	@Test
	public void downloadSendsFile() throws Exception {
		File file = tmp.newFile("report.csv");
		Files.write(file.toPath(), "a,b\n1,2\n".getBytes(StandardCharsets.US_ASCII));
		MockHttpServletResponse res = new MockHttpServletResponse();
		// The file is sent under the given name and type rather than its own name.
		new PageResponse(res).download(file.getPath(), "data.csv", "text/csv", 3);
		assertEquals("text/csv", res.getHeader("Content-Type"));
		// The content a,b, newline, 1,2, newline is 8 ASCII bytes, which the Content-Length
		// reports.
		assertEquals("8", res.getHeader("Content-Length"));
		assertEquals("attachment; filename=data.csv", res.getHeader("Content-Disposition"));
		assertEquals("a,b\n1,2\n", res.getContentAsString());
	}
}
