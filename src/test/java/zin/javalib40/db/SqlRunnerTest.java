/*
 * Exercises SqlRunner on an ITEM table rebuilt before each test over a DIRECT connection. Queries
 * come from named blocks in SQL XML files, whose :NAME placeholders are filled from a SqlDataSet.
 * Also covered are plain SQL, prepared statements, master/detail/attach updates in one transaction
 * and the logic codes that expand a placeholder into a WHERE fragment. The rest covers function
 * calls, error reports, the run log and the XML and stream output classes.
 */
package zin.javalib40.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.ResultSet;
import java.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import zin.javalib40.http.PageRequest;

/** SQL kept in XML files run through SqlRunner, with SqlDataSet arguments, and its log */
public class SqlRunnerTest extends DbTestBase {

	/**
	 * Opened in table() and closed in close() for every test, and replaced inside
	 * executeUpdateMasterDetailAttach.
	 */
	private SqlRunner runner;

	@Before
	public void table() throws Exception {
		settings("conn.type", "DIRECT");
		runner = new SqlRunner("");
		// The shared in-memory database keeps tables between tests, so the table is dropped before
		// it is created.
		runner.executeUpdate("DROP TABLE IF EXISTS ITEM");
		runner.executeUpdate("CREATE TABLE ITEM (CODE VARCHAR2(10), NAME VARCHAR2(50), PRICE NUMBER(10), REG_DT VARCHAR2(8))");
		runner.executeUpdate("INSERT INTO ITEM VALUES ('A01', 'Red pen', 500, '20240105')");
		runner.executeUpdate("INSERT INTO ITEM VALUES ('A02', 'Blue pen', 700, '20240210')");
		// The doubled quote stores the name O'Neil book.
		runner.executeUpdate("INSERT INTO ITEM VALUES ('B01', 'O''Neil book', 9000, '20240210')");
	}

	@org.junit.After
	public void close() throws Exception {
		runner.close();
	}

	@Test
	public void executeQueryFromSqlFile() throws Exception {
		String file = sqlFile("LIST", "SELECT CODE, NAME, PRICE FROM ITEM WHERE PRICE >= :MIN_PRICE AND NAME LIKE :NAME ORDER BY CODE");
		SqlDataSet ds = new SqlDataSet();
		ds.setValue("MIN_PRICE", 600);
		// The test expects the lower-case key to fill :NAME. PRICE >= 600 drops A01 (500), and
		// both A02 and B01 contain 'e', giving 2 rows.
		ds.setValue("name", "%e%");
		SqlResultSet rs = runner.executeQuery(file, "LIST", ds);
		assertEquals(2, rs.getRowCount());
		assertEquals("CODE", rs.getColumn(0));
		assertEquals("A02", rs.getValue(0, "CODE"));
		assertEquals("O'Neil book", rs.getValue(1, "NAME"));
		// Numbers come back as strings, so PRICE reads as "9000".
		assertEquals("9000", rs.getValue(1, 2));
		assertEquals("LIST", rs.blockName);

		// Plain SQL leaves the block name empty.
		SqlResultSet direct = runner.executeQuery("SELECT * FROM ITEM");
		assertEquals(3, direct.getRowCount());
		assertEquals("", direct.blockName);

		// The prepared-statement path takes 1-based ? parameters.
		runner.prepareStatement("UPDATE ITEM SET PRICE = ? WHERE CODE = ?");
		runner.setInt(1, 800);
		runner.setString(2, "A02");
		assertEquals(1, runner.executeUpdate());
		runner.prepareStatement("SELECT PRICE FROM ITEM WHERE CODE = ?");
		runner.setString(1, "A02");
		ResultSet prs = runner.executeQuery();
		assertTrue(prs.next());
		assertEquals(800, prs.getInt(1));

		SqlRunnerLog log = runner.getLog();
		// The log is expected to hold two rows: the LIST query, then the plain query.
		assertEquals(2, log.length());
		log.firstRow();
		assertTrue(log.nextRow());
		assertEquals(2, log.getBlockName().length);
		assertEquals("LIST", log.getBlockName()[0]);
		assertEquals("", log.getBlockName()[1]);
		// The logged SQL has the arguments written in, with strings quoted and numbers bare.
		assertTrue(log.getExecSQL()[0].contains("PRICE >= 600 AND NAME LIKE '%e%'"));
		assertEquals("Y", log.getExecYn()[1]);
		// The file name is logged without its directory or extension.
		assertEquals(file.substring(file.lastIndexOf('/') + 1, file.lastIndexOf('.')), log.getFileName()[0]);
	}

