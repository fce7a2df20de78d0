/*
 * Shared setup for the db tests. Each test gets a temporary folder for logs and generated files. A
 * settings XML file is written there and loaded through PropertiesMgr, with the H2 driver, URL and
 * user filled in. SQL XML files of named query blocks are also written there, and their paths are
 * passed to SqlRunner.
 */
package zin.javalib40.db;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import zin.javalib40.env.LogWriter;
import zin.javalib40.env.PropertiesMgr;

/** Settings for zin.javalib40.db on H2 in Oracle mode, loaded through PropertiesMgr */
public abstract class DbTestBase {

	/**
	 * A named in-memory H2 database in Oracle mode, which accepts VARCHAR2, NUMBER and DUAL.
	 * DB_CLOSE_DELAY=-1 keeps it alive while the JVM runs, so tables outlast single connections.
	 */
	static final String URL = "jdbc:h2:mem:dbtest;MODE=Oracle;DB_CLOSE_DELAY=-1";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void logs() throws Exception {
		// Points the log writer at this test's own temporary folder.
		LogWriter.setPath(tmp.getRoot().getPath());
	}

	/** Writes a flat settings file of name/value pairs and loads it */
	void settings(String... pairs) throws Exception {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<properties>\n");
		// The base pairs are written first and the caller's pairs after them.
		// failedConnectionThrows relies on the later value of a repeated name being the one read.
		String[] base = { "conn.pool.drive", "org.h2.Driver", "conn.pool.url", URL, "conn.pool.id", "sa",
				"log.path", tmp.getRoot().getPath() + "/pool.log" };
		// Arguments must come in name/value pairs: an odd count throws
		// ArrayIndexOutOfBoundsException. Values go in without XML escaping.
		for (String[] list : new String[][] { base, pairs })
			for (int i = 0; i < list.length; i += 2)
				xml.append("<p><name>").append(list[i]).append("</name><value>").append(list[i + 1]).append("</value></p>\n");
		// The fixed file name means a second call in the same test overwrites the first settings.
		File file = new File(tmp.getRoot(), "settings.xml");
		Files.write(file.toPath(), xml.append("</properties>").toString().getBytes(StandardCharsets.UTF_8));
		PropertiesMgr.setFile(file.getPath());
	}

	/** Writes an SQL XML file of blocks: name, query, name, query, ... */
	String sqlFile(String... blocks) throws Exception {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<page>\n");
		for (int i = 0; i < blocks.length; i += 2)
			xml.append("<block name=\"").append(blocks[i]).append("\"><query><![CDATA[").append(blocks[i + 1])
					.append("]]></query></block>\n");
		// newFile gives each call a unique name, so one test can hold several SQL files at once.
		File file = tmp.newFile();
		Files.write(file.toPath(), xml.append("</page>").toString().getBytes(StandardCharsets.UTF_8));
		return file.getPath();
	}
}
