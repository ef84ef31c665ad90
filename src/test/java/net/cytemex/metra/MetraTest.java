package net.cytemex.metra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Cursor;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.UIManager;

import metrarail.PageServer;
import net.cytemex.Gui;
import net.cytemex.TestFiles;
import net.cytemex.preferences.Configuration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Metra's two conversions through its own windows: schedule pages, served by the stand-in for the
 * Metra site as Metra's proxy, to XML, and XML to spreadsheet files.
 */
public class MetraTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private PageServer server;

	@Before
	public void site() throws Exception
	{
		// the pages of the test resources' Sched folder
		server = new PageServer(0, new File(MetraTest.class.getResource("Sched").toURI()).getParentFile());
		Configuration.instance().setProgramName(Metra.PROGRAM_NAME);
		Configuration.instance().set("Proxy", "Proxy Host", "localhost", "Proxy Host:");
		Configuration.instance().set("Proxy", "Proxy Port", String.valueOf(server.getPort()), "Proxy Port:");
	}

	@After
	public void close() throws Exception
	{
		Gui.disposeAll();
		server.stop();
		// Set again so the removals hit Metra's settings whatever program name the run left
		// behind.
		Configuration.instance().setProgramName(Metra.PROGRAM_NAME);
		Configuration.instance().remove("Proxy", "Proxy Host");
		Configuration.instance().remove("Proxy", "Proxy Port");
		// Clearing these keeps a later test in the same JVM from using the stopped server as its
		// proxy.
		System.clearProperty("proxyHost");
		System.clearProperty("proxyPort");
		Gui.forgetLookAndFeel(Metra.PROGRAM_NAME);
	}

	/** Starts Metra, which takes up the look and feel an earlier run stored. */
	private static JFrame metra() throws Exception
	{
		// Nimbus is stored first, so the assertion shows Metra took up the stored look and feel.
		Gui.saveNimbus(Metra.PROGRAM_NAME);
		Metra.main(new String[0]);
		assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
		JFrame main = (JFrame) Gui.find(JFrame.class, null);
		// Finding the About button confirms the frame found is Metra's main window.
		Gui.find(main, AbstractButton.class, "About Metra");
		return main;
	}

	/** Opens the conversion's window from the File menu and fills its file fields. */
	private static JFrame conversion(JFrame main, String item, String title, final String[] files) throws Exception
	{
		((AbstractButton) Gui.find(main, AbstractButton.class, item)).doClick();
		Gui.settle();
		final JFrame frame = Gui.window(title);
		final JComboBox lines = (JComboBox) Gui.find(frame, JComboBox.class, null);
		Gui.onEdt(new Runnable()
		{
			public void run()
			{
				// The line is picked first, since picking fills file fields; the given files then
				// overwrite the first fields in order.
				lines.setSelectedItem(lines.getItemAt(1));
				Vector fields = new Vector();
				Gui.textFields(frame, fields);
				for (int i = 0; i < files.length; i++)
				{
					((JTextField) fields.elementAt(i)).setText(files[i]);
				}
			}
		});
		return frame;
	}

	/** Presses Do it! and waits until the worker is done and has written the file, in one go. */
	private static String doIt(JFrame frame, File file) throws Exception
	{
		((AbstractButton) Gui.find(frame, AbstractButton.class, "Do it!")).doClick();
		// Waits at most 200 × 100 ms = 20 s for both a non-empty file and the default cursor;
		// either alone can show up while writing is still under way.
		for (int tries = 0; tries < 200 && !(file.length() > 0 && frame.getCursor().getType() == Cursor.DEFAULT_CURSOR); tries++)
		{
			Thread.sleep(100);
		}
		Thread.sleep(200);
		Gui.settle();
		return new String(Files.readAllBytes(file.toPath()));
	}

	@Test
	public void schedulePagesOfBothDirectionsBecomeOneXmlFile() throws Exception
	{
		File xml = new File(tmp.getRoot(), "ncs.xml");
		JFrame frame = conversion(metra(), "Convert Metra Schedule to XML", "Metra: Convert Metra schedules to XML",
				new String[] { xml.getAbsolutePath() });
		String written = doIt(frame, xml);
		assertTrue(written, written.contains("<Stations>\n        <station Name=\"Antioch\"/>\n        <station Name=\"Lake Villa\"/>\n"
				+ "        <station Name=\"Buffalo Grove\"/>\n        <station Name=\"Union Station\"/>\n    </Stations>"));
		// the Saturday train of the weekday page is left out
		assertFalse(written, written.contains("Number=\"104\""));
		assertTrue(written, written.contains("<Run Days=\"Weekday\" Direction=\"Inbound\" Line=\"Metra North Central Service\" Number=\"102\">\n"
				+ "        <Stop Station=\"Antioch\" Time=\"11:30\"/>\n        <Stop Station=\"Lake Villa\" Time=\"11:41\"/>\n"
				+ "        <Stop Station=\"Union Station\" Time=\"12:35\"/>\n    </Run>"));
		// the second table of the outbound page
		assertTrue(written, written.contains("Direction=\"Outbound\" Line=\"Metra North Central Service\" Number=\"105\">\n"
				+ "        <Stop Station=\"Union Station\" Time=\"20:30\"/>"));

		// a second conversion in the same run lists the stations once
		xml.delete();
		written = doIt(frame, xml);
		// Splitting on "<station " yields one piece more than there are tags, so 4 stations listed
		// once each.
		assertEquals(written, 4, written.split("<station ").length - 1);
	}

	@Test
	public void xmlBecomesASpreadsheetFilePerDirectionAndDays() throws Exception
	{
		final File folder = tmp.newFolder("schedules.2007");
		File xml = TestFiles.write(folder, "ncs.xml", "<TrainSchedule><Stations><station Name=\"Antioch\"/>"
				+ "<station Name=\"Lake Villa\"/><station Name=\"Union Station\"/></Stations>"
				+ "<Run Days=\"Weekday\" Direction=\"Inbound\" Line=\"NCS\" Number=\"100\">"
				+ "<Stop Station=\"Antioch\" Time=\"05:30\"/><Stop Station=\"Union Station\" Time=\"12:35\"/></Run>"
				+ "<Run Days=\"Saturday\" Direction=\"Outbound\" Line=\"NCS\" Number=\"101\">"
				+ "<Stop Station=\"Union Station\" Time=\"16:30\"/><Stop Station=\"Lake Villa\" Time=\"17:51\"/>"
				+ "<Stop Station=\"Antioch\" Time=\"00:05\"/></Run></TrainSchedule>");
		JFrame main = metra();
		// as the XML conversion records it; picking the line fills in the file and a spreadsheet name beside it
		Configuration.instance().set("Rail Lines", "Metra North Central Service", xml.getAbsolutePath(), "");
		JFrame frame = conversion(main, "Convert XML to Spreadsheet", "Metra: Convert XML schedules to Spreadsheets", new String[0]);
		File saturday = new File(folder, "ncs OUT Sat.txt");
		// Times turn into 12-hour form: 16:30 becomes 04:30 PM and 00:05 becomes 12:05 AM; each
		// file is named base, direction and days.
		assertEquals("Train\u00a0No.\tUnion Station\tLake Villa\tAntioch\n101\t04:30 PM\t05:51 PM\t12:05 AM\t\n", doIt(frame, saturday));
		assertEquals("Train\u00a0No.\tAntioch\tLake Villa\tUnion Station\n100\t05:30 AM\t\t12:35 PM\t\n",
				new String(Files.readAllBytes(new File(folder, "ncs IN M-F.txt").toPath())));

		// an output name without an extension is the base name as it stands
		final JTextField output = (JTextField) Gui.find(frame, JTextField.class, new File(folder, "ncs.txt").getAbsolutePath());
		Gui.onEdt(new Runnable()
		{
			public void run()
			{
				output.setText(new File(folder, "sheets").getAbsolutePath());
			}
		});
		// The base name sheets leads to sheets OUT Sat.txt.
		doIt(frame, new File(folder, "sheets OUT Sat.txt"));
	}
}
