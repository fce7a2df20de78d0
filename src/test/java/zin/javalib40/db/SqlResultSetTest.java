/*
 * Builds a SqlResultSet by hand and checks column lookup, value changes, figure rows ("T" for
 * total, "A" for average) and the size errors. It also checks the SqlRsConvert pivot, which turns
 * row values into columns, and the cross table, which transposes rows and columns.
 */
package zin.javalib40.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/** SqlResultSet rows, totals and the SqlRsConvert pivot and cross table */
public class SqlResultSetTest extends DbTestBase {

	/**
	 * Three rows whose AMT values 2, 3 and 7 give a total of 12 and an average of 4.
	 */
	private static SqlResultSet sales() throws Exception {
		SqlResultSet rs = new SqlResultSet();
		rs.addColumn(new String[] { "SHOP", "MONTH", "AMT" });
		rs.addValues(new String[] { "S1", "01", "2" });
		rs.addValues(new String[] { "S1", "02", "3" });
		rs.addValues(new String[] { "S2", "01", "7" });
		return rs;
	}

	@Test
	public void rowsColumnsAndFigures() throws Exception {
		SqlResultSet rs = sales();
		assertEquals(3, rs.getRowCount());
		assertEquals(2, rs.getIndex("AMT"));
		// The value is restored to 7 afterwards, so the later total still adds up 2 + 3 + 7.
		rs.setValue(2, "AMT", "8");
		assertArrayEquals(new String[] { "2", "3", "8" }, rs.getValuesByColumn("AMT"));
		rs.setValue(2, "AMT", "7");
		try {
			// A bad column is expected to throw without changing any row.
			rs.setValue(1, "NO_COLUMN", "9");
			fail();
		} catch (zin.javalib40.env.NtisException ex) {
			assertEquals("2", rs.getValue(0, "AMT"));
		}
		// One figure entry per column: a label, an empty MONTH and "T" on AMT. This appends row 3
		// holding 2 + 3 + 7 = 12 as "12.0".
		rs.addFigure(new String[] { "TOTAL", "", "T" });
		assertEquals("12.0", rs.getValue(3, "AMT"));
		// A new fixture, because the total row just added would otherwise be counted in the
		// average: 12 / 3 = 4.0.
		rs = sales();
		rs.addFigure(new String[] { "AVG", "", "A" });
		assertEquals("4.0", rs.getValue(3, "AMT"));
		rs = sales();
		// The Long variant gives "12" with no decimal part.
		rs.addFigureToLong(new String[] { "SUM", "", "T" });
		assertEquals("12", rs.getValue(3, 2));
		try {
			// One entry for three columns, and null below, both fail with the same size message.
			rs.addFigure(new String[] { "T" });
			fail();
		} catch (Exception ex) {
			assertEquals("[addTotalRow] Column Size Error", ex.getMessage());
		}
		try {
			rs.addFigureToLong(null);
			fail();
		} catch (Exception ex) {
			assertEquals("[addTotalRow] Column Size Error", ex.getMessage());
		}
		try {
			// A one-value row is refused, and the count stays at 4: three rows plus the figure
			// row.
			rs.addValues(new String[] { "x" });
			fail();
		} catch (zin.javalib40.env.NtisException ex) {
			assertEquals(4, rs.getRowCount());
		}
	}

	@Test
	public void convertAndCross() throws Exception {
		// Rows are keyed by SHOP, and each MONTH value becomes a column named month + "_" + value
		// column. S2 has no "02" row, so that cell is empty.
		SqlResultSet pivot = new SqlRsConvert(sales()).getConvertedRs(new String[] { "SHOP" }, new String[] { "MONTH" });
		assertArrayEquals(new String[] { "SHOP", "01_AMT", "02_AMT" }, pivot.getColumn());
		assertEquals(2, pivot.getRowCount());
		assertArrayEquals(new String[] { "S1", "2", "3" }, pivot.getValue(0));
		assertArrayEquals(new String[] { "S2", "7", "" }, pivot.getValue(1));

		SqlResultSet q = new SqlResultSet();
		q.addColumn(new String[] { "QTR", "AMT" });
		q.addValues(new String[] { "Q1", "10" });
		q.addValues(new String[] { "Q2", "20" });
		// QTR values become the columns, and the first column, named COLUMN, holds each remaining
		// column name.
		SqlResultSet crossed = new SqlRsConvert(q).getCrossedRs("QTR");
		assertArrayEquals(new String[] { "COLUMN", "Q1", "Q2" }, crossed.getColumn());
		assertArrayEquals(new String[] { "AMT", "10", "20" }, crossed.getValue(0));
	}
}
