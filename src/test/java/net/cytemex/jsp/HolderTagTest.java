package net.cytemex.jsp;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.util.scan.StandardJarScanner;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * HolderTag in its host: a JSP page of an embedded Tomcat 9, which finds the tag library in the
 * project's META-INF, requested over HTTP.
 */
public class HolderTagTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void pageShowsTheBodyOnce() throws Exception
	{
		File webapp = tmp.newFolder("webapp");
		FileWriter page = new FileWriter(new File(webapp, "page.jsp"));
		// The body is evaluated as 42, and "[held 42]" shows that it is written exactly once.
		page.write("<%@ taglib uri=\"/net/cytemex/jsp/holder\" prefix=\"h\" %>[<h:holder>held <%= 6 * 7 %></h:holder>]");
		page.close();

		Tomcat tomcat = new Tomcat();
		tomcat.setBaseDir(tmp.newFolder("tomcat").getPath());
		// Port 0 takes any free port, and the URL later reads back the one actually bound.
		tomcat.setPort(0);
		// This call creates the default HTTP connector, without which Tomcat 9 opens no port.
		tomcat.getConnector();
		// only the class path itself: some jars name others in their manifests that are not there
		((StandardJarScanner) tomcat.addWebapp("", webapp.getPath()).getJarScanner()).setScanManifest(false);
		// Manifest scanning must be off before start, or startup follows those missing jar
		// references.
		tomcat.start();
		try
		{
			URL url = new URL("http://localhost:" + tomcat.getConnector().getLocalPort() + "/page.jsp");
			InputStream in = url.openStream();
			String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			in.close();
			assertEquals("[held 42]", text.trim());
		}
		finally
		{
			// Run in finally so the server and its port are released even when the assertion
			// fails.
			tomcat.stop();
			tomcat.destroy();
		}
	}
}
