/*
 * Checks the KML Editor's File menu jobs on two small KML files written before each test. Each
 * test starts the editor through main and picks files through the menu item's chooser with
 * Gui.choose. It then names the output file with Gui.approve, answers the job's dialogs and reads
 * the written file. After each test all windows are disposed and the stored look and feel is
 * forgotten, so the Nimbus saved by the first test does not carry into the others.
 */
package net.cytemex.kml.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.GregorianCalendar;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.UIManager;

import net.cytemex.Gui;
import net.cytemex.TestFiles;
import net.cytemex.preferences.Utilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The KML Editor's File menu jobs on KML files made here, with their dialogs answered as a user
 * would.
 */
public class KmlEditorTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File a;
	private File b;

	@Before
	public void files() throws Exception
	{
		// Hotel carries its own TimeStamp of 2007-05-01 and Museum has none, which the timestamp
		// test relies on.
		a = TestFiles.write(tmp.getRoot(), "a.kml", "<kml xmlns=\"http://www.opengis.net/kml/2.2\"><Document><name>Trip A</name>\n"
				+ "<Placemark><name>Museum</name><Point><coordinates>1,2,0</coordinates></Point></Placemark>\n"
				+ "<Placemark><name>Hotel</name><TimeStamp><when>2007-05-01</when></TimeStamp>"
				+ "<Point><coordinates>3,4,0</coordinates></Point></Placemark>\n</Document></kml>");
		b = TestFiles.write(tmp.getRoot(), "b.kml", "<kml xmlns=\"http://www.opengis.net/kml/2.2\"><Document><name>Trip B</name>\n"
				+ "<Placemark><name>Shop</name><Point><coordinates>5,6,0</coordinates></Point></Placemark>\n</Document></kml>");
	}

	@After
	public void close() throws Exception
	{
		Gui.disposeAll();
		Gui.forgetLookAndFeel(KmlEditor.PROGRAM_NAME);
	}

	private static JFrame editor() throws Exception
	{
		KmlEditor.main(new String[0]);
		return (JFrame) Gui.find(JFrame.class, null);
	}

	/**
	 * Reads a file by name from the temporary folder as a string in the platform charset.
	 */
	private String read(String name) throws Exception
	{
		return new String(Files.readAllBytes(new File(tmp.getRoot(), name).toPath()));
	}

	/**
	 * Joins the item texts with single spaces; an empty menu gives an empty string.
	 */
	private static String items(JMenu menu)
	{
		StringBuffer names = new StringBuffer();
		for (int i = 0; i < menu.getItemCount(); i++)
		{
			names.append(menu.getItem(i).getText()).append(' ');
		}
		return names.toString().trim();
	}

	@Test
	public void openedFileIsEditedSavedAndListedInTheMenus() throws Exception
	{
		// Stored before main runs, so the editor starts in Nimbus.
		Gui.saveNimbus(KmlEditor.PROGRAM_NAME);
		JFrame main = editor();
		assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
		Gui.choose((AbstractButton) Gui.find(main, AbstractButton.class, "Open..."), a);
		// The opened file shows in an EditFileDialog whose text area holds the raw KML.
		final EditFileDialog window = (EditFileDialog) Gui.find(EditFileDialog.class, null);
		final JTextArea text = (JTextArea) Gui.find(window, JTextArea.class, null);
		assertTrue(text.getText().contains("<name>Museum</name>"));
		Gui.onEdt(new Runnable()
		{
			public void run()
			{
				text.setText(text.getText().replace("Trip A", "Trip A, edited"));
			}
		});
		((AbstractButton) Gui.find(window, AbstractButton.class, "Save")).doClick();
		// Save wrote the edited text back to a.kml.
		assertTrue(read("a.kml").contains("<name>Trip A, edited</name>"));

		// the application's own Window and Recent Files menus follow, not only the window's
		assertEquals("a.kml", items(main.getJMenuBar().getMenu(2)));
		assertEquals("a.kml", items((JMenu) Gui.find(main, JMenu.class, "Recent Files ...")));
		// Closed on the event thread and then settled, so the menu update has run before the menu
		// is read again.
		Gui.onEdt(new Runnable()
		{
			public void run()
			{
				((AbstractButton) Gui.find(window, AbstractButton.class, "Close")).doClick();
			}
		});
		Gui.settle();
		assertEquals("", items(main.getJMenuBar().getMenu(2)));
	}

	@Test
	public void filesMergeIntoTheFirst() throws Exception
	{
		JFrame main = editor();
		AbstractButton merge = (AbstractButton) Gui.find(main, AbstractButton.class, "Merge KML files ...");
		// one file is not enough: nothing more is asked
		Gui.choose(merge, a);
		Gui.choose(merge, new File[] { a, b });
		// Names the output file that the merge is then written to.
		Gui.approve(new File[] { new File(tmp.getRoot(), "merged.kml") });
		String merged = read("merged.kml");
		// Placemarks keep file order and their order within each file: Museum, Hotel, Shop.
		assertTrue(merged, merged.indexOf("Museum") < merged.indexOf("Hotel") && merged.indexOf("Hotel") < merged.indexOf("Shop"));
		// The merged document keeps the first file's name, Trip A.
		assertTrue(merged, merged.contains("Trip A") && !merged.contains("Trip B"));
	}

	@Test
	public void placemarksGetTheDatesTheUserGives() throws Exception
	{
		JFrame main = editor();
		Gui.choose((AbstractButton) Gui.find(main, AbstractButton.class, "Add timestamps to Placemarks ..."), a);
		// The job asks for an output file first, then for a date for each placemark in turn.
		Gui.approve(new File[] { new File(tmp.getRoot(), "dated.kml") });
		final JSpinner date = (JSpinner) Gui.find(JSpinner.class, null);
		Gui.onEdt(new Runnable()
		{
			public void run()
			{
				// GregorianCalendar months count from 0, so (2024, 2, 5) is 5 March 2024, written
				// as 2024-03-05.
				date.setValue(new GregorianCalendar(2024, 2, 5).getTime());
			}
		});
		Gui.click("Okay");
		// the second starts from its own time stamp and is kept
		Gui.click("Okay");
		String dated = read("dated.kml");
		assertTrue(dated, dated.contains("<name>Museum</name><TimeStamp><when>2024-03-05</when></TimeStamp>"));
		// Hotel keeps 2007-05-01.
		assertTrue(dated, dated.contains("<TimeStamp><when>2007-05-01</when></TimeStamp>"));
	}

	@Test
	public void placemarksShowTheMarkersTheUserPicks() throws Exception
	{
		JFrame main = editor();
		Gui.choose((AbstractButton) Gui.find(main, AbstractButton.class, "Change markers ..."), a);
		Gui.approve(new File[] { new File(tmp.getRoot(), "marked.kml") });
		final JComboBox markers = (JComboBox) Gui.find(JComboBox.class, null);
		Gui.onEdt(new Runnable()
		{
			public void run()
			{
				// Picks the hotel marker for the first placemark, Museum.
				markers.setSelectedItem("Hotel");
			}
		});
		Gui.click("OK");
		// Cancel leaves the second as it was
		Gui.click("Cancel");
		String marked = read("marked.kml");
		assertTrue(marked, marked.contains("<name>Museum</name><Style><IconStyle><Icon><href>"
				+ "http://www.example-software.example/Images/GMMarkers/iconhotel.png</href></Icon></IconStyle></Style>"));
		// Splitting on <Style> gives one more piece than there are occurrences, so 1 means only
		// Museum got a style.
		assertEquals(marked, 1, marked.split("<Style>").length - 1);
		// the six markers, and no empty seventh that the Markers tab of Options could not show
		assertEquals(6, Utilities.getTopicChildren("Markers").length);
	}
}
