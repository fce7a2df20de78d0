/*
 * Parses a small UTF-8 XML file from the temporary folder with XmlReader and looks up text and
 * attributes through XmlSearchCommand chains. In these chains each child command narrows the match
 * under its parent, and setAttribute limits it to elements with that attribute value. It also
 * builds a document with XmlBuilder and serialises it under a named charset. Last, it checks the
 * line format that FileLogger appends to its dated log file.
 */
package zin.javalib40.module.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;

import zin.javalib40.module.logger.FileLogger;

/** XmlReader with XmlSearchCommand, XmlBuilder, and FileLogger */
public class XmlModuleTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void xmlReaderLookups() throws Exception {
		// The second DATA has an empty CITY, so the text of an empty element can be checked.
		Files.write(new File(tmp.getRoot(), "meta.xml").toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<META>"
				+ "<DATA id='1'><NATION>한국</NATION><CITY>성남</CITY></DATA>"
				+ "<DATA id='2'><NATION>중국</NATION><CITY></CITY></DATA>"
				+ "<CODES><ITEM code='1'>A</ITEM><ITEM code='3'>C</ITEM></CODES></META>").getBytes(StandardCharsets.UTF_8));
		XmlReader reader = new XmlReader();
		reader.loadXml(tmp.getRoot().getPath() + "/", "meta.xml");

		XmlSearchCommand cmd = new XmlSearchCommand("DATA");
		cmd.setAttribute("id", "2");
		cmd.createChildCommand("NATION");
		// DATA with id 2, then its NATION child.
		assertEquals("중국", reader.getNodeData(cmd).get(0));
		assertEquals("", reader.getNodeData("DATA", "id", "2", "CITY"));
		assertEquals("성남", reader.getNodeData("DATA", "id", "1", "CITY"));

		XmlSearchCommand codes = new XmlSearchCommand("CODES");
		XmlSearchCommand item = codes.createChildCommand("ITEM");
		item.setAttribute("code", "3");
		// The attribute is read from the ITEM child that matched code 3, not from CODES itself.
		assertEquals("3", reader.getAttributeData(codes, "code"));

		XmlSearchCommand missing = new XmlSearchCommand("NONE");
		missing.createChildCommand("ITEM");
		// An unmatched root gives an empty list and a null attribute rather than an error.
		assertEquals(0, reader.getNodeData(missing).size());
		assertNull(reader.getAttributeData(missing, "code"));

		assertEquals(1, reader.hasChild("DATA", "id", "1", "CITY"));
		// Counts the ITEM elements across the whole document: two.
		assertEquals(2, reader.getNodeSize("ITEM"));

		// Whether or not loading a missing file throws XmlException, it must not create that file.
		try {
			reader.loadXml(tmp.getRoot().getPath() + "/", "absent.xml");
		} catch (XmlException expected) {
		}
		assertFalse(new File(tmp.getRoot(), "absent.xml").exists());
	}

	@Test
	public void xmlBuilderWritesCharset() throws Exception {
		XmlBuilder builder = new XmlBuilder();
		Element root = builder.createElement("META");
		builder.addElement(builder.getDocument(), root);
		Element row = builder.createElement("ROW");
		builder.addAttribute(row, "id", "1");
		builder.addValue(row, "홍길동 <a>");
		builder.addElement(root, row);
		Element cdata = builder.createElement("NOTE");
		builder.addCDATASection(cdata, "x < y");
		builder.addElement(root, cdata);

		String xml = builder.getXmlString("EUC-KR");
		// The charset name goes into the XML declaration, text values are escaped and CDATA
		// content stays as written.
		assertTrue(xml.contains("encoding=\"EUC-KR\""));
		assertTrue(xml.contains("<ROW id=\"1\">홍길동 &lt;a&gt;</ROW>"));
		assertTrue(xml.contains("<NOTE><![CDATA[x < y]]></NOTE>"));
	}

	@Test
	public void fileLoggerAppendsLines() throws Exception {
		// The logs folder does not exist yet, so the logger is expected to create it.
		FileLogger logger = new FileLogger(tmp.getRoot().getPath() + "/logs/", "app");
		logger.insertLog("first");
		logger.insertLog("second");
		String day = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
		String log = new String(Files.readAllBytes(new File(tmp.getRoot(), "logs/app_" + day + ".log").toPath()));
		// Each call adds one line, *[HH:mm:ss], two spaces, the message and CRLF, in call order.
		assertTrue(log.matches("(?s)\\*\\[\\d\\d:\\d\\d:\\d\\d\\]  first\r\n\\*\\[\\d\\d:\\d\\d:\\d\\d\\]  second\r\n"));
	}
}
