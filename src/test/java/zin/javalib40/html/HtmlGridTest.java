/*
 * Renders a small SqlResultSet of goods through HtmlGrid and HtmlList and checks the produced HTML
 * for exact fragments, so any change to spacing, attribute order or escaping in the generated
 * markup breaks these tests. Each test sets up columns with setParameter, whose positional string
 * arguments include a header label, a cell kind, a total flag, a number format and an attribute
 * template. It then calls one render method and searches the result.
 */
package zin.javalib40.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import zin.javalib40.db.SqlResultSet;

/** html.HtmlGrid and HtmlList on a SqlResultSet, and their paging links */
public class HtmlGridTest {

	/**
	 * Two rows share CODE A01, one name holds HTML special characters and one price is fractional;
	 * the prices sum to 1500 + 2500.5 + 3000 = 7000.5.
	 */
	public static SqlResultSet items() throws Exception {
		SqlResultSet rs = new SqlResultSet();
		rs.addColumn(new String[] { "CODE", "NAME", "PRICE", "REG_DT" });
		rs.addValues(new String[] { "A01", "Pen & <ink>", "1500", "20240105" });
		rs.addValues(new String[] { "A01", "Note", "2500.5", "20240210" });
		rs.addValues(new String[] { "B01", "Bag", "3000", "20240301" });
		return rs;
	}

	/**
	 * The fixed argument fills CODE's fifth slot, so one setup serves both the table grid (N) and
	 * the boxed grid (Y); PRICE DESC marks the current order.
	 */
	public static HtmlGrid grid(String fixed) throws Exception {
		HtmlGrid grid = new HtmlGrid(items(), "", "100%", "300", "PRICE DESC");
		grid.setParameter("CODE", "", "Code", "Y", fixed, "Y", "Y", "N", "Y", "60", "C", "", "HD", "", "");
		grid.setParameter("NAME", "", "", "Y", "N", "Y", "N", "N", "Y", "200", "L", "", "HA", "", "href='view.jsp?code=##CODE' ##");
		// The +0 format rounds to whole numbers with thousands separators: 2500.5 shows as 2,501
		// and the total 7000.5 as 7,001.
		grid.setParameter("PRICE", "", "Price", "Y", "N", "Y", "N", "Y", "Y", "100", "R", "", "HD", "+0", "");
		grid.setParameter("REG_DT", "", "Date", "Y", "N", "N", "N", "N", "N", "90", "C", "", "HD", "DT", "");
		return grid;
	}

	@Test
	public void tableGrid() throws Exception {
		String html = grid("N").getTableGridTag();
		assertFalse(html.contains("null"));
		// The PRICE header becomes a doOrderBy link with an arrow because the grid was built with
		// PRICE DESC.
		assertTrue(html.contains("<a href='javascript:doOrderBy(\"PRICE\");'><span>Price</span>↑</a>"));
		assertTrue(html.contains("<span>NAME</span>"));
		// The cell text is HTML-escaped while ##CODE in the template becomes the row's CODE; the
		// empty label made the header show NAME.
		assertTrue(html.contains("<a id='NAME'href='view.jsp?code=A01' ##>Pen &amp; &lt;ink&gt;</a>"));
		assertTrue(html.contains(">1,500</div>"));
		assertTrue(html.contains(">2,501</div>"));
		assertTrue(html.contains(">2024-02-10</div>"));
		// grouped cells: the second A01 is blank
		assertEquals(2, html.split("id='CODE'").length - 1);
		assertTrue(html.contains(">TOTAL</td>"));
		assertTrue(html.contains(">7,001</td>"));
	}

	@Test
	public void boxedExcelAndPrintGrids() throws Exception {
		String boxed = grid("Y").getBoxedGridTag();
		assertTrue(boxed.contains("id='GridFootBoxLt'"));
		assertTrue(boxed.contains("<div id='GridFootBoxLt'"));
		assertTrue(boxed.contains(">A01</div>"));

		String excel = grid("N").getExcelGridTag();
		assertTrue(excel.contains("Bag"));
		String print = grid("N").getPrintGridTag("Item list");
		assertTrue(print.contains("Item list"));
		assertTrue(print.contains("Bag"));
		assertFalse(print.contains("doOrderBy"));
	}

	@Test
	public void hintAndPropertyCells() throws Exception {
		HtmlGrid grid = new HtmlGrid(items());
		// Cell kind HH with 10 cuts text longer than ten characters: Pen & <ink> has eleven, so
		// the cell shows the first ten plus ~ and keeps the full text in a title, while Note fits
		// and gets the hint div.
		grid.setParameter("NAME", "", "Name", "Y", "N", "N", "N", "N", "Y", "200", "L", "", "HH", "10", "onclick='go(##CODE)'");
		String html = grid.getTableGridTag();
		assertTrue(html.contains("<div  id='NAME' class='ntis_hint' title='Note'onclick='go(A01)' style='display:inline'>"));
		assertTrue(html.contains("<span title='Pen &amp; &lt;ink&gt;'>Pen &amp; &lt;ink~</span>"));

		HtmlGrid ends = new HtmlGrid(items());
		// A bare ## with no column name after it is copied into the cell unchanged.
		ends.setParameter("CODE", "", "Code", "Y", "N", "N", "N", "N", "Y", "60", "C", "", "HD", "", "data-x ##");
		assertTrue(ends.getTableGridTag().contains("data-x ##"));
	}

