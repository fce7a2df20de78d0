/*
 * Builds a JavaMail session once, from protocol, host and port values or from caller-supplied
 * properties, and sends HTML mail through it. send wraps the HTML body as the only part of a
 * multipart/related message, tags that part with the Content-ID given at construction, and hands
 * the message to Transport for one recipient.
 */
package zin.javalib40.mail;

import java.util.Properties;

import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class SmtpMail {

	/**
	 * This value is placed in the HTML part's Content-ID header on every send; it stays empty
	 * unless the four-argument constructor supplies it.
	 */
	private String	strContentId	= "";

	private Session	objSession;

	// ###################################################  CONSTRUCTOR METHOD  ################################################
	public SmtpMail(final String argProtocol, final String argHost, final String argPort) throws Exception {
		this(argProtocol, argHost, argPort, "");
	}
	public SmtpMail(final String argProtocol, final String argHost, final String argPort, final String argContentId) throws Exception {
		strContentId = argContentId;
		final Properties objProps	= new Properties();
		// These three keys are the only settings made here; no authentication properties are set.
		objProps.put("mail.transport.protocol", argProtocol);
		objProps.put("mail.smtp.host", argHost);
		objProps.put("mail.smtp.port", argPort);

		init(objProps);

	}

	public SmtpMail(final Properties argProps) throws Exception {
		// The caller's properties are used as given, and the Content-ID stays empty.
		init(argProps);
	}

	private void init(final Properties argProps) throws Exception {
		// getInstance returns a new session rather than the shared default one, and the null
		// authenticator means no credentials are supplied through it.
		this.objSession	= Session.getInstance(argProps, null);
	}
	// ################################################### END CONSTRUCTOR METHOD  ##########################################################



	// ################################################### SHARING METHOD  ##########################################################
	/**
	 * 메일전송 (HTML 본문)
	 *
	 * @param argSender		전송자
	 * @param argReceipt		수신자
	 * @param argSubject		제목
	 * @param argContent		내용
	 */
	public void send(final String argSender, final String argReceipt, final String argSubject, final String argContent) throws Exception {

		final MimeMessage		objMimeMsg	= new MimeMessage(objSession);
		final InternetAddress	objFrAddr	= new InternetAddress();
		final InternetAddress	objToAddr	= new InternetAddress();
		final BodyPart			objBodyPart	= new MimeBodyPart();
		// The "related" subtype groups parts that refer to each other by Content-ID; here it holds
		// only the HTML part.
		final MimeMultipart		objMultiPart= new MimeMultipart("related");

		objFrAddr.setAddress(argSender);
		objToAddr.setAddress(argReceipt);

		objBodyPart.setHeader("Content-ID", strContentId);
		objBodyPart.setContent(argContent, "text/html; charset=UTF-8");

		objMultiPart.addBodyPart(objBodyPart);

		objMimeMsg.setFrom(objFrAddr);
		objMimeMsg.addRecipient(Message.RecipientType.TO, objToAddr);
		// The subject is encoded as UTF-8 to match the body's charset.
		objMimeMsg.setSubject(argSubject, "UTF-8");
		objMimeMsg.setContent(objMultiPart);

		// The static send uses the message's own session and opens and closes a transport
		// connection for each call.
		Transport.send(objMimeMsg);
	}

}
