package net.cytemex.test;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;

/**
 * <P>This test shows the difference between the various output streams that
 * can be used to write binary data out, the DataOutputStream does what is 
 * expected and supporting binary output that is meant for human readability.</P>
 * 
 *
 */
public class TestStreams {

	public static void main(String[] args) {
		DataOutputStream fos = null;
		DataOutputStream utfs = null;
		PrintStream print = null;
		
		try {
			fos = new DataOutputStream(new FileOutputStream("FileBytes.txt"));
			utfs = new DataOutputStream(new FileOutputStream("UTFBytes.txt"));
			print = new PrintStream(new DataOutputStream(new FileOutputStream("Print.txt")));
			
			String value = "HTTP/1.0 401 Unauthrorized\r\n"
					+ "WWW-Authenticate: Basic realm=JMXManager\r\n"
					+ "Content-Type: text/html\r\n"
					+ "\r\n";
			// writeBytes keeps only the low byte of each char and adds no length prefix.
			fos.writeBytes(value);
			fos.flush();
			// writeUTF writes a two-byte length followed by modified UTF-8, which limits the
			// string to 65535 encoded bytes.
			utfs.writeUTF(value);
			utfs.flush();
			// println adds a line separator after the CRLF already ending the string.
			print.println(value);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (Exception ignore) {};
			try {
				if (utfs != null) {
					utfs.close();
				}
			} catch (Exception ignore) {};
			try {
				if (print != null) {
					print.close();
				}
			} catch (Exception ignore) {};
		}
		// Exits even after a failure; by now the streams have been closed.
		System.exit(0);
	}
}
