/*
 * Builds and sends one SMTP message from a MailConfig. The session properties come from the
 * config, and system properties can replace its host and port. A multipart body then holds the
 * UTF-8 text first, followed by one attachment for each path that getRecipients returns. The
 * single TO address comes from getTo. send blocks until Transport.send returns, and any failure
 * reaches the caller as an exception.
 */
package com.calmebex.market.merchant.function.center.mail;

import java.io.File;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * 
 * 邮件发送器: 正文加附件(MailConfig的recipients是附件文件路径)
 * 
 */
public class MailSender {

	/**
	 * 发送邮件. The system properties merchant.smtp.host / merchant.smtp.port, when set, replace
	 * the host and port of the config (used to point test runs at a local server).
	 */
	public void send(MailConfig config) throws Exception {
		Properties p = config.toProperties();
		// The config's own value is the fallback, so the system property only wins when it is set;
		// Properties.put throws NullPointerException if both are missing.
		p.put("mail.smtp.host", System.getProperty("merchant.smtp.host", p.getProperty("mail.smtp.host")));
		p.put("mail.smtp.port", System.getProperty("merchant.smtp.port", p.getProperty("mail.smtp.port")));
		PasswordAuthenticator authenticator = null;
		// Without auth the session gets a null authenticator and connects without logging in.
		if (config.isAuth()) {
			authenticator = new PasswordAuthenticator(config.getUsername(), config.getPassword());
		}
		Session session = Session.getInstance(p, authenticator);

		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(config.getFrom()));
		message.setRecipient(Message.RecipientType.TO, new InternetAddress(config.getTo()));
		message.setSubject(config.getSubject(), "UTF-8");
		message.setSentDate(new Date());

		Multipart multipart = new MimeMultipart();
		MimeBodyPart text = new MimeBodyPart();
		text.setText(config.getContent(), "UTF-8");
		multipart.addBodyPart(text);
		for (String path : config.getRecipients()) {
			MimeBodyPart attachment = new MimeBodyPart();
			attachment.setDataHandler(new DataHandler(new FileDataSource(path)));
			// Only the last path segment is shown to the receiver, e.g. "/sdcard/log/a.txt" is
			// attached as "a.txt".
			attachment.setFileName(new File(path).getName());
			multipart.addBodyPart(attachment);
		}
		message.setContent(multipart);
		message.saveChanges();
		Transport.send(message);
	}
}
