/*
 * Runs each command-line tool through RunMain with the temporary folder as root and compares the
 * text returned with what the tool should print; the XML entity and ConfigXMLData checks also call
 * those classes directly. JUnit makes the TemporaryFolder fresh for each test and deletes it
 * afterwards, so no test sees another's files. Each tool check follows the same path: write builds
 * the input files, run starts the tool, and the assertions examine the returned string. Expected
 * outputs include exact line ends, so any change in a tool's wording or newlines breaks these
 * checks.
 */
package net.cytemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.CRC32;

import net.cytemex.xml.ConfigValue;
import net.cytemex.xml.ConfigXMLData;
import net.cytemex.xml.XMLUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The command-line tools, each run as its README command runs it.
 */
public class ToolsTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Creates missing parent folders first, so nested names such as src/org/example/one/A.java
	 * work. FileWriter without append overwrites a file that already exists and uses the
	 * platform's default charset.
	 */
	private File write(String name, String text) throws Exception
	{
		File f = new File(tmp.getRoot(), name);
		f.getParentFile().mkdirs();
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
		return f;
	}

	private String run(String className, String[] args) throws Exception
	{
		return RunMain.run(tmp.getRoot(), className, args);
	}

	@Test
	public void propertiesListAllOrOneByExactName() throws Exception
	{
		// An exact key prints a single line. The value 17 ties this check to a Java 17 runtime.
		String one = run("net.cytemex.Properties", new String[] { "java.vm.specification.version" });
		assertEquals("Value for java.vm.specification.version is 17\n", one);
		// The lookup is case-sensitive: the upper-case key matches nothing, and the tool prints
		// nothing at all, not even a line end.
		assertEquals("", run("net.cytemex.Properties", new String[] { "JAVA.VM.SPECIFICATION.VERSION" }));
		// With no arguments every property is printed in the same form. Expecting file.separator
		// to be / ties this check to a Unix-like system.
		String all = run("net.cytemex.Properties", new String[0]);
		assertTrue(all, all.contains("Value for java.vm.specification.version is 17\n"));
		assertTrue(all, all.contains("Value for file.separator is /\n"));
		// A second class with the same simple name in the properties package prints "key = value"
		// lines instead.
		String plain = run("net.cytemex.properties.Properties", new String[0]);
		assertTrue(plain, plain.contains("java.vm.specification.version = 17\n"));
	}

	@Test
	public void mainRunsItsBody() throws Exception
	{
		assertEquals("This is the main body\n", run("net.cytemex.Main", new String[0]));
	}

	@Test
	public void checkSumIsCrc32() throws Exception
	{
		// The expected line is computed with java.util.zip.CRC32 over the same bytes. The tool
		// must therefore print getValue as an unsigned decimal, and name only the file, data.bin,
		// even though it is given the full path.
		File f = write("data.bin", "some bytes to check\n");
		CRC32 crc = new CRC32();
		crc.update(Files.readAllBytes(f.toPath()));
		assertEquals("Checksum for data.bin is " + crc.getValue() + "\n",
			run("net.cytemex.checksum.CheckSumFile", new String[] { f.getPath() }));
	}

	@Test
	public void readManifestPrintsMainAttributesAndEntrySectionsAndCanSkipDigests() throws Exception
	{
		// The tool is given this folder and reports how many jar files it holds, so the jar goes
		// in a folder of its own, which makes the count exactly 1.
		File dir = tmp.newFolder("jars");
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		Attributes entry = new Attributes();
		entry.putValue("SHA-256-Digest", "abc=");
		entry.putValue("Content-Type", "text/plain");
		manifest.getEntries().put("a.txt", entry);
		// Closing the JarOutputStream straight away gives a jar that holds only the manifest,
		// which is all the tool reads.
		new JarOutputStream(new FileOutputStream(new File(dir, "lib.jar")), manifest).close();

		String out = run("net.cytemex.manifest.ReadManifest", new String[] { dir.getPath() });
		// Main attributes come first, then each entry section opens with its Name line. The
		// entry's own attributes may come in either order, so they are checked with contains.
		assertTrue(out, out.startsWith("We have 1 jar files to process\n-----\n[0] Processing lib.jar ...\nManifest-Version = 1.0\nName = a.txt\n"));
		assertTrue(out, out.contains("SHA-256-Digest = abc=\n"));
		assertTrue(out, out.contains("Content-Type = text/plain\n"));
		// A second argument, skip, drops digest attributes. Here the order of the remaining lines
		// is checked exactly.
		out = run("net.cytemex.manifest.ReadManifest", new String[] { dir.getPath(), "skip" });
		assertFalse(out, out.contains("Digest"));
		assertTrue(out, out.contains("Manifest-Version = 1.0\nName = a.txt\nContent-Type = text/plain\n"));
	}

	@Test
	public void packageFinderWritesTextOrMergedAshkelonXml() throws Exception
	{
		// Only .java and .class files make a folder a package: org.example holds just notes.txt
		// and is not listed.
		write("src/org/example/one/A.java", "");
		write("src/org/example/two/B.class", "");
		write("src/org/example/notes.txt", "");
		// a class directly in the folder given is in the unnamed package
		write("src/Top.java", "");
		String src = new File(tmp.getRoot(), "src").getPath();
		// The leading empty line is the unnamed package of Top.java, followed by each package name
		// once, with dots in place of folder separators.
		assertEquals("\norg.example.one\norg.example.two\n",
			run("net.cytemex.packagefinder.PackageFinder", new String[] { "-d", src }));

		// The input document supplies the rest of the ashkelon XML: its name element survives,
		// while its package elements give way to the packages found.
		File in = write("in.xml", "<?xml version=\"1.0\"?><api><name>Mine</name><package>old.gone</package></api>");
		File out = new File(tmp.getRoot(), "out.xml");
		run("net.cytemex.packagefinder.PackageFinder",
			new String[] { "-d", src, "-f", "ashkelon", "-i", in.getPath(), "-o", out.getPath() });
		String xml = new String(Files.readAllBytes(out.toPath()));
		assertTrue(xml, xml.contains("<name>Mine</name>"));
		assertTrue(xml, xml.contains("<package>org.example.one</package>"));
		assertFalse(xml, xml.contains("old.gone"));

		// Without -d the tool reports a NoDirectoryException in its output instead of listing
		// anything.
		String missing = run("net.cytemex.packagefinder.PackageFinder", new String[] { "-f", "text" });
		assertTrue(missing, missing.contains("NoDirectoryException"));
	}

	@Test
	public void vcardBecomesOneCsvLinePerCard() throws Exception
	{
		// Each card becomes one CSV line with the same fixed columns, whichever properties it has.
		// Present values are quoted and absent ones left empty, with NOTE in the last column. The
		// type parameter (INTERNET, CELL) picks the column, and N stays unsplit as Smith;Ann.
		// Inner quotes are doubled, so "last" becomes ""last"".
		File vcf = write("cards.vcf", "BEGIN:VCARD\nFN:Ann Smith\nN:Smith;Ann\nEMAIL;INTERNET:ann@example.org\n"
			+ "TEL;CELL:555\nEND:VCARD\nBEGIN:VCARD\nFN:Bob\nNOTE:the \"last\"\nEND:VCARD\n");
		assertEquals("\"Ann Smith\",\"Smith;Ann\",,\"ann@example.org\",,,,,,,,,,\"555\",,,,,\n"
			+ "\"Bob\",,,,,,,,,,,,,,,,,,\"the \"\"last\"\"\"\n",
			run("net.cytemex.vcard.Vcard2Csv", new String[] { vcf.getPath() }));
	}

	@Test
	public void validateChecksAgainstTheDtd() throws Exception
	{
		// The DTD is internal, so validation needs no other file, and <a><b>x</b></a> matches the
		// content model (b).
		File good = write("good.xml", "<?xml version=\"1.0\"?><!DOCTYPE a [<!ELEMENT a (b)><!ELEMENT b (#PCDATA)>]><a><b>x</b></a>");
		assertEquals("Document appears to be well-formed and valid\n",
			run("net.cytemex.xml.Validate", new String[] { good.getPath() }));
		// c is undeclared and a requires b, so parsing fails with a SAXParseException and the
		// success message never appears.
		File invalid = write("invalid.xml", "<?xml version=\"1.0\"?><!DOCTYPE a [<!ELEMENT a (b)><!ELEMENT b (#PCDATA)>]><a><c/></a>");
		String said = run("net.cytemex.xml.Validate", new String[] { invalid.getPath() });
		assertTrue(said, said.contains("SAXParseException") && !said.contains("valid\n"));
		// This document is not even well-formed: the mismatched end tag fails before validity is
		// considered.
		File broken = write("broken.xml", "<a><b></a>");
		assertTrue(run("net.cytemex.xml.Validate", new String[] { broken.getPath() }).contains("SAXParseException"));
		assertTrue(run("net.cytemex.xml.Validate", new String[0]).contains("Usage: java net.cytemex.xml.Validate <XML file name>"));
	}

	@Test
	public void xmlEntitiesRoundTrip() throws Exception
	{
		// Each sample must survive encode followed by decode unchanged, including text that
		// already looks like an entity and a bare double ampersand.
		String[] texts = { "&lt;", "a & b < c > d \"e\" 'f'", "&amp;amp;", "&&" };
		for (int i = 0; i < texts.length; i++)
		{
			assertEquals(texts[i], XMLUtilities.decode(XMLUtilities.encode(texts[i])));
		}
		// decode resolves only one level: &amp;lt; becomes &lt;, not <.
		assertEquals("&lt;", XMLUtilities.decode("&amp;lt;"));
	}

	@Test
	public void configXmlDataReadsValuesAndWritesEditsBack() throws Exception
	{
		// The file goes at the temporary root under the name the tool's main reads, since the run
		// below passes no arguments.
		write("source_backend.xml", "<?xml version=\"1.0\"?><CONFIG>"
			+ "<ENV_VAR NAME=\"HOST\"><PROMPT>Host name</PROMPT><DEFAULT>localhost</DEFAULT><TYPE NAME=\"STRING\"/>"
			+ "<MACRO CHAR=\"#\">0123456789</MACRO><VALUE><DATA>db</DATA></VALUE><OLDVALUE><DATA>old</DATA></OLDVALUE></ENV_VAR>"
			+ "<ENV_VAR NAME=\"MODE\"><PROMPT>Mode</PROMPT><TYPE NAME=\"OPTION\"/><OPTION>fast</OPTION><OPTION>slow</OPTION></ENV_VAR>"
			+ "</CONFIG>");
		String out = run("net.cytemex.xml.ConfigXMLData", new String[0]);
		// main prints each variable's name, prompt and type, the default only where one exists,
		// and, for the OPTION type, its options in brackets.
		assertTrue(out, out.startsWith("Env name: HOST\nPrompt: Host name\nType: STRING\nDefault: localhost\n"
			+ "Env name: MODE\nPrompt: Mode\nType: OPTION\n[fast, slow]\n"));

		ConfigXMLData data = new ConfigXMLData();
		// read returns a raw Vector of ConfigValue in document order, so element 0 is HOST with
		// VALUE data db.
		Vector values = data.read(new File(tmp.getRoot(), "source_backend.xml").getPath());
		ConfigValue host = (ConfigValue) values.elementAt(0);
		assertEquals("db", host.getValue());
		// updateOldValues comes before setValue so that db becomes the old value. The written XML
		// then shows OLDVALUE db, and the earlier old value is gone.
		host.updateOldValues();
		host.setValue("new&host");
		StringWriter written = new StringWriter();
		// write escapes the ampersand in the new value and writes VALUE before OLDVALUE.
		data.write(written, values);
		assertTrue(written.toString(), written.toString().contains("<VALUE><DATA>new&amp;host</DATA></VALUE><OLDVALUE><DATA>db</DATA></OLDVALUE>"));
	}
}
