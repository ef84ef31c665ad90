/*
 * Loads filexml-build.xml from the working directory into an Ant Project, passing two folders and
 * an output folder as user properties, then runs its default target. Only folder one holds a file,
 * so the test checks that first.xml lists a.txt and that the printed comparison reports it as
 * present in the first tree only.
 */
package net.cytemex.analysis;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.nio.file.Files;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The shipped build file run through Ant's own API: generate both inventories, then compare them.
 */
public class FileXMLAntTaskTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void buildFileGeneratesAndCompares() throws Exception
	{
		File one = tmp.newFolder("one");
		File two = tmp.newFolder("two");
		FileWriter w = new FileWriter(new File(one, "a.txt"));
		w.write("a");
		w.close();

		Project project = new Project();
		project.init();
		project.setUserProperty("dir1", one.getPath());
		project.setUserProperty("dir2", two.getPath());
		project.setUserProperty("out", tmp.getRoot().getPath());
		ProjectHelper.configureProject(project, new File("filexml-build.xml"));
		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is swapped to capture what the build prints, and it is restored in finally so
		// a failing target does not leave it redirected.
		System.setOut(new PrintStream(printed, true));
		try
		{
			project.executeTarget(project.getDefaultTarget());
		}
		finally
		{
			System.setOut(stdout);
		}

		String first = new String(Files.readAllBytes(new File(tmp.getRoot(), "first.xml").toPath()));
		assertTrue(first, first.contains("<file name=\"a.txt\">"));
		assertTrue(first, first.contains("</root>"));
		assertTrue(printed.toString(), printed.toString().contains("1< " + one.getPath() + "/a.txt"));
	}
}
