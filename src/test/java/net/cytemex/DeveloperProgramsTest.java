/*
 * Runs small console programs through RunMain in a JVM of their own, with the temporary folder as
 * working directory, then checks what they print or the files they leave in that folder. Standard
 * output and standard error come back together, so expected text can include stack traces and
 * exception messages. One test calls MultiExtensionFileFilter directly instead of running a
 * program.
 */
package net.cytemex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import net.cytemex.utility.MultiExtensionFileFilter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The developer programs, run as written; their fixed paths and strings are their input.
 */
public class DeveloperProgramsTest
{
	/**
	 * A fresh folder per test keeps files written by one program from becoming input to another.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The temporary root is the working directory, so relative names such as "metrics.tsv" or
	 * "test.txt" resolve inside it.
	 */
	private String run(String className, String[] args) throws Exception
	{
		return RunMain.run(tmp.getRoot(), className, args);
	}

	private byte[] read(String name) throws Exception
	{
		return Files.readAllBytes(new File(tmp.getRoot(), name).toPath());
	}

	@Test
	public void quickSortOrdersTheDates() throws Exception
	{
		String[] lines = run("net.cytemex.sort.TestQuickSort", new String[0]).split("\n");
		// One line per date, and the months Feb to Jun must appear in that order for the sort to
		// count as correct.
		assertEquals(5, lines.length);
		String[] months = { "Feb", "Mar", "Apr", "May", "Jun" };
		for (int i = 0; i < months.length; i++)
		{
			// Only the month, the day "01" and the trailing year are matched, so the rest of each
			// line, such as a time or zone, goes unchecked.
			assertTrue(lines[i], lines[i].contains(" " + months[i] + " 01 ") && lines[i].endsWith(" 2004"));
		}
	}

	@Test
	public void delimitedFileReaderMapsRowsByFirstColumn() throws Exception
	{
		FileWriter w = new FileWriter(new File(tmp.getRoot(), "metrics.tsv"));
		// A header row and one data row; the output shows that the header row is mapped by its
		// first column too, as "Item=[LOC, NOM]".
		w.write("Item\tLOC\tNOM\nnet.a.A\t10\t3\n");
		w.close();
		String out = run("net.cytemex.metrics.DelimitedFileReader", new String[] { "metrics.tsv" });
		assertTrue(out, out.contains("Item=[LOC, NOM]") && out.contains("net.a.A=[10, 3]"));
	}

	@Test
	public void htmlFilterEscapesInAllThreeReadModes() throws Exception
	{
		// Each of <, > and & is escaped, and the three read modes must give the same line.
		String escaped = "&lt;HTML&gt;&lt;HEAD&gt;This is a heading &amp; some text&lt;/HEAD&gt;&lt;/HTML&gt;";
		assertEquals("Input is: <HTML><HEAD>This is a heading & some text</HEAD></HTML>\n"
			+ "Test 1:\n" + escaped + "\nTest 2:\n" + escaped + "\nTest 3:\n" + escaped + "\n",
			run("net.cytemex.html.HtmlFilterInputStream", new String[0]));
	}

	@Test
	public void encodedIOWritesTheWebEncodedTestFile() throws Exception
	{
		run("net.cytemex.io.EncodedIO", new String[0]);
		// Decoding as ISO-8859-1 maps each byte to one character, so the CRLF line endings are
		// checked exactly.
		assertEquals("This is a test\r\nThis is line 2\r\n", new String(read("test.txt"), "ISO-8859-1"));
	}

	@Test
	public void multiExtensionFilterTakesExtensionsWithoutPeriod() throws Exception
	{
		MultiExtensionFileFilter filter = new MultiExtensionFileFilter();
		filter.addExtension("html");
		filter.addIgnoredDirectory("_notes");
		assertTrue(filter.accept(tmp.newFile("cv.html")));
		// Matching is case sensitive, so ".HTML" is rejected.
		assertFalse(filter.accept(tmp.newFile("cv.HTML")));
		assertFalse(filter.accept(tmp.newFile("cv.txt")));
		// Folders pass unless their name was added as ignored.
		assertTrue(filter.accept(tmp.newFolder("pages")));
		assertFalse(filter.accept(tmp.newFolder("_notes")));
	}

	@Test
	public void streamsWriteBytesUtfAndPrintFiles() throws Exception
	{
		run("net.cytemex.test.TestStreams", new String[0]);
		String value = "HTTP/1.0 401 Unauthrorized\r\nWWW-Authenticate: Basic realm=JMXManager\r\n"
			+ "Content-Type: text/html\r\n\r\n";
		assertEquals(value, new String(read("FileBytes.txt"), "ISO-8859-1"));
		ByteArrayOutputStream utf = new ByteArrayOutputStream();
		// The expected bytes come from writeUTF itself, a two-byte length followed by the encoded
		// text, so the file is compared as bytes.
		new DataOutputStream(utf).writeUTF(value);
		assertArrayEquals(utf.toByteArray(), read("UTFBytes.txt"));
		// The extra newline is the line end printed after the text.
		assertEquals(value + "\n", new String(read("Print.txt"), "ISO-8859-1"));
	}

	@Test
	public void preferencesTestStoresAndListsItsNodes() throws Exception
	{
		String out = run("net.cytemex.preferences.Test", new String[0]);
		// Only the end of the output is checked: two stored values, then the two node names.
		assertTrue(out, out.endsWith("1\n2\nitem1\nitem2\n"));
	}

	@Test
	public void smallConsolePrograms() throws Exception
	{
		assertEquals("", run("net.cytemex.webusability.PageSize", new String[0]));
		assertTrue(run("net.cytemex.test.testProcess", new String[0]).startsWith("Process is Process[pid="));
		assertTrue(run("net.cytemex.test.testBrowser", new String[0]).startsWith("java.io.IOException: Cannot run program"));
		assertTrue(run("net.cytemex.test.testThrowable", new String[0]).startsWith("java.lang.Throwable\n\tat net.cytemex.test.testThrowable.main"));
		// The expected text includes the running JVM's java.version, which the program prints as
		// the original value before setting its own.
		assertEquals("Security manager is null\nOriginal value is " + System.getProperty("java.version")
			+ "\nNew value is yea, right\n", run("net.cytemex.test.testWriteProperty", new String[0]));
		assertEquals("", run("net.cytemex.test.test", new String[0]));
		// exitCode holds only the last run's result, here that of net.cytemex.test.test.
		assertEquals(0, RunMain.exitCode);
	}
}
