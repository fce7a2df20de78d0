/*
 * Sends HTML mail to a GreenMail SMTP server on loopback through both SmtpMail classes and through
 * a Properties-based constructor, then reads the received messages back. GreenMail is started
 * before and stopped after each test, so every test sees an empty inbox on the fixed test port.
 */
package zin.javalib40.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Properties;

import javax.mail.BodyPart;
import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

/** HTML mail through both SmtpMail classes to GreenMail on loopback */
public class SmtpMailTest {

	private GreenMail greenMail;

	@Before
	public void start() {
		greenMail = new GreenMail(ServerSetupTest.SMTP);
		greenMail.start();
	}

	@After
	public void stop() {
		greenMail.stop();
	}

	/**
	 * Messages are read in arrival order; the body is expected to be a multipart whose first part
	 * holds the HTML.
	 */
	private BodyPart received(int index, String subject) throws Exception {
		MimeMessage[] messages = greenMail.getReceivedMessages();
		MimeMessage msg = messages[index];
		assertEquals(subject, msg.getSubject());
		assertEquals("to@example.com", msg.getAllRecipients()[0].toString());
		return ((MimeMultipart) msg.getContent()).getBodyPart(0);
	}

	@Test
	public void sendHtmlMail() throws Exception {
		String port = String.valueOf(ServerSetupTest.SMTP.getPort());
		// The fourth constructor argument becomes the Content-ID of the HTML part, and the
		// non-ASCII subject must survive the round trip.
		new SmtpMail("smtp", "127.0.0.1", port, "<body01>").send("from@example.com", "to@example.com", "주문 안내", "<b>Hello</b>");
		new zin.javalib40.module.mail.SmtpMail("smtp", "127.0.0.1", port, "<body02>").send("from@example.com", "to@example.com", "Second", "<i>Hi</i>");
		Properties props = new Properties();
		props.put("mail.smtp.host", "127.0.0.1");
		props.put("mail.smtp.port", port);
		new SmtpMail(props).send("from@example.com", "to@example.com", "Third", "<p>3</p>");
		// Waits up to 5000 ms for all three messages before any are read.
		assertTrue(greenMail.waitForIncomingEmail(5000, 3));

		BodyPart first = received(0, "주문 안내");
		assertEquals("<body01>", first.getHeader("Content-ID")[0]);
		assertTrue(first.getContent().toString().contains("<b>Hello</b>"));
		assertTrue(first.getContentType().startsWith("text/html"));
		BodyPart second = received(1, "Second");
		assertEquals("<body02>", second.getHeader("Content-ID")[0]);
		assertTrue(second.getContent().toString().contains("<i>Hi</i>"));
		assertTrue(received(2, "Third").getContent().toString().contains("<p>3</p>"));

		// a mailer for another port sends there, not through the first mailer's server
		try {
			new SmtpMail("smtp", "127.0.0.1", "1").send("from@example.com", "to@example.com", "Fourth", "4");
			fail();
		} catch (MessagingException ex) {
		}
	}
}
