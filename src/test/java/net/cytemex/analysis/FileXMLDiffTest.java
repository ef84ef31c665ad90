/*
 * Builds two folder trees that differ in each way FileXMLDiff reports: an equal file, a changed
 * file, a file on one side only, and "mixed", which is a folder in one tree and a file in the
 * other. Each tree is inventoried by running FileData and saving its output, then FileXMLDiff
 * compares pairs of inventories in text (-c) or XML (-x) form. A jar with tree one's entries must
 * compare as equal to tree one, and a single input file must give the usage text and exit code 1.
 */
package net.cytemex.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import net.cytemex.RunMain;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * FileData inventories and FileXMLDiff comparisons, run as the README runs them.
 */
public class FileXMLDiffTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File _one;
	private File _two;

	private static void write(File f, String text) throws Exception
	{
		f.getParentFile().mkdirs();
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
	}

	/**
	 * The XML is FileData's printed output saved as a file; error text would be merged into it,
	 * because RunMain joins the two streams.
	 */
	private File inventory(File dir, String name) throws Exception
	{
		File xml = new File(tmp.getRoot(), name);
		write(xml, RunMain.run(tmp.getRoot(), "net.cytemex.analysis.FileData", new String[] { dir.getPath() }));
		return xml;
	}

	@Before
	public void trees() throws Exception
	{
		_one = tmp.newFolder("one");
		_two = tmp.newFolder("two");
		write(new File(_one, "same.txt"), "same");
		write(new File(_two, "same.txt"), "same");
		write(new File(_one, "sub/changed.txt"), "before");
		write(new File(_two, "sub/changed.txt"), "after");
		write(new File(_one, "onlyone.txt"), "1");
		write(new File(_two, "onlytwo.txt"), "2");
		write(new File(_one, "mixed/inside.txt"), "dir here");
		// "mixed" is a folder in one and a file in two, the case reported as a kind mismatch.
		write(new File(_two, "mixed"), "file here");
	}

	@Test
	public void textReportNamesEachKindOfDifference() throws Exception
	{
		String out = RunMain.run(tmp.getRoot(), "net.cytemex.analysis.FileXMLDiff",
			new String[] { "-c", inventory(_one, "one.xml").getPath(), inventory(_two, "two.xml").getPath() });
		// "B<" marks the name whose kind differs, given with tree one's path.
		assertTrue(out, out.contains("B< " + _one.getPath() + "/mixed\n"));
		assertTrue(out, out.contains("1< " + _one.getPath() + "/onlyone.txt\n"));
		assertTrue(out, out.contains("2< " + _two.getPath() + "/onlytwo.txt\n"));
		// Only the start of the sum line is matched, since the two sums follow it.
		assertTrue(out, out.contains("sum " + _one.getPath() + "/sub/changed.txt "));
		// Identical files produce no line at all.
		assertFalse(out, out.contains("same.txt"));

		// a bare tree has no sums to compare against the inventory's
		File bare = new File(tmp.getRoot(), "bare.xml");
		// FileXML's tree carries no sums, so comparing it with FileData's inventory gives "null"
		// as the first sum for every file, such as same.txt.
		write(bare, RunMain.run(tmp.getRoot(), "net.cytemex.filexml.FileXML", new String[] { _one.getPath() }));
		out = RunMain.run(tmp.getRoot(), "net.cytemex.analysis.FileXMLDiff",
			new String[] { "-c", bare.getPath(), inventory(_one, "one.xml").getPath() });
		assertTrue(out, out.contains("sum " + _one.getPath() + "/same.txt null " + _one.getPath() + "/same.txt "));
	}

	@Test
	public void xmlReportMarksFileInOneDirectoryInOther() throws Exception
	{
		String out = RunMain.run(tmp.getRoot(), "net.cytemex.analysis.FileXMLDiff",
			new String[] { "-x", inventory(_one, "one.xml").getPath(), inventory(_two, "two.xml").getPath() });
		assertTrue(out, out.contains("<inputfile>-FILE in one, DIR in other-</inputfile>"));
		assertTrue(out, out.contains("<directory>" + _one.getPath() + "/mixed</directory>"));
		// without -c only presence is compared
		assertFalse(out, out.contains("changed.txt"));
	}

	@Test
	public void jarAndItsFolderGiveTheSameInventory() throws Exception
	{
		File jar = new File(tmp.getRoot(), "one.jar");
		JarOutputStream jos = new JarOutputStream(new FileOutputStream(jar));
		// The entries and texts match tree one exactly, folders included through their paths.
		String[] names = { "same.txt", "sub/changed.txt", "onlyone.txt", "mixed/inside.txt" };
		String[] texts = { "same", "before", "1", "dir here" };
		for (int i = 0; i < names.length; i++)
		{
			jos.putNextEntry(new JarEntry(names[i]));
			jos.write(texts[i].getBytes());
		}
		jos.close();
		String out = RunMain.run(tmp.getRoot(), "net.cytemex.analysis.FileXMLDiff",
			new String[] { "-c", inventory(_one, "one.xml").getPath(), inventory(jar, "jar.xml").getPath() });
		// Only the two header lines, which map 1 and 2 to the input paths, are expected, so the
		// jar and the folder show no difference.
		assertEquals("1 = " + tmp.getRoot() + "/one.xml\n2 = " + tmp.getRoot() + "/jar.xml\n", out);

		// A jar entry path such as "sub/changed.txt" becomes a nested directory element holding
		// the file.
		String tree = RunMain.run(tmp.getRoot(), "net.cytemex.filexml.FileXML", new String[] { jar.getPath() });
		assertTrue(tree, tree.contains("<directory name=\"sub\">"));
		assertTrue(tree, tree.contains("<file name=\"changed.txt\"/>"));
	}

	@Test
	public void oneFileGivesUsageAndExitOne() throws Exception
	{
		String out = RunMain.run(tmp.getRoot(), "net.cytemex.analysis.FileXMLDiff", new String[] { "-c", "a.xml" });
		assertTrue(out, out.startsWith("Usage: FileXMLDiff [options] inputFile1 inputFile2"));
		// The exit code is checked through RunMain.exitCode, which the last run set.
		assertEquals(1, RunMain.exitCode);
	}
}
