/*
 * Runs named SQL statements kept in an XML SQL file through DataManager against an in-memory H2
 * database in Oracle mode. The settings and the SQL file are written once to a class-wide
 * temporary folder. Each DataManager is built after a PropertiesManager has read those settings,
 * and each test starts by clearing the shared MEMBER table. The tests cover auto-commit runs,
 * commit and rollback, an unrecognised exec type and failing statements.
 */
package zin.javalib40.manager.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zin.javalib40.manager.properties.PropertiesManager;
import zin.javalib40.module.db.DataBaseException;
import zin.javalib40.module.db.set.SqlDataSet;

/** DataManager: named SQL from an SQL file, in auto-commit mode and in transactions */
public class DataManagerTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private DataManager dm;

	private static void write(File file, String xml) throws Exception {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + xml).getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * CDATA keeps the query text, with its colons and operators, out of XML parsing.
	 */
	private static String data(String id, String type, String query) {
		return "<DATA id=\"" + id + "\"><EXEC_TYPE>" + type + "</EXEC_TYPE><QUERY><![CDATA[" + query + "]]></QUERY></DATA>";
	}

	@BeforeClass
	public static void files() throws Exception {
		write(new File(tmp.getRoot(), "dmconf.xml"), "<root><db><type><value>DIRECT</value></type>"
				+ "<driver><value>org.h2.Driver</value></driver>"
				+ "<url><value>jdbc:h2:mem:datamanager;MODE=Oracle;DB_CLOSE_DELAY=-1</value></url>"
				+ "<id><value>sa</value></id><pass><value></value></pass><init><value>2</value></init></db>"
				+ "<sql><in_webinf><value>false</value></in_webinf><hashing><value>true</value></hashing>"
				+ "<path><value>sql</value></path></sql></root>");
		// EXEC_TYPE is given both as words and as single letters, plus MERGE for the case checked
		// in execTypesAndFailures.
		write(new File(tmp.getRoot(), "sql/member.xml"), "<SQL>"
				+ data("CREATE", "update", "CREATE TABLE MEMBER (ID VARCHAR2(10), NAME VARCHAR2(20))")
				+ data("INS", "I", "INSERT INTO MEMBER VALUES (:ID, :NAME)")
				+ data("UPD", "U", "UPDATE MEMBER SET NAME = :NAME WHERE ID = :ID")
				+ data("CLEAR", "delete", "DELETE FROM MEMBER")
				+ data("LIST", "select", "SELECT ID, NAME FROM MEMBER ORDER BY ID")
				+ data("COUNT", "S", "SELECT CAST(COUNT(*) AS NUMBER(10)) CNT FROM MEMBER")
				+ data("ODD", "MERGE", "SELECT 1 FROM DUAL")
				+ data("BAD", "S", "SELECT NOPE FROM MEMBER WHERE ID = :ID") + "</SQL>");
		new PropertiesManager(tmp.getRoot().getPath() + "/", "dmconf");
		DataManager dm = new DataManager();
		dm.setSqlFile("member");
		// The table is made only once, since DB_CLOSE_DELAY=-1 lets the in-memory database outlive
		// its connections.
		dm.excuteQuery("CREATE");
	}

	@Before
	public void manager() throws Exception {
		new PropertiesManager(tmp.getRoot().getPath() + "/", "dmconf");
		dm = new DataManager();
		// The SQL file can be named with or without .xml.
		dm.setSqlFile("member.xml");
		dm.excuteQuery("CLEAR");
	}

	private static SqlDataSet row(String id, String name) {
		SqlDataSet ds = new SqlDataSet();
		ds.setSqlData("ID", id);
		ds.setSqlData("NAME", name);
		return ds;
	}

	private int count() throws Exception {
		dm.excuteQuery("COUNT");
		// The count is read from row 0 of the last query's result.
		return dm.getColumDataToInt(0, "CNT");
	}

	@Test
	public void autoCommitQueries() throws Exception {
		dm.excuteQuery("INS", row("m1", "Kim"));
		assertEquals(1, dm.getResult());
		dm.excuteQuery("INS", row("m2", "Lee"));
		dm.excuteQuery("UPD", row("m2", "Park"));
		assertEquals(1, dm.getResult());
		dm.excuteQuery("LIST");
		assertEquals(2, dm.getRowCount());
		// LIST orders by ID, so row 1 is m2, which was updated to Park.
		assertEquals("Park", dm.getColumData(1, "NAME"));
		assertEquals("m1", dm.getSelectData().getValue(0, "ID"));
	}

	@Test
	public void transactionCommitAndRollback() throws Exception {
		dm.startTransaction();
		dm.excuteQuery("INS", row("t1", "A"));
		dm.excuteQuery("INS", row("t2", "B"));
		dm.endTransaction();
		assertEquals(2, count());

		dm.startTransaction();
		dm.excuteQuery("INS", row("t3", "C"));
		dm.excuteQuery("INS", row("t4", "D"));
		dm.rollback();
		// Auto-commit is turned back on before count runs.
		dm.setAutoCimmit(true);
		assertEquals(2, count());
	}

	/**
	 * The timeout turns a pool that stops serving into a failure rather than a hang.
	 */
	@Test(timeout = 20000)
	public void execTypesAndFailures() throws Exception {
		dm.excuteQuery("ODD");
		// The exec type MERGE gives a result of -100.
		assertEquals(-100, dm.getResult());
		try {
			dm.excuteQuery("BAD", row("x", ""));
			fail();
		} catch (DataBaseException ex) {
			assertEquals("S", ex.getExecType());
			// The exception keeps the exec type and the SQL with :ID rewritten to ?.
			assertEquals("SELECT NOPE FROM MEMBER WHERE ID = ?", ex.getSql());
		}
		try {
			dm.excuteQuery("MISSING");
			fail();
		} catch (DataBaseException ex) {
			// An id missing from the SQL file fails with an empty SQL.
			assertEquals("", ex.getSql());
		}
		// failed statements give their connections back, so the pool still serves after more than max of them
		for (int i = 0; i < 10; i++) {
			try {
				dm.excuteQuery("BAD", row("x", ""));
			} catch (DataBaseException ex) {
			}
		}
		assertEquals(0, count());
	}
}