	@Test
	public void pagingLinks() throws Exception {
		HtmlGrid grid = new HtmlGrid(items());
		// With 300 rows at 10 per page there are 30 pages in blocks of ten; page 10 ends the first
		// block, so the next link targets 11.
		assertTrue(grid.getPagingHtml(1, 300, 10, 10).contains("doPageMove(11)"));
		// Page 30 is the last page, so nothing points past it.
		assertFalse(grid.getPagingHtml(1, 300, 30, 10).contains("doPageMove(31)"));
		assertTrue(grid.getPagingHtml(1, 300, 1, 10).startsWith("[PREV]"));
		// Page 12 sits in block 11 to 20: it is printed in red, the next block starts at 21 and
		// the last-page link goes to 30.
		String pages = grid.getPagingHtml(0, 300, 12, 10);
		assertTrue(pages.contains("<font color='#FF0000'>[12]</font>"));
		assertTrue(pages.contains("doPageMove(21)"));
		assertTrue(pages.contains("doPageMove(30)"));
		assertTrue(grid.getPageListTag(300, 12, 10).contains("doPageMove(13); title='13 Page')>[NEXT]"));

		HtmlList list = new HtmlList(items());
		assertTrue(list.getPagingHtml(1, 300, 10, 10).contains("doPageMove(11)"));
	}

	@Test
	public void averageTotal() throws Exception {
		HtmlGrid grid = new HtmlGrid(items());
		grid.setParameter("CODE", "", "Code", "Y", "N", "N", "N", "N", "Y", "60", "C", "", "HD", "", "");
		// Total flag A averages: 7000.5 / 3 = 2333.5, kept to one decimal by the .1 format.
		grid.setParameter("PRICE", "", "Price", "Y", "N", "N", "N", "A", "Y", "100", "R", "", "HD", ".1", "");
		assertTrue(grid.getTableGridTag().contains(">2,333.5</td>"));

		HtmlGrid money = new HtmlGrid(items());
		money.setParameter("CODE", "", "Code", "Y", "N", "N", "N", "N", "Y", "60", "C", "", "HD", "", "");
		money.setParameter("PRICE", "", "Price", "Y", "N", "N", "N", "Y", "Y", "100", "R", "", "HD", "$", "");
		assertTrue(money.getTableGridTag().contains(">7,001</td>"));
		HtmlList list = new HtmlList(items());
		list.setParameter("CODE", "", "", "Y", "N", "N", "60", "C", "Y", "", "HD", "");
		list.setParameter("PRICE", "", "Price", "Y", "N", "Y", "100", "R", "Y", "", "HD", "$", "");
		assertTrue(list.getListTag(0, "List", "list", "").contains(">7,001</td>"));

		HtmlGrid sum = new HtmlGrid(items());
		sum.setParameter("CODE", "", "Code", "Y", "N", "N", "N", "N", "Y", "60", "C", "", "HD", "", "");
		sum.setParameter("PRICE", "", "Price", "Y", "N", "N", "N", "S", "Y", "100", "R", "", "HD", "+0", "");
		assertTrue(sum.getTableGridTag().contains(">7,001</td>"));
		HtmlList average = new HtmlList(items());
		average.setParameter("CODE", "", "", "Y", "N", "N", "60", "C", "Y", "", "HD", "");
		// HtmlList's sixth argument P also averages, but with no format the result stays 2333.5.
		average.setParameter("PRICE", "", "Price", "Y", "N", "P", "100", "R", "Y", "", "HD", "");
		assertTrue(average.getListTag(0, "List", "list", "").contains(">2333.5</td>"));
	}

	@Test
	public void htmlListModes() throws Exception {
		HtmlList list = new HtmlList(items());
		list.setParameter("CODE", "", "", "Y", "Y", "N", "60", "C", "Y", "", "HD", "");
		list.setParameter("PRICE", "", "Price", "Y", "N", "Y", "100", "R", "Y", "", "HD", "");
		list.setParameter("NAME", "", "Name", "N", "N", "N", "100", "L", "Y", "", "HD", "title='##CODE' ##");
		String plain = list.getListTag(0, "List", "list", "");
		assertTrue(plain.contains("doPageSort(\"CODE\");'>CODE</a>"));
		assertTrue(plain.contains("title='B01' ##"));
		assertTrue(plain.contains(">Pen &amp; &lt;ink&gt;<"));
		// Without a format the list total is the plain sum 7000.5.
		assertTrue(plain.contains(">7000.5</td>"));
		String fixed = list.getTableHtml(1, "List", "list", "");
		assertTrue(fixed.contains("<td align='100%' valign='top'>"));
		assertTrue(fixed.contains("ListFootBox"));
	}
}
