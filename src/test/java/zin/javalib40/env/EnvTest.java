/*
 * Covers the env package. PropertiesMgr reads a flat settings file with trimmed values, typed
 * defaults and lookups by name prefix. WordPack loads words and messages from an H2 database and
 * falls back to the key or to Korean. NtisMessage and NtisException write to the day's log,
 * LogWriter writes tab-separated daily logs, and XMLLogWrite adds escaped items to one daily XML
 * document.
 */
package zin.javalib40.env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zin.javaapp.spc40.AppEnv;

/** Settings, words, messages and logs of zin.javalib40.env */
public class EnvTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The yyyyMMdd stamp matches the date part of the daily log file names.
	 */
	private static String today() {
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	/**
	 * newFile refuses an existing name, so each test calls this once.
	 */
	private File settings(String body) throws Exception {
		File file = tmp.newFile("settings.xml");
		Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<properties>" + body + "</properties>")
				.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	private static String prop(String name, String value) {
		return "<property><name>" + name + "</name><value>" + value + "</value></property>";
	}

	@Test
	public void propertiesMgrReadsFlatSettings() throws Exception {
		// The test expects " Shop " to be trimmed, "TRUE" to read as true and "ORD.timeout" to be
		// found for the ORD prefix.
		File file = settings(prop("app.name", " Shop ") + prop("page.size", "20") + prop("debug", "TRUE")
				+ prop("ORD.timeout", "30") + prop("timeout", "10") + prop("rate", "1.5"));
		PropertiesMgr.setFile(file.getParent(), "/settings.xml");
		assertTrue(PropertiesMgr.getState());
		assertFalse(PropertiesMgr.getStartTime().isEmpty());
		assertEquals("Shop", PropertiesMgr.getProperty("app.name"));
		assertEquals(20, PropertiesMgr.getProperty("page.size", 5));
		assertTrue(PropertiesMgr.getProperty("debug", false));
		assertEquals(1.5f, PropertiesMgr.getProperty("rate", 0f), 0f);
		assertEquals("30", PropertiesMgr.getPropertyByID("ORD", "timeout"));
		// INV has no prefixed key, so the plain "timeout" value 10 is returned.
		assertEquals("10", PropertiesMgr.getPropertyByID("INV", "timeout"));
		assertEquals(30, PropertiesMgr.getPropertyByID("ORD", "timeout", 0));

		// This path is not in the temporary folder, and the test expects it to be read from the
		// classpath resource.
		PropertiesMgr.setFile("/zin/javalib40/env/settings.xml");
		assertEquals("Classpath", PropertiesMgr.getProperty("app.name"));
	}

	@Test
	public void propertiesMgrTypedDefaults() throws Exception {
		PropertiesMgr.setFile(settings(prop("page.size", "many") + prop("big", "3000000000")).getPath());
		// "many" is not an int, so the default 5 comes back. 3000000000 is above the int maximum
		// of 2147483647, so the int call gives 7 while the long call parses it.
		assertEquals(5, PropertiesMgr.getProperty("page.size", 5));
		assertEquals(7, PropertiesMgr.getProperty("big", 7));
		assertEquals(3000000000L, PropertiesMgr.getProperty("big", 1L));
		assertEquals("none", PropertiesMgr.getProperty("missing", "none"));
		assertEquals(Integer.valueOf(9), PropertiesMgr.getProperty("missing", (Object) Integer.valueOf(9)));
		assertTrue(PropertiesMgr.getProperty("missing", true));
		assertEquals("x", PropertiesMgr.getPropertyByID("ORD", "missing", "x"));
	}

	@Test
	public void wordPackLoadsWordsAndMessages() throws Exception {
		String url = "jdbc:h2:mem:wordpack;MODE=Oracle;DB_CLOSE_DELAY=-1";
		try (Connection conn = DriverManager.getConnection(url, "sa", ""); Statement st = conn.createStatement()) {
			// Builds the tables from a classpath script. COMMON gets KOR and ENG rows, and
			// WORDPACK and WORDPACK_MSG get text for each.
			st.execute("RUNSCRIPT FROM 'classpath:/zin/javalib40/env/WordPack.sql'");
			st.execute("INSERT INTO COMMON VALUES ('00755', 'KOR', 'Y')");
			st.execute("INSERT INTO COMMON VALUES ('00755', 'ENG', 'Y')");
			st.execute("INSERT INTO WORDPACK VALUES ('ITEM_NM', 'KOR', '상품명', 'Y')");
			st.execute("INSERT INTO WORDPACK VALUES ('ITEM_NM', 'ENG', 'Item name', 'Y')");
			// A row flagged 'N' is expected to be ignored, so OLD_NM comes back as its own key,
			// like the unknown NO_KEY.
			st.execute("INSERT INTO WORDPACK VALUES ('OLD_NM', 'KOR', 'old', 'N')");
			st.execute("INSERT INTO WORDPACK_MSG VALUES ('M001', 'KOR', '저장되었습니다', 'Y')");
			st.execute("INSERT INTO WORDPACK_MSG VALUES ('M001', 'ENG', 'Saved', 'Y')");
		}
		// WordPack reads its database from these static AppEnv fields. reset() clears words loaded
		// earlier before load() reads them again.
		AppEnv.DB_URL = url;
		AppEnv.DB_USR = "sa";
		AppEnv.DB_PWD = "";
		WordPack.reset();
		WordPack.setFile("wordpack.xml");
		WordPack.load();

		assertFalse(WordPack.getStartTime().isEmpty());
		assertEquals("상품명", WordPack.getWord("ITEM_NM", "KOR"));
		assertEquals("Item name", WordPack.getWord("ITEM_NM", "ENG"));
		assertEquals("OLD_NM", WordPack.getWord("OLD_NM", "KOR"));
		assertEquals("NO_KEY", WordPack.getWord("NO_KEY"));
		assertEquals("저장되었습니다", WordPack.getMsg("M001", "KOR"));
		assertEquals("Saved", WordPack.getMsg("M001", "ENG"));
		// an unknown country falls back to the Korean words and messages
		assertEquals("상품명", WordPack.getWord("ITEM_NM", "JPN"));
		assertEquals("저장되었습니다", WordPack.getMsg("M001", "JPN"));
	}

	@Test
	public void ntisMessageAndException() throws Exception {
		LogWriter.setPath(tmp.getRoot().getPath());
		// The message text for code 154 starts with the code in brackets.
		assertTrue(NtisMessage.getMessage(154).startsWith("[154] Connection close error"));

		// The two-argument form leaves REFERENCE null.
		NtisException ex = new NtisException("failed", "order.jsp");
		assertEquals("order.jsp", ex.PAGE_NAME);
		assertNull(ex.REFERENCE);
		NtisException ex2 = new NtisException(new Exception("boom"), "msg", "ref", "page.jsp");
		assertEquals("ref", ex2.REFERENCE);
		assertEquals("page.jsp", ex2.PAGE_NAME);
		// The log is closed before the file is read. The test expects the cause's message "boom"
		// in the file named LOG_NAME_yyyyMMdd.log.
		LogWriter.close();
		assertTrue(read(new File(tmp.getRoot(), LogWriter.LOG_NAME + "_" + today() + ".log")).contains("boom"));
	}

	@Test
	public void logWriterWritesDailyLog() throws Exception {
		// Closes any log opened earlier before the path changes.
		LogWriter.close();
		LogWriter.setPath(tmp.getRoot().getPath());
		// The first argument names the file orders_yyyyMMdd.log. The other values are written
		// after tabs.
		LogWriter.println("orders", "SECTION", "first line");
		LogWriter.println("orders", 42);
		LogWriter.close();
		String log = read(new File(tmp.getRoot(), "orders_" + today() + ".log"));
		assertTrue(log.contains("\tSECTION\tfirst line"));
		assertTrue(log.contains("\t42"));
	}

	@Test
	public void xmlLogWriteAddsItemsAndEscapes() throws Exception {
		String name = new File(tmp.getRoot(), "socket").getPath();
		Vector<Object> first = new Vector<Object>();
		// By position, the first value is expected in store_cd and the third in packet, with &, <
		// and > escaped.
		first.add("S01");
		first.add("P1");
		first.add("a & b <c>");
		XMLLogWrite.WriteLog(name, first);
		Vector<Object> second = new Vector<Object>();
		second.add("S02");
		// A second write to the same name adds an item to the same day's file.
		XMLLogWrite.WriteLog(name, second);

		String xml = read(new File(name + "_" + today() + ".xml"));
		assertTrue(xml.contains("<store_cd>S01</store_cd>"));
		assertTrue(xml.contains("<packet>a &amp; b &lt;c&gt;</packet>"));
		assertTrue(xml.contains("<store_cd>S02</store_cd>"));
		assertTrue(xml.trim().endsWith("</items>"));
		// Exactly one closing tag, so a later write goes inside the document rather than after it.
		assertEquals(xml.indexOf("</items>"), xml.lastIndexOf("</items>"));
	}
}
