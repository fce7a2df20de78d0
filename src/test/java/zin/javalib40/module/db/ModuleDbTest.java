/*
 * Works the module/db layer directly against an in-memory H2 database in Oracle mode.
 * ConnectionFactory hands out connections by driver or by JNDI name, and DataIO runs select and
 * write statements with bound arguments. SqlConverter turns :NAME placeholders into prepared or
 * literal SQL, while SqlResult and FlexXMLConverter total and serialise results. The GOODS table
 * is created once before the tests and they all read its three rows, so a test that writes must
 * remove what it adds.
 */
package zin.javalib40.module.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Vector;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;

import zin.javalib40.module.db.conn.ConnectionFactory;
import zin.javalib40.module.db.converter.FlexXMLConverter;
import zin.javalib40.module.db.converter.SqlConverter;
import zin.javalib40.module.db.set.SqlData;
import zin.javalib40.module.db.set.SqlDataSet;
import zin.javalib40.module.db.set.SqlResult;

/** Connections, DataIO, SqlConverter, SqlResult and FlexXMLConverter of module/db */
@SuppressWarnings("deprecation")
public class ModuleDbTest {

	/**
	 * DB_CLOSE_DELAY=-1 keeps the database, and GOODS with it, alive between connections.
	 */
	static final String URL = "jdbc:h2:mem:moduledb;MODE=Oracle;DB_CLOSE_DELAY=-1";

	@BeforeClass
	public static void table() throws Exception {
		ConnectionFactory factory = new ConnectionFactory("org.h2.Driver", URL, "sa", "");
		Connection conn = factory.getConnection();
		try (Statement st = conn.createStatement()) {
			st.execute("CREATE TABLE GOODS (CODE VARCHAR2(10), NAME VARCHAR2(50), PRICE NUMBER(10))");
			st.execute("INSERT INTO GOODS VALUES ('A01', 'Pen', 500)");
			st.execute("INSERT INTO GOODS VALUES ('A02', 'Note', 1500)");
			st.execute("INSERT INTO GOODS VALUES ('B01', 'Bag', 30000)");
		}
		factory.releaseConnection(conn);
	}

	@Test
	public void directPoolHandsOutMoreThanItHolds() throws Exception {
		ConnectionFactory factory = new ConnectionFactory("org.h2.Driver", URL, "sa", "");
		Connection[] held = new Connection[6];
		for (int i = 0; i < held.length; i++) {
			held[i] = factory.getConnection();
			assertFalse(held[i].isClosed());
		}
		// The fifth and sixth connections are distinct objects, and all six are open at once.
		assertNotSame(held[4], held[5]);
		for (Connection c : held)
			factory.releaseConnection(c);
	}

	@Test
	public void jndiDataSource() throws Exception {
		JdbcDataSource ds = new JdbcDataSource();
		ds.setURL(URL);
		ds.setUser("sa");
		// The data source is bound under java:/comp/env, while the factory is given only
		// jdbc/module.
		SimpleNamingContextBuilder.emptyActivatedContextBuilder().bind("java:/comp/env/jdbc/module", ds);
		ConnectionFactory factory = new ConnectionFactory("jdbc/module");
		Connection conn = factory.getConnection();
		assertEquals(3, new DataIO(conn).getSelectData("SELECT CODE FROM GOODS", new Object[0]).getRowCount());
		factory.releaseConnection(conn);
		// With a JNDI source, releasing the connection closes it.
		assertTrue(conn.isClosed());
	}

	@Test
	public void dataIOSelectAndWrite() throws Exception {
		ConnectionFactory factory = new ConnectionFactory("org.h2.Driver", URL, "sa", "");
		Connection conn = factory.getConnection();
		DataIO io = new DataIO(conn);
		Vector<Object> args = new Vector<Object>();
		args.add(1000);
		// PRICE > 1000 keeps Note at 1500 and Bag at 30000, ordered A02 then B01.
		SqlResult rs = io.getSelectData("SELECT CODE, NAME, PRICE FROM GOODS WHERE PRICE > ? ORDER BY CODE", args);
		assertEquals(2, rs.getRowCount());
		assertEquals(3, rs.getColumnCount());
		assertTrue(rs.getHeaderColumns().containsAll(Arrays.asList("CODE", "NAME", "PRICE")));
		assertEquals("Note", rs.getValue(0, "NAME"));
		assertEquals("30000", rs.getValue(1, "PRICE"));
		// aliases name the values, and numbers keep their fraction and range
		SqlResult nums = io.getSelectData("SELECT CODE AS C, CAST(PRICE / 8 AS NUMBER(10,2)) AS P, CAST(PRICE * 10000000 AS NUMBER(12)) AS BIG"
				+ " FROM GOODS WHERE CODE = 'A02'", new Object[0]);
		assertEquals("A02", nums.getValue(0, "C"));
		// 1500 / 8 = 187.5, returned with the column's two decimals as 187.50.
		assertEquals("187.50", nums.getValue(0, "P"));
		// 1500 × 10,000,000 = 15,000,000,000 exceeds the int range and must still come back whole.
		assertEquals("15000000000", nums.getValue(0, "BIG"));

		assertEquals(1, io.insertData("INSERT INTO GOODS VALUES (?, ?, ?)", new Object[] { "C01", "Cup", 800 }));
		assertEquals(1, io.updateData("UPDATE GOODS SET PRICE = PRICE + 1 WHERE CODE LIKE ?", new Object[] { "C%" }));
		// The Cup row is deleted again so other tests still see three rows.
		assertEquals(1, io.deleteData("DELETE FROM GOODS WHERE CODE = ?", new Object[] { "C01" }));
		try {
			io.getSelectData("SELECT NOPE FROM GOODS", new Object[0]);
			fail();
		} catch (DataBaseException ex) {
			assertEquals("SELECT NOPE FROM GOODS", ex.getSql());
		}
		factory.releaseConnection(conn);
	}

