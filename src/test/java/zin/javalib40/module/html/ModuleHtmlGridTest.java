/*
 * Creates a GOODS table once in an in-memory H2 database, reads it back through DataIO into a
 * SqlResult and checks the HTML that HtmlGrid renders from it. The grid helper builds a fresh
 * HtmlGrid on each call, with one setParameter row for each column it shows. Every test asserts on
 * substrings of the returned markup rather than on whole documents. The static connection is
 * opened once before any test runs and is shared by all of them.
 */
package zin.javalib40.module.html;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.BeforeClass;
import org.junit.Test;

import zin.javalib40.module.db.DataIO;
import zin.javalib40.module.db.set.SqlResult;

/** module.html.HtmlGrid on a SqlResult that DataIO filled */
public class ModuleHtmlGridTest {

	private static Connection conn;

	@BeforeClass
	public static void table() throws Exception {
		// MODE=Oracle lets H2 accept VARCHAR2 and NUMBER, and DB_CLOSE_DELAY=-1 keeps the
		// in-memory database for as long as the JVM runs.
		conn = DriverManager.getConnection("jdbc:h2:mem:modulehtml;MODE=Oracle;DB_CLOSE_DELAY=-1", "sa", "");
		try (Statement st = conn.createStatement()) {
			st.execute("CREATE TABLE GOODS (CODE VARCHAR2(10), NAME VARCHAR2(50), PRICE NUMBER(10), LINK VARCHAR2(40))");
			// The ampersand in the name lets a test check escaping, and LINK carries a ready-made
			// attribute that is expected to appear unescaped in the row.
			st.execute("INSERT INTO GOODS VALUES ('A01', 'Pen & ink', 1500, 'onclick=\"a()\"')");
			st.execute("INSERT INTO GOODS VALUES ('A02', 'Note', 2500, 'onclick=\"b()\"')");
		}
	}

	private static SqlResult goods() throws Exception {
		// ORDER BY CODE fixes the row order as A01 then A02.
		return new DataIO(conn).getSelectData("SELECT CODE, NAME, PRICE, LINK FROM GOODS ORDER BY CODE", new Object[0]);
	}

	private static HtmlGrid grid(String country) throws Exception {
		HtmlGrid grid = new HtmlGrid(goods(), country, "100%", "300", "PRICE");
		grid.setParameter("CODE", "", "Code", "Y", "N", "N", "N", "N", "Y", "60", "C", "", "HD", "", "");
		grid.setParameter("NAME", "", "", "Y", "N", "Y", "N", "N", "Y", "200", "L", "LINK", "HH", "", "onclick='go(##CODE)'");
		grid.setParameter("PRICE", "", "Price", "Y", "N", "Y", "N", "Y", "Y", "100", "R", "", "HD", "+0", "");
		return grid;
	}

	@Test
	public void tableGrid() throws Exception {
		String html = grid("").getTableGridTag();
		// Empty titles must not leave a null or an empty title attribute in the markup.
		assertFalse(html.contains("null"));
		assertFalse(html.contains("title=''"));
		// NAME has no title of its own, so its column name is expected as the header.
		assertTrue(html.contains("<span>NAME</span>"));
		// PRICE is also the constructor's last argument and is expected as a sort link with a down
		// arrow.
		assertTrue(html.contains("<a href='javascript:doOrderBy(\"PRICE\");'><span>Price</span>↓</a>"));
		assertTrue(html.contains("onclick=\"a()\">"));
		// ##CODE in the NAME column's event is expected to be replaced with the row's CODE, A01,
		// and the ampersand escaped.
		assertTrue(html.contains("class='ntis_hint'onclick='go(A01)' style='display:inline'>Pen &amp; ink</div>"));
		// 4,000 is the sum 1500 + 2500 of the two prices, so a grouped total is expected.
		assertTrue(html.contains(">4,000</td>"));

		// The same total is expected when the format argument is $ instead of +0.
		HtmlGrid money = new HtmlGrid(goods(), "", "100%", "300", "PRICE");
		money.setParameter("CODE", "", "Code", "Y", "N", "N", "N", "N", "Y", "60", "C", "", "HD", "", "");
		money.setParameter("PRICE", "", "Price", "Y", "N", "N", "N", "Y", "Y", "100", "R", "", "HD", "$", "");
		assertTrue(money.getTableGridTag().contains(">4,000</td>"));

		// The total is still expected with S in place of Y as the eighth argument.
		HtmlGrid sum = new HtmlGrid(goods(), "", "100%", "300", "PRICE");
		sum.setParameter("CODE", "", "Code", "Y", "N", "N", "N", "N", "Y", "60", "C", "", "HD", "", "");
		sum.setParameter("PRICE", "", "Price", "Y", "N", "N", "N", "S", "Y", "100", "R", "", "HD", "+0", "");
		assertTrue(sum.getTableGridTag().contains(">4,000</td>"));
	}

	@Test
	public void countryGridAndOtherForms() throws Exception {
		String html = grid("KOR").getTableGridTag();
		// With country KOR the headers are still expected to show the given titles, or the column
		// name where none is given.
		assertTrue(html.contains("<span>Code</span>"));
		assertTrue(html.contains("<span>NAME</span>"));
		assertTrue(grid("KOR").getBoxedGridTag().contains(">Note</div>"));
		assertTrue(grid("").getExcelGridTag().contains("Note"));
		assertTrue(grid("").getPrintGridTag("Goods").contains("Goods"));
	}

	@Test
	public void pagingLinks() throws Exception {
		HtmlGrid grid = grid("");
		// With 300 as the second argument, a link to page 11 is expected when the third argument
		// is 10, but none to page 31 when it is 30.
		assertTrue(grid.getPagingHtml(1, 300, 10, 10).contains("doPageMove(11)"));
		assertFalse(grid.getPagingHtml(1, 300, 30, 10).contains("doPageMove(31)"));
		assertTrue(grid.getPageListTag(300, 12, 10).contains("doPageMove(13)"));
	}
}
