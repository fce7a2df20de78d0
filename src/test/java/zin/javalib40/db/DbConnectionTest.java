/*
 * Opens DbConnection with each conn.type the settings can name: DIRECT, POOL, WEBLOGIC and WSP.
 * The keys are prefixed with a connection name when one is given. It also checks transactions,
 * driver failure, encoding settings, the DbPool data source and DbManager's count of named
 * connections. The JNDI tests rely on the data source bound once in jndi(), and every test writes
 * its settings through DbTestBase.settings.
 */
package zin.javalib40.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;

import zin.javaapp.spc40.AppEnv;
import zin.javaapp.spc40.LocalOracleDataSource;

/** DbConnection by conn.type, DbPool and DbManager */
@SuppressWarnings("deprecation")
public class DbConnectionTest extends DbTestBase {

	@BeforeClass
	public static void jndi() throws Exception {
		// Points at the same shared in-memory H2 database that DbTestBase.URL names.
		JdbcDataSource ds = new JdbcDataSource();
		ds.setURL(URL);
		ds.setUser("sa");
		// Activates an in-memory JNDI context for the whole JVM, so the WEBLOGIC and WSP lookups
		// of "jdbc/dbtest" find this data source.
		SimpleNamingContextBuilder builder = SimpleNamingContextBuilder.emptyActivatedContextBuilder();
		builder.bind("jdbc/dbtest", ds);
	}

	/**
	 * Returns 'ok' from DUAL, which H2 offers in Oracle mode, as proof that the connection runs
	 * queries.
	 */
	private static String one(Connection conn) throws Exception {
		try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery("SELECT 'ok' FROM DUAL")) {
			rs.next();
			return rs.getString(1);
		}
	}

	@Test
	public void directConnectionWithTransaction() throws Exception {
		// With the empty connection name, the test expects the unprefixed keys to be read.
		settings("conn.type", "DIRECT");
		DbConnection db = new DbConnection("");
		assertTrue(db.isConnection());
		assertFalse(db.isTransaction());
		try (Statement st = db.getConnection().createStatement()) {
			st.execute("CREATE TABLE TX_T (ID NUMBER(5))");
			// Row 1 is inserted inside a transaction that is then rolled back. Row 2 is inserted
			// inside one that is committed.
			db.stratTransaction();
			assertTrue(db.isTransaction());
			st.execute("INSERT INTO TX_T VALUES (1)");
			db.rollback();
			assertFalse(db.isTransaction());
			db.stratTransaction();
			st.execute("INSERT INTO TX_T VALUES (2)");
			db.commit();
		}
		db.close();
		assertFalse(db.isConnection());

		// The second connection sees only ID 2, which proves the rollback discarded row 1 and the
		// commit kept row 2. DB_CLOSE_DELAY=-1 keeps the table alive after the first connection
		// closes.
		DbConnection other = new DbConnection();
		try (Statement st = other.getConnection().createStatement(); ResultSet rs = st.executeQuery("SELECT ID FROM TX_T")) {
			assertTrue(rs.next());
			assertEquals(2, rs.getInt(1));
			assertFalse(rs.next());
		}
		other.close();
	}

	@Test
	public void poolConnectionByName() throws Exception {
		// The test expects the lower-case name "shop" to pick up the "SHOP." keys.
		settings("SHOP.conn.type", "POOL", "SHOP.conn.pool.maxconn", "3");
		DbConnection db = new DbConnection("shop");
		assertEquals("ok", one(db.getConnection()));
		db.close();
	}

	@Test
	public void webLogicConnectionFromJndi() throws Exception {
		settings("conn.type", "WEBLOGIC", "conn.jndi.datasource", "jdbc/dbtest");
		DbConnection db = new DbConnection();
		assertEquals("ok", one(db.getConnection()));
		db.close();
	}

	@Test
	public void webSphereConnectionFromJndi() throws Exception {
		settings("ERP.conn.type", "WSP", "ERP.conn.jndi.datasource", "jdbc/dbtest");
		DbConnection db = new DbConnection("ERP");
		assertEquals("ok", one(db.getConnection()));
		db.close();
	}

	@Test
	public void failedConnectionThrows() throws Exception {
		// Overrides the H2 driver from the base settings with a class that does not exist. The
		// test expects an NtisException whose cause is ClassNotFoundException.
		settings("conn.type", "DIRECT", "conn.pool.drive", "no.such.Driver");
		try {
			new DbConnection();
			org.junit.Assert.fail();
		} catch (zin.javalib40.env.NtisException ex) {
			assertTrue(ex.getCause() instanceof ClassNotFoundException);
		}
	}

	@Test
	public void encodingSettingsSplitAtLastComma() throws Exception {
		// The test expects "ISO-8859-1, UTF-8" to split into trimmed from and to encodings. The
		// empty query encoding leaves encodingQuery returning its input unchanged.
		settings("conn.type", "DIRECT", "sqlfile.encoding", "ISO-8859-1, UTF-8", "conn.req.encoding", "");
		DbConnection db = new DbConnection();
		assertEquals("ISO-8859-1", db.getProperty("enc.file.fr"));
		assertEquals("UTF-8", db.getProperty("enc.file.to"));
		assertEquals("", db.getProperty("enc.qry.fr"));
		assertEquals("abc", db.encodingQuery("abc"));
		// Builds text as if UTF-8 bytes had been read as ISO-8859-1. encodingFile is expected to
		// turn it back into the Korean text.
		String korean = new String("한글".getBytes("UTF-8"), "ISO-8859-1");
		assertEquals("한글", db.encodingFile(korean));
		db.close();
	}

	@Test
	public void dbPoolOverOracleDataSource() throws Exception {
		// DbPool takes its source class, URL, user, password and pool name from these static
		// AppEnv fields, so they are set before getInstance.
		AppEnv.DB_SOURCE = LocalOracleDataSource.class.getName();
		AppEnv.DB_URL = URL;
		AppEnv.DB_USR = "sa";
		AppEnv.DB_PWD = "";
		AppEnv.DB_POOLNAME = "testpool";
		javax.sql.DataSource ds = DbPool.getInstance().getDs();
		// Holds two pooled connections open at once and queries both.
		try (Connection c1 = ds.getConnection(); Connection c2 = ds.getConnection();
				Statement st = c2.createStatement(); ResultSet rs = st.executeQuery("select sysdate from dual")) {
			assertTrue(rs.next());
			assertEquals("ok", one(c1));
		}
		// The pool is also expected to be reachable through DriverManager under the DBCP URL built
		// from the pool name "testpool".
		try (Connection c3 = java.sql.DriverManager.getConnection("jdbc:apache:commons:dbcp:testpool")) {
			assertEquals("ok", one(c3));
		}
	}

	@Test
	public void dbManagerCountsNamedConnections() {
		// Registers A twice and B once. The count is read before removal rather than assumed zero,
		// so entries other code left behind do not change the check. The test expects all three
		// registrations to be gone afterwards.
		DbManager.setConnection("A");
		DbManager.setConnection("B");
		DbManager.setConnection("A");
		int count = DbManager.getConnectionCount();
		DbManager.resetConnection("B");
		DbManager.clearConnection("A");
		assertEquals(count - 3, DbManager.getConnectionCount());
	}
}
