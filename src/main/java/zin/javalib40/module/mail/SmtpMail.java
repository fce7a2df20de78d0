/*
 * Sends one HTML email to one recipient through JavaMail. A constructor either builds SMTP
 * properties from protocol, host and port or takes them as given, and init turns them into a
 * Session. The send method then wraps a UTF-8 HTML body part, tagged with the stored Content-ID,
 * in a "related" multipart message and hands it to Transport.send.
 */
package zin.javalib40.module.mail;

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
    private String strContentId = "";
    private Session objSession;

    public SmtpMail(String argProtocol, String argHost, String argPort) throws Exception {
        this(argProtocol, argHost, argPort, "");
    }

    /**
     * An empty content ID from the three-argument constructor is still passed to setHeader for
     * every message sent.
     */
    public SmtpMail(String argProtocol, String argHost, String argPort, String argContentId) throws Exception {
        strContentId = argContentId;
        Properties objProps = new Properties();
        objProps.put("mail.transport.protocol", argProtocol);
        objProps.put("mail.smtp.host",          argHost);
        objProps.put("mail.smtp.port",          argPort);

        init(objProps);
    }

    /**
     * The properties are used as given, and strContentId stays empty.
     */
    public SmtpMail(Properties argProps) throws Exception {
        init(argProps);
    }

    private void init(Properties argProps) throws Exception {
        // Each SmtpMail has a session of its own, so its host and port are the ones used.
        objSession = Session.getInstance(argProps, null);
    }

    public void send(String argSender, String argReceipt, String argSubject, String argContent) throws Exception {
        MimeMessage      objMimeMsg;
        InternetAddress  objFrAddr;
        InternetAddress  objToAddr;
        BodyPart         objBodyPart;
        MimeMultipart    objMultiPart = new MimeMultipart("related");

        objFrAddr   = new InternetAddress();
        objToAddr   = new InternetAddress();
        objMimeMsg  = new MimeMessage(objSession);
        objBodyPart = new MimeBodyPart();

        objFrAddr.setAddress(argSender);
        objToAddr.setAddress(argReceipt);


        objBodyPart.setHeader("Content-ID", strContentId);
        objBodyPart.setContent(argContent, "text/html; charset=UTF-8");

        objMultiPart.addBodyPart(objBodyPart);

        objMimeMsg.setFrom(objFrAddr);
        objMimeMsg.addRecipient(Message.RecipientType.TO, objToAddr);
        objMimeMsg.setSubject(argSubject, "UTF-8");
        objMimeMsg.setContent(objMultiPart);

        // Delivery uses the properties of the session made in init; failures propagate as
        // exceptions.
        Transport.send(objMimeMsg);
    }
}