	@Test
	public void sqlConverterBindsAndReplaces() {
		SqlDataSet ds = new SqlDataSet();
		ds.setSqlData("NAME", "Pen");
		ds.setSqlDataToIn("CODES", new String[] { "A01", "A02", "B01" });
		SqlData cond = new SqlData("REG_TM", "'10:30'", SqlData.TYPE_NORMAL);
		cond.setHeader(SqlData.HEADER_AND);
		cond.setOperator(SqlData.OPERATOR_EQUAL_BIG_LEFT);
		ds.setSqlData("COND", cond);
		// Placeholders match regardless of case (:name binds NAME), the IN entry becomes one ? per
		// value, and COND is inlined with its AND header and >= operator.
		SqlConverter conv = new SqlConverter("SELECT * FROM GOODS WHERE NAME = :name AND CODE IN (:CODES) :COND", ds);
		conv.makePreparedSql();
		assertEquals("SELECT * FROM GOODS WHERE NAME = ? AND CODE IN (?, ?, ?) AND REG_TM >= '10:30'", conv.getPreparedSql());
		assertEquals(Arrays.asList("Pen", "A01", "A02", "B01"), conv.getPreparedSqlData());
		// makeStatementSql inlines the values as quoted literals instead of ?.
		assertEquals("SELECT * FROM GOODS WHERE NAME = 'Pen' AND CODE IN ('A01', 'A02', 'B01') AND REG_TM >= '10:30'", conv.makeStatementSql());
		SqlData in = new SqlData("A01", SqlData.TYPE_IN);
		in.setValue(new String[] { "B01", "B02" });
		// An IN value given as an array reads back joined by commas.
		assertEquals("B01,B02", in.getValue());

		SqlDataSet lit = new SqlDataSet();
		lit.setSqlData("NAME", "O'Neil");
		// A quote inside a literal is doubled.
		assertEquals("SELECT * FROM GOODS WHERE NAME = 'O''Neil'",
				new SqlConverter("SELECT * FROM GOODS WHERE NAME = :NAME", lit).makeStatementSql());
		lit.setSqlData("TM", "10:30");
		// The colon inside the value 10:30 is not taken as another placeholder.
		assertEquals("UPDATE T SET TM = '10:30'", new SqlConverter("UPDATE T SET TM = :TM", lit).makeStatementSql());
	}

	@Test
	public void totalsAndFlexXml() throws Exception {
		ConnectionFactory factory = new ConnectionFactory("org.h2.Driver", URL, "sa", "");
		Connection conn = factory.getConnection();
		SqlResult rs = new DataIO(conn).getSelectData("SELECT CODE, PRICE FROM GOODS WHERE CODE LIKE 'A%' ORDER BY CODE", new Object[0]);
		factory.releaseConnection(conn);
		rs.addTotalRow("PRICE", SqlResult.SUM);
		// A01 and A02 sum to 500 + 1500 = 2000 and average 1000; each addTotalRow call replaces
		// the PRICE total.
		assertEquals("2000.0", rs.getTotal().get("PRICE"));
		rs.addTotalRow("PRICE", SqlResult.AVG);
		assertEquals("1000.0", rs.getTotal().get("PRICE"));
		try {
			rs.addTotalRow("PRICE", 9);
			fail();
		} catch (DataBaseException ex) {
			// A total type of 9 is rejected with this exception name.
			assertEquals("Invalide Total Type", ex.getExceptionName());
		}

		// rows and headers given as plain Hashtables
		SqlResult plain = new SqlResult();
		java.util.Hashtable<Object, Object> cols = new java.util.Hashtable<Object, Object>();
		cols.put("CODE", "Code");
		plain.setHeader(cols);
		java.util.Hashtable<Object, Object> row = new java.util.Hashtable<Object, Object>();
		row.put("CODE", "Z01");
		plain.addValue(row);
		// The keys of the header Hashtable are the column names.
		assertEquals(1, plain.getColumnCount());
		assertEquals("Z01", plain.getValue(0, "CODE"));

		String xml = new FlexXMLConverter().getXMLList(rs);
		// The total does not count as a row, so RowCount stays 2.
		assertTrue(xml.contains("RowCount='2' ColCount='2'"));
		assertTrue(xml.contains("CODE='A01'"));
		assertTrue(xml.contains("PRICE='1500'"));

		String named = new FlexXMLConverter().getXMLList(rs, "Item", new String[] { "CODE" }, null);
		// The element name and the column list restrict the output to CODE.
		assertTrue(named.contains("<Item RowCount='2' ColCount='1' Column0='CODE'/>"));
		assertTrue(named.contains("<Item CODE='A02' />"));
		assertFalse(named.contains("PRICE="));
	}
}