	@Test
	public void executeUpdateMasterDetailAttach() throws Exception {
		runner.executeUpdate("DROP TABLE IF EXISTS ORD");
		runner.executeUpdate("DROP TABLE IF EXISTS ORD_ITEM");
		runner.executeUpdate("DROP TABLE IF EXISTS ORD_FILE");
		runner.executeUpdate("CREATE TABLE ORD (ORD_NO VARCHAR2(10), CUST VARCHAR2(20))");
		runner.executeUpdate("CREATE TABLE ORD_ITEM (ORD_NO VARCHAR2(10), ITEM VARCHAR2(10), QTY NUMBER(5))");
		runner.executeUpdate("CREATE TABLE ORD_FILE (ORD_NO VARCHAR2(10), FILE_NM VARCHAR2(50))");
		String file = sqlFile("ORD_I", "INSERT INTO ORD VALUES (:ORD_NO, :CUST)",
				"ORD_ITEM_I", "INSERT INTO ORD_ITEM VALUES (:ORD_NO, :ITEM, :QTY)",
				"ORD_ITEM_D", "DELETE FROM ORD_ITEM WHERE ORD_NO = :ORD_NO AND ITEM = :ITEM",
				"ORD_FILE_I", "INSERT INTO ORD_FILE VALUES (:ORD_NO, :FILE_NM)");
		SqlDataSet ds = new SqlDataSet();
		// Block names are the given prefix, "_" and the mode: ORD_I, ORD_ITEM_I and ORD_FILE_I.
		// The third detail mode is empty, so B01 is skipped and only A01 and A02 are inserted.
		ds.setValues(SqlRunner.MASTER_MODE, new String[] { "I" });
		ds.setValues(SqlRunner.DETAIL_MODE, new String[] { "I", "I", "" });
		ds.setValues(SqlRunner.ATTACH_MODE, new String[] { "I" });
		ds.setValue("ORD_NO", "O-1");
		ds.setValue("CUST", "Kim");
		ds.setValues("ITEM", new String[] { "A01", "A02", "B01" });
		ds.setValues("QTY", new String[] { "2", "5", "9" });
		ds.setValue("FILE_NM", "order.pdf");

		// One master row and two detail rows; the call is expected to end its own transaction.
		SqlResultMsg msg = runner.executeUpdate(file, "ORD", "ORD_ITEM", "ORD_FILE", ds);
		assertEquals(1, msg.getMasterCount());
		assertEquals(2, msg.getDetailCount());
		assertFalse(runner.isTransaction());

		// a failing block rolls back the transaction the call started
		ds.setValue("ORD_NO", "O-2");
		// The file has no ORD_ITEM_U block, so the detail step fails after the O-2 master insert,
		// and the test expects that insert to be gone.
		ds.setValues(SqlRunner.DETAIL_MODE, new String[] { "U" });
		try {
			runner.executeUpdate(file, "ORD", "ORD_ITEM", "ORD_FILE", ds);
			fail();
		} catch (Exception ex) {
			assertFalse(runner.isTransaction());
			assertEquals(0, runner.executeQuery("SELECT * FROM ORD WHERE ORD_NO = 'O-2'").getRowCount());
		}
		runner.close();

		// A new connection reads only what the first call committed.
		runner = new SqlRunner("");
		assertEquals("Kim", runner.executeQuery("SELECT CUST FROM ORD WHERE ORD_NO = 'O-1'").getValue(0, 0));
		SqlResultSet items = runner.executeQuery("SELECT ITEM, QTY FROM ORD_ITEM ORDER BY ITEM");
		assertEquals(2, items.getRowCount());
		assertEquals("A02", items.getValue(1, "ITEM"));
		assertEquals("5", items.getValue(1, "QTY"));
		assertEquals("order.pdf", runner.executeQuery("SELECT FILE_NM FROM ORD_FILE").getValue(0, 0));
		// The test expects one updated row and a P_STMT that stays null.
		assertEquals(1, runner.newExecuteUpdate("UPDATE ORD_FILE SET FILE_NM = 'a.pdf'"));
		assertEquals(null, runner.P_STMT);

		SqlDataSet del = new SqlDataSet();
		del.setValues(SqlRunner.DETAIL_MODE, new String[] { "D" });
		del.setValue("ORD_NO", "O-1");
		del.setValue("ITEM", "A01");
		// A null master name runs only the detail block ORD_ITEM_D, which deletes A01 and leaves
		// A02.
		msg = runner.executeUpdate(file, null, "ORD_ITEM", del);
		assertEquals(1, msg.getDetailCount());
		assertEquals(1, runner.executeQuery("SELECT * FROM ORD_ITEM").getRowCount());
	}

