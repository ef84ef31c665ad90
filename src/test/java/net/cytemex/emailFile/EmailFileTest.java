/*
 * Checks EmailFile against an in-memory GreenMail server that is started fresh for each test on
 * the standard SMTP and POP3 ports with one account, me/secret. Two tests write the program's
 * EMAILHEADER settings, flush them to the preferences store and run the program in a separate JVM
 * through RunMain. The captured output of that run becomes the assertion message, and its exit
 * code is checked before the received mail. The last test builds SendMail directly and shows that
 * a mailbox read over the reading protocol comes before the send.
 */
package net.cytemex.emailFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.ConnectException;
import java.util.prefs.Preferences;

import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.MimeMessage;

import net.cytemex.RunMain;
import net.cytemex.preferences.Configuration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * EmailFile mailing a file through a local GreenMail server on the standard ports, which the
 * program's Host setting reaches.
 */
public class EmailFileTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private GreenMail server;

	@Before
	public void start() throws Exception
	{
		// Only SMTP and POP3 are served and no IMAP port is opened, which the last test depends
		// on.
		server = new GreenMail(new ServerSetup[] { new ServerSetup(25, "127.0.0.1", "smtp"),
				new ServerSetup(110, "127.0.0.1", "pop3") });
		server.setUser("me@localhost", "me", "secret");
		server.start();
	}

	@After
	public void stop()
	{
		server.stop();
	}

	/**
	 * Stores the settings in the Configuration singleton under the program name EmailFile. Both
	 * callers here pass false for SpamConnectReq.
	 */
	private static void settings(boolean spamConnect) throws Exception
	{
		Configuration config = Configuration.instance();
		config.setProgramName("EmailFile");
		config.set("EMAILHEADER", "ToAddress", "you@localhost", "");
		config.set("EMAILHEADER", "FromAddress", "me@localhost", "");
		config.set("EMAILHEADER", "Host", "localhost", "");
		config.set("EMAILHEADER", "CCSelf", Boolean.FALSE, "");
		config.set("EMAILHEADER", "Debug", Boolean.FALSE, "");
		config.set("EMAILHEADER", "Protocol", "smtp", "");
		config.set("EMAILHEADER", "UserName", "me", "");
		config.set("EMAILHEADER", "Password", "secret", "");
		config.set("EMAILHEADER", "SpamConnectReq", Boolean.valueOf(spamConnect), "");
		config.set("EMAILHEADER", "ReadingProtocol", "pop3", "");
		// the program runs in a JVM of its own and reads them from the store
		Preferences.userRoot().flush();
	}

	private File file(String name, byte[] bytes) throws Exception
	{
		File file = tmp.newFile(name);
		FileOutputStream out = new FileOutputStream(file);
		out.write(bytes);
		out.close();
		return file;
	}

	private static byte[] read(InputStream in) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int n;
		// read returns -1 at end of stream, which ends the loop; with a 1024-byte buffer it does
		// not return 0.
		while ((n = in.read(buffer)) > 0)
		{
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	@Test
	public void mailsTheFileAsAnAttachment() throws Exception
	{
		settings(false);
		// Includes a zero byte and 0xff, so any text-mode or charset conversion of the attachment
		// would change the bytes.
		byte[] bytes = { 'P', 'K', 0, 1, 2, (byte) 0xff };
		File file = file("data.bin", bytes);
		String out = RunMain.run(tmp.getRoot(), "net.cytemex.ClickThrough",
				new String[] { "OK", "net.cytemex.emailFile.EmailFile", "-f", file.getPath() });
		// The captured output is the failure message, so a non-zero exit shows its cause.
		assertEquals(out, 0, RunMain.exitCode);

		MimeMessage[] received = server.getReceivedMessages();
		assertEquals(out, 1, received.length);
		// The subject is the path exactly as given after -f, and the attachment is the body part
		// at index 1.
		assertEquals(file.getPath(), received[0].getSubject());
		assertEquals("you@localhost", received[0].getAllRecipients()[0].toString());
		Part attachment = ((Multipart) received[0].getContent()).getBodyPart(1);
		assertEquals("data.bin", attachment.getFileName());
		// ISO-8859-1 maps each byte 0-255 to one char, so comparing the strings compares the bytes
		// exactly, 0xff included.
		assertEquals(new String(bytes, "ISO-8859-1"), new String(read(attachment.getInputStream()), "ISO-8859-1"));
	}

	@Test
	public void missingFileEndsWithCodeThree() throws Exception
	{
		settings(false);
		String out = RunMain.run(tmp.getRoot(), "net.cytemex.ClickThrough",
				new String[] { "OK", "net.cytemex.emailFile.EmailFile", "-f", "no such file" });
		// A path that does not exist ends the process with exit code 3, and nothing reaches the
		// server.
		assertEquals(out, 3, RunMain.exitCode);
		assertEquals(0, server.getReceivedMessages().length);
	}

	/**
	 * Builds SendMail without Configuration. The file name carries the protocol because
	 * TemporaryFolder.newFile fails on a name already taken, and the last test calls this twice.
	 */
	private SendMail mail(String readingProtocol) throws Exception
	{
		SendMail mail = new SendMail();
		mail.setTo("you@localhost");
		mail.setFrom("me@localhost");
		mail.setHost("localhost");
		mail.setUserName("me");
		mail.setPassword("secret");
		mail.setReadingProtocol(readingProtocol);
		mail.setSubject("report");
		mail.addFile(file("report-" + readingProtocol + ".txt", "text".getBytes()));
		return mail;
	}

	@Test
	public void spamConnectReadsTheMailboxBeforeSending() throws Exception
	{
		// With pop3 the mailbox read reaches GreenMail on port 110, and the message is then
		// delivered.
		mail("pop3").sendMessage();
		assertEquals(1, server.getReceivedMessages().length);
		// no IMAP server runs here, so the first read fails and nothing is sent
		try
		{
			mail("imap").sendMessage();
			fail("sent without reading the mailbox first");
		}
		catch (MessagingException expected)
		{
			// The refused connection is chained as the MessagingException's next exception.
			assertTrue(expected.toString(), expected.getNextException() instanceof ConnectException);
		}
		// Still one message, because the failed read stopped the second send.
		assertEquals(1, server.getReceivedMessages().length);
	}
}
