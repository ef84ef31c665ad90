/*
 * Starts Anchors2WebPage through its main with Nimbus stored as its saved look and feel. It then
 * picks two HTML files with the Browse button, types an output path, presses Process files and
 * compares the written page. After the test, the windows and the stored look and feel are removed
 * so later tests start clean.
 */
package net.cytemex.html.anchors2webpage;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.UIManager;

import net.cytemex.Gui;
import net.cytemex.TestFiles;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Anchors2WebPage as its main starts it, with a look and feel saved by an earlier run.
 */
public class Anchors2WebPageTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void close() throws Exception
	{
		Gui.disposeAll();
		Gui.forgetLookAndFeel("Anchors2WebPage");
	}


	@Test
	public void processWritesALinkToEveryNamedAnchor() throws Exception
	{
		Gui.saveNimbus("Anchors2WebPage");
		// Covers an anchor whose name is on the next line, an anchor with an href that is left out
		// of the result, and upper-case tags in the second file.
		File one = TestFiles.write(tmp.getRoot(), "one.html", "<a name=\"intro\"></a>\n<a\nname=\"split\">x</a>\n<a name=\"away\" href=\"b.html\">y</a>\n");
		File two = TestFiles.write(tmp.getRoot(), "two.html", "<A NAME=\"top\">t</A>\n");
		File out = new File(tmp.getRoot(), "anchors.html");

		Anchors2WebPage.main(new String[0]);
		assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
		Gui.choose((AbstractButton) Gui.find(AbstractButton.class, "Browse..."), one);
		Gui.choose((AbstractButton) Gui.find(AbstractButton.class, "Browse..."), two);
		// The output field is found by its empty text, and its text is set on the event thread.
		final JTextField output = (JTextField) Gui.find(JTextField.class, "");
		Gui.onEdt(new Runnable()
		{
			public void run()
			{
				output.setText(out.getPath());
			}
		});
		Gui.click("Process files");
		assertEquals("<p>one.html</p>\n<a href=\"one.html#intro\">intro</a>\n<a href=\"one.html#split\">split</a>\n"
				+ "<p>two.html</p>\n<a href=\"two.html#top\">top</a>\n", new String(Files.readAllBytes(out.toPath())));
	}
}