	@Test
	public void argumentLogicCodes() throws Exception {
		// In QBE, each placeholder becomes a whole "AND ( ... )" fragment, or disappears. In
		// REPLACE, :COND takes raw text.
		String file = sqlFile("QBE", "SELECT CODE FROM ITEM WHERE 1=1 :CODE :NAME :PRICE :REG_DT ORDER BY CODE",
				"REPLACE", "SELECT CODE FROM ITEM WHERE :COND ORDER BY CODE");
		SqlDataSet ds = new SqlDataSet();
		// LIKE wraps the value in %. A number goes in unquoted. "AE" with type "D" is expected to
		// strip the separators from "2024-02/10" to '20240210'. An empty value turns into "AND (
		// 1=1 )". Only A02 matches pen, 700 and 20240210.
		ds.setAndLike("NAME", "pen");
		ds.setAndEqual("PRICE", 700);
		ds.setData("REG_DT", "2024-02/10", "AE", "D");
		ds.setAndEqual("CODE", "");
		SqlResultSet rs = runner.executeQuery(file, "QBE", ds);
		assertEquals(1, rs.getRowCount());
		assertEquals("A02", rs.getValue(0, 0));
		assertTrue(rs.sql.contains("AND ( NAME LIKE '%pen%' )"));
		assertTrue(rs.sql.contains("AND ( PRICE = 700 )"));
		assertTrue(rs.sql.contains("AND ( REG_DT = '20240210' )"));
		assertTrue(rs.sql.contains("AND ( 1=1 )"));

		ds = new SqlDataSet();
		// The name's quote is expected to be doubled in the SQL, so only B01 matches.
		ds.setAndIn("CODE", "B01");
		ds.setAndEqual("NAME", "O'Neil book");
		ds.setAndEqual("PRICE", "");
		ds.setAndEqual("REG_DT", "");
		assertEquals("B01", runner.executeQuery(file, "QBE", ds).getValue(0, 0));

		ds = new SqlDataSet();
		ds.setAndIn("CODE", "");
		// "AL" with type "N" builds a LIKE fragment too, and the quote in O'N is doubled to
		// '%O''N%'.
		ds.setData("NAME", "O'N", "AL", "N");
		ds.setAndEqual("PRICE", "");
		ds.setAndEqual("REG_DT", "");
		rs = runner.executeQuery(file, "QBE", ds);
		assertEquals("B01", rs.getValue(0, 0));
		assertTrue(rs.sql.contains("AND ( 1=1 )  AND ( NAME LIKE '%O''N%' )"));

		ds = new SqlDataSet();
		// The values are quoted, joined by commas and have quotes doubled. x'y matches nothing, so
		// 2 rows remain.
		ds.setIn("CODE", new String[] { "A01", "B01", "x'y" });
		SqlResultSet in = runner.executeQuery(sqlFile("IN", "SELECT CODE FROM ITEM WHERE CODE IN (:CODE) ORDER BY CODE"), "IN", ds);
		assertEquals(2, in.getRowCount());
		assertTrue(in.sql.contains("IN ('A01','B01','x''y')"));

		ds = new SqlDataSet();
		// Both the setReplace and "RP" forms put the text in as it stands: PRICE > 600 keeps A02
		// (700) and B01 (9000).
		ds.setReplace("COND", "PRICE > 600");
		assertEquals(2, runner.executeQuery(file, "REPLACE", ds).getRowCount());
		ds.setData("COND", "PRICE > 600", "RP");
		assertEquals(2, runner.executeQuery(file, "REPLACE", ds).getRowCount());

		ds = new SqlDataSet();
		// NOT IN 'B01' leaves A01 and A02.
		ds.setAndNotIn("CODE", "B01");
		ds.setAndEqual("NAME", "");
		ds.setAndEqual("PRICE", "");
		ds.setAndEqual("REG_DT", "");
		rs = runner.executeQuery(file, "QBE", ds);
		assertEquals(2, rs.getRowCount());
		assertTrue(rs.sql.contains("AND ( CODE NOT IN ('B01') )"));

		// a number goes in unquoted, so a value that is no number is refused
		ds.setData("PRICE", "PRICE", "AE", "N");
		try {
			runner.executeQuery(file, "QBE", ds);
			fail();
		} catch (NumberFormatException ex) {
		}

		ds = new SqlDataSet();
		// A null array is expected to read back as null.
		ds.setValue("CODE", (String[]) null);
		assertEquals(null, ds.getValue("CODE"));
	}

