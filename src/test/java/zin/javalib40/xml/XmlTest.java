/*
 * Checks that SaxManager finds an element's text or an attribute by a path of element names, each
 * with an optional attribute filter. It also checks that Xml appends departments to a members
 * file, giving the code attribute 1 and then 2, and that its result script links MemberList.jsp
 * only when the file was written.
 */
package zin.javalib40.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** SaxManager lookups and the Members file of Xml */
public class XmlTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void saxManagerValueAndAttribute() throws Exception {
		File file = tmp.newFile("sql.xml");
		Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<root>"
				+ "<page name='order'><block name='LIST' type='select'><query>SELECT 1 FROM DUAL</query></block>"
				+ "<block name='SAVE' type='insert'><query>INSERT INTO T VALUES (1)</query></block></page>"
				+ "</root>").getBytes(StandardCharsets.UTF_8));
		SaxManager sax = new SaxManager(file.getPath());
		assertEquals("INSERT INTO T VALUES (1)", sax.getValue("page", "name", "order", "block", "name", "SAVE", "query"));
		// A null attribute name and value leave the page unfiltered, so the first page matches,
		// while the block filter still picks LIST over SAVE.
		assertEquals("SELECT 1 FROM DUAL", sax.getValue("page", null, null, "block", "name", "LIST", "query"));
		assertEquals("insert", sax.getAttribute("page", "name", "order", "block", "name", "SAVE", "type"));
		// With a single element name before the attribute name, the lookup reads the page's own
		// name attribute.
		assertEquals("order", sax.getAttribute("page", null, null, "name"));
	}

	@Test
	public void xmlAddsMembers() throws Exception {
		// No newFile here, so the file starts absent and the first Xml has to create it.
		File file = new File(tmp.getRoot(), "members.xml");
		String script = new Xml(file.getPath(), "Sales").getResults();
		assertTrue(script.contains("MemberList.jsp"));
		new Xml(file.getPath(), "R&D").getResults();

		SaxManager sax = new SaxManager(file.getPath());
		// Codes follow the order of adding: Sales became member 1, and R&D member 2.
		assertEquals("Sales", sax.getValue("Member", "code", "1", "Department"));
		assertEquals("R&D", sax.getValue("Member", "code", "2", "Department"));

		// a file that cannot be written is not reported as stored
		String failed = new Xml(new File(tmp.getRoot(), "none/members.xml").getPath(), "Sales").getResults();
		// The "none" folder is never created, so the write fails and the script lacks the list
		// page.
		assertFalse(failed.contains("MemberList.jsp"));
	}
}
