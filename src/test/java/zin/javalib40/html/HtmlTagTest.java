/*
 * Checks the static form helpers of HtmlTag and HtmlUtil (hidden inputs, select boxes, JavaScript
 * data sets and tabs) by looking for exact HTML fragments. It also checks that HtmlGrid takes
 * header words from WordPack when given a language. The last test points the shared AppEnv
 * database settings at an in-memory H2 database and reloads WordPack, so it changes static state
 * that other code reads.
 */
package zin.javalib40.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Vector;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

import zin.javaapp.spc40.AppEnv;
import zin.javalib40.db.SqlResultSet;
import zin.javalib40.env.WordPack;
import zin.javalib40.http.PageRequest;

/** HtmlTag and HtmlUtil form tags, and grid headers through WordPack */
public class HtmlTagTest {

	/**
	 * Two values for code, one of them with a quote, and one value holding markup let the tests
	 * see how repeats and escaping are handled.
	 */
	private static MockHttpServletRequest request() {
		MockHttpServletRequest req = new MockHttpServletRequest();
		req.addParameter("code", "A01", "A'02");
		req.addParameter("name", "<b>");
		return req;
	}

	@Test
	public void hiddenTagsFromRequest() throws Exception {
		MockHttpServletRequest req = request();
		String fromCtx = HtmlTag.getRequestToHiddenTag(new MockPageContext(new MockServletContext(), req), "frm");
		assertTrue(fromCtx.contains(" <form name='frm'>"));
		// The second code value appears with its quote written as &#39;.
		assertTrue(fromCtx.contains("<input type='hidden' name='code' value='A&#39;02' />"));
		assertTrue(fromCtx.contains("<input type='hidden' name='name' value='&lt;b&gt;' />"));
		// The PageRequest overload gives the same inputs without the form wrapper.
		assertEquals(fromCtx.replace(" <form name='frm'>\n", "").replace(" </form>\n", ""),
				HtmlTag.getRequestToHiddenTag(new PageRequest(req)));

		// The stream alternates names and values, split by the given delimiter.
		String stream = HtmlTag.getStreamToHiddenTag("id\r\nkim\r\npw\r\n1", "\r\n");
		assertTrue(stream.contains("<input type='hidden' name='id' value='kim' />"));
		assertTrue(stream.contains("<input type='hidden' name='pw' value='1' />"));

		String util = HtmlUtil.getHiddenTag(new PageRequest(req));
		// HtmlUtil repeats the value in initvalue; the code input checked here carries A01 in
		// both.
		assertTrue(util.contains("<input type='hidden' name='code' value='A01' initvalue='A01'  />"));
		assertTrue(HtmlUtil.getHiddenTag("a", "1", "id='x'").contains("value='1' initvalue='1' id='x' />"));
	}

	@Test
	public void selectBoxesAndValues() throws Exception {
		String[][] codes = { { "01", "Seoul" }, { "02", "Busan" } };
		// With 0 as the first argument the box opens with an empty-value option, and the option
		// whose code is 02 is selected.
		String box = HtmlTag.getComboBox(0, "city", codes, "02", "");
		assertTrue(box.contains("<option value=''>전체</option>"));
		assertTrue(box.contains("<option value='02' selected>Busan</option>"));
		Vector<Object> flat = new Vector<Object>();
		flat.add("01");
		flat.add("Seoul");
		// A flat Vector is read as code, name pairs.
		assertTrue(HtmlTag.getComboBox(1, "city", flat, "", "").contains("<option value='01'>Seoul</option>"));
		assertEquals("Busan", HtmlTag.getValue(codes, "02"));
		// getValue looks up by code only, so searching by a name gives an empty string.
		assertEquals("", HtmlTag.getValue(codes, "Busan"));

		SqlResultSet rs = new SqlResultSet();
		rs.addColumn(new String[] { "CD", "NM" });
		rs.addValues(new String[] { "K", "Korea" });
		assertTrue(HtmlTag.getComboBox(rs, "nation", "K", "").contains(">Korea</option>"));
		// The first inner array holds the column names, the later ones the rows.
		assertTrue(HtmlTag.rsToDataSet(rs, "ds").startsWith("var ds = new Array(  ( new Array( 'CD', 'NM' ) ) ,( new Array(  'K', 'Korea' )  ) );"));
		assertTrue(HtmlTag.rsToNtisDataSet(rs, "ds").contains("ds.addValue( \"K\", \"Korea\");"));

		assertTrue(HtmlTag.yearComboBox("y", "2024", "", 2025, 2023).contains("<option value='2024' selected>2024</option>"));
		assertTrue(HtmlTag.monthComboBox("m", "", "").contains("<option value='12'>12</option>"));
		assertTrue(HtmlTag.hourComboBox("h", "", "").contains("<option value='23'>23</option>"));
		String tabs = HtmlTag.getTabTable("t", new String[] { "One", "Two" }, new String[] { "p1", "p2" }, 1);
		// Index 1 shows the second panel and hides the first.
		assertTrue(tabs.contains("style='width:100%;height:100%;display:inline;'>p2</div>"));
		assertTrue(tabs.contains("style='width:100%;height:100%;display:none;'>p1</div>"));
	}

	@Test
	public void gridHeaderWordsFromWordPack() throws Exception {
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive after this connection closes, so
		// WordPack can read it later.
		String url = "jdbc:h2:mem:htmlwords;MODE=Oracle;DB_CLOSE_DELAY=-1";
		try (Connection conn = DriverManager.getConnection(url, "sa", ""); Statement st = conn.createStatement()) {
			st.execute("RUNSCRIPT FROM 'classpath:/zin/javalib40/env/WordPack.sql'");
			st.execute("INSERT INTO WORDPACK VALUES ('CD', 'ENG', 'Code', 'Y')");
		}
		// The settings are assigned before reset and load, so the load reads this database.
		AppEnv.DB_URL = url;
		AppEnv.DB_USR = "sa";
		WordPack.reset();
		WordPack.setFile("words");
		WordPack.load();
		SqlResultSet rs = new SqlResultSet();
		rs.addColumn(new String[] { "CD", "NM" });
		rs.addValues(new String[] { "K", "Korea" });
		HtmlGrid grid = new HtmlGrid(rs, "ENG");
		grid.setParameter("CD", "", "", "Y", "N", "N", "N", "N", "Y", "60", "C", "", "HD", "", "");
		grid.setParameter("NM", "", "", "Y", "N", "N", "N", "N", "Y", "60", "C", "", "HD", "", "");
		String html = grid.getTableGridTag();
		// CD has an ENG word and shows Code; NM has none and falls back to its column name.
		assertTrue(html.contains(">Code</span>"));
		assertTrue(html.contains(">NM</span>"));
	}
}
