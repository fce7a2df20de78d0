/*
 * Writes small XML files into a temporary folder and reads them back through two managers.
 * PropertiesManager looks values up by section and key with typed defaults, and LanguageManager
 * maps word codes to text per language file.
 */
package zin.javalib40.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zin.javalib40.manager.language.LanguageManager;
import zin.javalib40.manager.properties.PropertiesManager;

/** Hierarchical settings (PropertiesManager) and language words (LanguageManager) */
public class ManagerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Each file is written as UTF-8 with a matching XML declaration, so non-ASCII words read back
	 * intact.
	 */
	private void write(File file, String xml) throws Exception {
		Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + xml).getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void propertiesManagerReadsTypedSettings() throws Exception {
		write(new File(tmp.getRoot(), "myxmlconf.xml"), "<root><db><driver><value>org.h2.Driver</value></driver>"
				+ "<max><value>8</value></max><pw><value></value></pw><trace><value>true</value></trace></db></root>");
		PropertiesManager pm = new PropertiesManager(tmp.getRoot().getPath() + "/", "myxmlconf.xml");
		assertEquals("org.h2.Driver", pm.getProperties("db", "driver"));
		assertEquals(8, pm.getPropertiesOfInt("db", "max", 4));
		assertTrue(pm.getPropertiesOfBoolean("db", "trace"));
		// An empty value gives an empty string, not the default.
		assertEquals("", pm.getProperties("db", "pw", "secret"));
	}

	@Test
	public void propertiesManagerDefaults() throws Exception {
		write(new File(tmp.getRoot(), "conf2.xml"), "<root><db><max><value>lots</value></max></db></root>");
		// Here the folder has no trailing slash and the name has no .xml, and the file is still
		// found.
		PropertiesManager pm = new PropertiesManager(tmp.getRoot().getPath(), "conf2");
		assertEquals(4, pm.getPropertiesOfInt("db", "init", 4));
		// The non-numeric value lots gives the default, as does the missing key init.
		assertEquals(4, pm.getPropertiesOfInt("db", "max", 4));
		assertEquals("dflt", pm.getProperties("db", "url", "dflt"));
		assertEquals("dflt", pm.getProperties("web", "url", "dflt"));
		assertFalse(pm.getPropertiesOfBoolean("db", "trace"));
		// a file that cannot be read gives the default
		assertEquals("dflt", new PropertiesManager(tmp.getRoot().getPath(), "absent").getProperties("db", "url", "dflt"));
	}

	@Test
	public void languageManagerWords() throws Exception {
		File base = tmp.newFolder("lang");
		write(new File(base, "kor.xml"), "<words><TITLE>제목</TITLE></words>");
		write(new File(base, "eng.xml"), "<words><TITLE>Title</TITLE></words>");
		LanguageManager.setBaseLanguagePath(base.getPath());
		LanguageManager lm = new LanguageManager();
		// LanguageManager reads files from the static base path set above; after reset, words come
		// from kor.xml until setLanguage changes the language.
		lm.reset();
		assertEquals("제목", lm.getWord("TITLE"));
		lm.setLanguage("ENG");
		assertEquals("Title", lm.getWord("TITLE"));
		assertEquals("제목", lm.getWord("TITLE", "KOR"));
		// An unknown code is returned as the word itself.
		assertEquals("NO_CODE", lm.getWord("NO_CODE"));
	}
}