	@Test
	public void dataSetFromRequest() throws Exception {
		// Request parameter names are expected to turn upper-case. length counts the two parameter
		// names, and the two-valued code keeps both values.
		MockHttpServletRequest req = new MockHttpServletRequest();
		req.addParameter("code", "A01", "A02");
		req.addParameter("name", "x");
		SqlDataSet ds = new SqlDataSet(new PageRequest(req));
		assertEquals(2, ds.length);
		assertEquals("A02", ds.getValue("CODE", 1));
		assertEquals(2, ds.getDataLength("CODE"));
		assertEquals("x", ds.getValue("NAME"));
	}

	@Test
	public void failingQueryThrowsSqlRunnerException() throws Exception {
		try {
			// The exception carries the failing SQL and block name. The log marks the run "N" and
			// keeps the database message.
			runner.executeQuery(sqlFile("BAD", "SELECT NO_COLUMN FROM ITEM"), "BAD", null);
			fail();
		} catch (SqlRunnerException ex) {
			assertEquals("SELECT NO_COLUMN FROM ITEM", ex.sql);
			assertEquals("BAD", ex.block);
			assertEquals("N", runner.getLog().getExecYn()[0]);
			assertTrue(runner.getLog().getExecMessage()[0].contains("NO_COLUMN"));
		}
		try {
			// A failed plain update is expected to leave no open transaction.
			runner.executeUpdate("INSERT INTO NO_TABLE VALUES (1)");
			fail();
		} catch (SqlRunnerException ex) {
			assertFalse(runner.isTransaction());
		}
		try {
			// Block B is not in the file, so loading fails with the structure error.
			runner.executeQuery(sqlFile("A", "SELECT 1 FROM DUAL"), "B", null);
			fail();
		} catch (Exception ex) {
			assertTrue(ex.getMessage().contains("XML SQL Structure Load Error"));
		}
	}

	@Test
	public void callOnFunctionAlias() throws Exception {
		// The H2 alias stands in for a stored function. setCall takes the name and argument count,
		// and the result arrives in the RS field.
		runner.executeUpdate("CREATE ALIAS IF NOT EXISTS PARSE_NUM FOR 'java.lang.Integer.parseInt(java.lang.String)'");
		runner.setCall("PARSE_NUM", 1);
		runner.setCallValue(1, "42");
		runner.executeCall();
		assertTrue(runner.RS.next());
		assertEquals(42, runner.RS.getInt(1));
		runner.closeCall();
	}

	@Test
	public void resultsAsXmlAndStream() throws Exception {
		SqlResultSet rs = runner.executeQuery("SELECT CODE, NAME FROM ITEM WHERE CODE LIKE 'A%' ORDER BY CODE");
		String xml = new SqlRs2XML().getXMLList(rs);
		// SqlRs2XML writes a header with the counts and column names, and one Record element per
		// row with columns as attributes.
		assertTrue(xml.contains("<Result RowCount='2' ColCount='2' Column0='CODE' Column1='NAME'/>"));
		assertTrue(xml.contains("<Record CODE='A01' NAME='Red pen' />"));

		SqlRs2FlexXML flex = new SqlRs2FlexXML();
		String fx = flex.getXMLList(new SqlResultSet[] { rs }, null, null, null);
		assertTrue(fx.contains("A02"));
		assertTrue(fx.contains("Blue pen"));

		String stream = new SqlRs2Stream().getRsStream(rs);
		assertTrue(stream.contains("<Record CODE='A01' NAME='Red pen' />"));

		// The test expects Status='0' and RecordCount='3' after three results are added. The
		// message is written by its content rather than the default object text.
		SqlResult2FlexXML all = new SqlResult2FlexXML();
		all.addSqlResult(rs);
		SqlResultMsg msg = new SqlResultMsg();
		msg.setMasterCount(1);
		all.addSqlResult(msg, true);
		all.addSqlResult(new SqlRunnerException("bad query"));
		String doc = all.getXMLList();
		assertTrue(doc.contains("Status='0' RecordCount='3'"));
		assertTrue(doc.contains("Red pen"));
		assertFalse(doc.contains("SqlResultMsg@"));
		assertTrue(doc.contains("bad query"));

		SqlResult2FlexXML enc = new SqlResult2FlexXML();
		// With the flag on, the body is expected as Base64 inside CDATA. The offset 10 skips the
		// nine-character CDATA marker and one more character, and the MIME decoder accepts line
		// breaks.
		enc.addSqlResult(rs, true);
		String encoded = enc.getXMLList();
		String body = encoded.substring(encoded.lastIndexOf("<![CDATA[") + 10, encoded.lastIndexOf("]]>")).trim();
		assertTrue(new String(Base64.getMimeDecoder().decode(body)).contains("Blue pen"));
	}
}
