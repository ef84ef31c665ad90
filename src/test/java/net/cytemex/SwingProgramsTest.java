/*
 * Each test starts one Swing program through its main or constructor, finds its components with
 * Gui.find, drives them with Gui.click, Gui.choose or text set on the event thread, and checks a
 * table, a written file, printed output or a label. The TemporaryFolder rule gives each test its
 * own files, and the After method disposes the windows so one test's windows are not found by the
 * next.
 */
package net.cytemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JTable;
import javax.swing.JTextField;

import mac.MainFrame;
import net.cytemex.applet.test.SwingTest;
import net.cytemex.applet.test.SwingTestViewer;
import net.cytemex.manifest.ManifestFrame;
import net.cytemex.packagefinder.PackageFinderView;
import net.cytemex.properties.SwingProperties;
import net.cytemex.swing.StatusText;
import net.cytemex.test.TestStatusText;
import net.cytemex.test.TestSyntaxDocument;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.syntax.jedit.JEditTextArea;

/**
 * The Swing programs as their mains build them.
 */
public class SwingProgramsTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * JUnit runs this after every test, a failing one included, so windows left open by a failed
	 * assertion are still disposed.
	 */
	@After
	public void close() throws Exception
	{
		Gui.disposeAll();
	}


	@Test
	public void swingPropertiesSortsOnHeaderClickAndCopiesCells() throws Exception
	{
		SwingProperties.main(new String[0]);
		final JTable table = (JTable) Gui.find(JTable.class, null);
		int last = table.getRowCount() - 1;
		// The table starts sorted ascending on its first column, so row 0's key sorts before the
		// last row's.
		assertTrue(((String) table.getValueAt(0, 0)).compareTo((String) table.getValueAt(last, 0)) < 0);
		final String first = (String) table.getValueAt(0, 0);
		Gui.onEdt(new Runnable()
		{
			public void run()
			{
				// One release at (5, 5) on the header counts as a click on the first column; the
				// assertion after it expects the old first value at the last row, so the order is
				// reversed.
				table.getTableHeader().dispatchEvent(new MouseEvent(table.getTableHeader(), MouseEvent.MOUSE_RELEASED,
						System.currentTimeMillis(), 0, 5, 5, 1, false));
				// Row 0 is selected so Copy copies that row; the expected text joins its two cells
				// with a tab, and trim drops any line end around it.
				table.setRowSelectionInterval(0, 0);
			}
		});
		assertEquals(first, table.getValueAt(last, 0));
		Gui.click("Copy");
		String copied = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
		assertEquals(table.getValueAt(0, 0) + "\t" + table.getValueAt(0, 1), copied.trim());
	}

	/**
	 * The jar holds nothing but the given manifest, which is all the frame reads.
	 */
	private File jar(String name, Manifest manifest) throws Exception
	{
		File file = new File(tmp.getRoot(), name);
		new JarOutputStream(new java.io.FileOutputStream(file), manifest).close();
		return file;
	}

	@Test
	public void manifestFrameWritesTheReportOfTheJarsAdded() throws Exception
	{
		// The entry carries a digest and a title; because "Skip signature entries" is clicked, the
		// expected report shows only the title.
		Manifest signed = new Manifest();
		signed.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		Attributes entry = new Attributes();
		entry.putValue("SHA-256-Digest", "abc=");
		entry.putValue("Implementation-Title", "Alpha");
		signed.getEntries().put("a/A.class", entry);
		File one = jar("one.jar", signed);
		// An empty manifest gives a jar whose report is its processing line alone.
		File two = jar("two.jar", new Manifest());
		File report = new File(tmp.getRoot(), "report.txt");

		ManifestFrame.main(new String[0]);
		Gui.choose((AbstractButton) Gui.find(AbstractButton.class, "Add JAR file ..."), one);
		Gui.choose((AbstractButton) Gui.find(AbstractButton.class, "Add JAR file ..."), two);
		setText((JTextField) Gui.find(JTextField.class, ""), report.getPath());
		Gui.click("Skip signature entries");
		Gui.click("Process");
		assertEquals("We have 2 jar files to process\n-----\n[0] Processing one.jar ...\nManifest-Version = 1.0\nName = a/A.class\nImplementation-Title = Alpha\n"
				+ "-----\n[1] Processing two.jar ...\n", new String(Files.readAllBytes(report.toPath())));
	}

	/**
	 * Text is set on the event thread, where Swing components are meant to be changed.
	 */
	private static void setText(final JTextField field, final String text) throws Exception
	{
		Gui.onEdt(new Runnable()
		{
			public void run()
			{
				field.setText(text);
			}
		});
	}

	@Test
	public void packageFinderViewWritesBothFormats() throws Exception
	{
		// Two empty sources in separate directories give the two packages org.ex.one and
		// org.ex.two.
		TestFiles.write(tmp.getRoot(), "src/org/ex/one/A.java", "");
		TestFiles.write(tmp.getRoot(), "src/org/ex/two/B.java", "");
		File in = TestFiles.write(tmp.getRoot(), "in.xml", "<?xml version=\"1.0\"?><api><name>Mine</name></api>");
		File out = new File(tmp.getRoot(), "out.xml");

		PackageFinderView.main(new String[0]);
		AbstractButton go = (AbstractButton) Gui.find(AbstractButton.class, "Go");
		// the fields stand in this order: input, output, base directory
		JTextField input = (JTextField) Gui.find(JTextField.class, "");
		// The placeholder stops the input field matching the next lookups for an empty field, so
		// they reach the output and base fields; it is cleared afterwards so Go starts disabled.
		setText(input, "-");
		setText((JTextField) Gui.find(JTextField.class, ""), out.getPath());
		setText((JTextField) Gui.find(JTextField.class, ""), new File(tmp.getRoot(), "src").getPath());
		setText(input, "");

		// Ashkelon wants an input file, Text does not
		assertFalse(go.isEnabled());
		Gui.click("Text");
		assertTrue(go.isEnabled());
		// Standard output is captured because the Text format prints there; finally restores it
		// even if the click throws.
		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try
		{
			Gui.click("Go");
		}
		finally
		{
			System.setOut(stdout);
		}
		// One package name per line, in sorted order.
		assertEquals("org.ex.one\norg.ex.two\n", printed.toString());

		// Ashkelon reads the input file and writes XML to the output field's file, keeping the
		// input's name element.
		setText(input, in.getPath());
		Gui.click("Ashkelon");
		Gui.click("Go");
		String xml = new String(Files.readAllBytes(out.toPath()));
		assertTrue(xml, xml.contains("<name>Mine</name>") && xml.contains("<package>org.ex.two</package>"));
	}

	@Test
	public void mainFrameHasTheWindowsMenuBarOffAMac() throws Exception
	{
		MainFrame.main(new String[0]);
		JFrame frame = (JFrame) Gui.find(JFrame.class, null);
		JMenuBar bar = frame.getJMenuBar();
		// The last item of the first menu must be Exit.
		assertEquals("Exit", bar.getMenu(0).getItem(bar.getMenu(0).getItemCount() - 1).getText());
		// closing the only window ends the program
		assertEquals(JFrame.EXIT_ON_CLOSE, frame.getDefaultCloseOperation());
	}

	@Test
	public void statusLineShowsTheDescriptionOfWhatTheMouseMovesOnto() throws Exception
	{
		Gui.onEdt(new Runnable()
		{
			public void run()
			{
				new TestStatusText();
			}
		});
		JLabel label = (JLabel) Gui.find(JLabel.class, "Move your mouse over the buttons and watch below them");
		AbstractButton two = (AbstractButton) Gui.find(AbstractButton.class, "2");
		StatusText status = (StatusText) Gui.find(StatusText.class, null);
		// the accessibility monitor follows the real pointer, so a robot moves it
		Robot robot = new Robot();
		// Moving first onto the label and then onto button 2 makes a real move onto the button.
		robot.mouseMove(label.getLocationOnScreen().x + 5, label.getLocationOnScreen().y + 5);
		robot.waitForIdle();
		robot.mouseMove(two.getLocationOnScreen().x + 5, two.getLocationOnScreen().y + 5);
		robot.waitForIdle();
		Gui.settle();
		assertEquals("This is button 2", status.getText());
	}

	@Test
	public void syntaxDocumentShowsTheFileLineByLine() throws Exception
	{
		// The file's text is the exact string the area must show.
		final File xml = TestFiles.write(tmp.getRoot(), "projectList.xml", "<?xml version=\"1.0\"?>\n<projects>\n</projects>\n");
		Gui.onEdt(new Runnable()
		{
			public void run()
			{
				new TestSyntaxDocument(xml);
			}
		});
		JEditTextArea area = (JEditTextArea) Gui.find(JEditTextArea.class, null);
		assertEquals("<?xml version=\"1.0\"?>\n<projects>\n</projects>\n", area.getText());
	}

	@Test
	public void appletShowsItsTestDialogThenRunsInTheViewersFrame() throws Exception
	{
		// main runs on its own thread so this thread can find and answer the dialog it shows; a
		// checked exception is wrapped because run cannot throw one.
		Thread viewer = Gui.start(new Runnable()
		{
			public void run()
			{
				try
				{
					SwingTestViewer.main(new String[0]);
				}
				catch (Exception e)
				{
					throw new RuntimeException(e);
				}
			}
		});
		Gui.find(JTextField.class, "This is a test");
		Gui.click("Okay");
		// join waits at most 5000 ms; the test goes on after that even if the viewer thread is
		// still alive.
		viewer.join(5000);
		assertTrue(Gui.find(SwingTest.class, null).isShowing());
	}
}
