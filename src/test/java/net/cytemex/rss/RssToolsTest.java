/*
 * Tests the RSS tools against a small site folder rebuilt before each test: three HTML pages and a
 * text file with fixed modification times, so their order from oldest to newest is known. The
 * batch tool and the extension editor both use the File Extensions items saved through
 * Configuration. Setup therefore sets the program name and registers the handler for those items,
 * and cleanup removes both saved keys and flushes the user preferences so one test's filter never
 * reaches the next. The window check drives RSSWhatsNew's frame through the Gui helper, and the
 * last check turns a Slashdock plist into OPML.
 */
package net.cytemex.rss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.WindowListener;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Vector;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.cytemex.Gui;
import net.cytemex.TestFiles;
import net.cytemex.RunMain;
import net.cytemex.preferences.Configuration;
import net.cytemex.rss.whatsnew.FileExtensionConfigurationItemHandler;
import net.cytemex.rss.whatsnew.FileExtensionTopicListener;
import net.cytemex.rss.whatsnew.RSSWhatsNew;
import net.cytemex.utility.MultiExtensionFileFilter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The RSS tools on a site folder made here: RSSWhatsNew's batch and window, their saved file
 * extensions, and Slashdock2Vienna.
 */
public class RssToolsTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The object through which the File Extension filters are saved and read. Both setup and
	 * cleanup set its program name to RSSWhatsNew before using it.
	 */
	private Configuration config = Configuration.instance();

	@Before
	public void site() throws Exception
	{
		// The times order the files old.html, index.html, guide.htm, notes.txt from oldest to
		// newest. With the default extensions, the text file never counts, and old.html is the
		// oldest page.
		TestFiles.write(tmp.getRoot(), "site/old.html", "<html><head><title>Old</title></head></html>").setLastModified(1000000000000L);
		TestFiles.write(tmp.getRoot(), "site/index.html", "<html><head><title>Home Page</title></head></html>").setLastModified(1500000000000L);
		// Here the title spans lines and is padded with spaces, which the feed must trim to "The
		// Guide".
		TestFiles.write(tmp.getRoot(), "site/docs/guide.htm", "<html><head>\n<title>\n  The Guide\n</title></head></html>").setLastModified(1600000000000L);
		TestFiles.write(tmp.getRoot(), "site/notes.txt", "notes").setLastModified(1700000000000L);
		config.setProgramName("RSSWhatsNew");
		config.addHandler(new FileExtensionConfigurationItemHandler());
	}

	@After
	public void close() throws Exception
	{
		Gui.disposeAll();
		config.setProgramName("RSSWhatsNew");
		// Removing both keys keeps a filter saved by one test from reaching the next. flush writes
		// the removal to the backing store straight away.
		config.remove("File Extensions", "File Extension");
		config.remove("File Extensions", "File Extensionignore");
		Preferences.userRoot().flush();
	}


	private String batch() throws Exception
	{
		// Runs with the temporary root as base, so site and out.rss resolve there. With -s 2 the
		// expected feed holds the two newest pages.
		RunMain.run(tmp.getRoot(), "net.cytemex.rss.whatsnew.RSSWhatsNewBatch",
				new String[] { "-d", "site", "-u", "http://www.example.org/", "-r", "out.rss", "-s", "2" });
		return new String(Files.readAllBytes(new File(tmp.getRoot(), "out.rss").toPath()));
	}

	@Test
	public void batchFeedsTheNewestPagesWithTheirTitles() throws Exception
	{
		String feed = batch();
		// Each item's link is the base URL joined to the page's path inside site, with the title
		// trimmed.
		assertTrue(feed, feed.contains("<title>The Guide</title>\n    <link>http://www.example.org/docs/guide.htm</link>"));
		assertTrue(feed, feed.contains("<title>Home Page</title>\n    <link>http://www.example.org/index.html</link>"));
		assertFalse(feed, feed.contains("old.html") || feed.contains("notes.txt"));
	}

	@Test
	public void batchUsesTheSavedExtensions() throws Exception
	{
		MultiExtensionFileFilter filter = new MultiExtensionFileFilter();
		filter.addExtension("txt");
		// A filter holding only txt replaces the default extensions, so the feed lists notes.txt
		// and no HTML page. The flush stores the filter before the tool runs.
		config.set("File Extensions", "File Extension", filter, "");
		Preferences.userRoot().flush();
		String feed = batch();
		assertTrue(feed, feed.contains("<link>http://www.example.org/notes.txt</link>"));
		assertFalse(feed, feed.contains("index.html"));
	}

	/**
	 * Searches depth first through nested containers for a JList whose DefaultListModel contains
	 * the item, and returns null if none does.
	 */
	private static JList listHolding(Container root, String item)
	{
		Component[] children = root.getComponents();
		for (int i = 0; i < children.length; i++)
		{
			if (children[i] instanceof JList && ((DefaultListModel) ((JList) children[i]).getModel()).contains(item))
			{
				return (JList) children[i];
			}
			if (children[i] instanceof Container && listHolding((Container) children[i], item) != null)
			{
				return listHolding((Container) children[i], item);
			}
		}
		return null;
	}

	@Test
	public void removedIgnoredDirectoriesStayRemoved() throws Exception
	{
		MultiExtensionFileFilter filter = new MultiExtensionFileFilter();
		filter.addExtension("html");
		filter.addIgnoredDirectory("_notes");
		filter.addIgnoredDirectory("tmp");
		config.set("File Extensions", "File Extension", filter, "");
		FileExtensionTopicListener editor = new FileExtensionTopicListener();
		// provideInterface builds the editor from the saved filter. Removing tmp from its list
		// model acts for the user, and complete saves the edited filter back.
		JPanel panel = editor.provideInterface("File Extensions", null);
		((DefaultListModel) listHolding(panel, "tmp").getModel()).removeElement("tmp");
		editor.complete();
		filter = (MultiExtensionFileFilter) config.get("File Extensions", "File Extension");
		// Only _notes remains, so the removal was saved rather than restored from the filter
		// stored before.
		assertEquals("[_notes]", Collections.list(filter.getIgnoredDirectories()).toString());
	}

	@Test
	public void windowWritesTheFeed() throws Exception
	{
		RSSWhatsNew.main(new String[0]);
		// The frame is reached through its Create RSS file button.
		final JFrame frame = (JFrame) SwingUtilities.getWindowAncestor(Gui.find(AbstractButton.class, "Create RSS file"));
		// closing the window saves the fields and ends the program, which is not wanted here
		WindowListener[] listeners = frame.getWindowListeners();
		for (int i = 0; i < listeners.length; i++)
		{
			frame.removeWindowListener(listeners[i]);
		}
		Gui.find(AbstractButton.class, "About RSSWhatsNew");
		File out = new File(tmp.getRoot(), "window.rss");
		// The number of items is left empty on purpose, so the first click meets the not-a-number
		// check.
		final String[] values = { out.getPath(), new File(tmp.getRoot(), "site").getPath(), "http://www.example.org/", "" };
		Gui.onEdt(new Runnable()
		{
			public void run()
			{
				// the fields in their order: feed file, base directory, base URL, number of items
				Vector fields = new Vector();
				Gui.textFields(frame.getContentPane(), fields);
				for (int i = 0; i < values.length; i++)
				{
					((JTextField) fields.elementAt(i)).setText(values[i]);
				}
			}
		});
		// with no number of items, the user is told and no feed is made
		Gui.clickLater((AbstractButton) Gui.find(AbstractButton.class, "Create RSS file"));
		Gui.find(JTextField.class, "The number of items is not a number");
		Gui.click("Okay");
		// No feed file exists, so the number is checked before the file is created.
		assertFalse(out.exists());
		Gui.onEdt(new Runnable()
		{
			public void run()
			{
				Vector fields = new Vector();
				Gui.textFields(frame.getContentPane(), fields);
				((JTextField) fields.elementAt(3)).setText("10");
			}
		});
		Gui.click("Create RSS file");
		// the file is made empty first and written at the end
		for (int tries = 0; tries < 50 && out.length() == 0; tries++)
		{
			Thread.sleep(100);
		}
		// The status field reading Ready shows the run has ended, before the file is read.
		Gui.find(JTextField.class, "Ready");
		String feed = new String(Files.readAllBytes(out.toPath()));
		// With 10 items and no saved extensions, even the oldest page, old.html, is in the feed.
		assertTrue(feed, feed.contains("<link>http://www.example.org/old.html</link>"));
	}

	@Test
	public void slashdockPlistBecomesOpml() throws Exception
	{
		// The first dictionary is enabled and complete. The second is disabled and must not appear
		// in the output.
		TestFiles.write(tmp.getRoot(), "feeds.plist", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<!DOCTYPE plist PUBLIC \"-//Apple Computer//DTD PLIST 1.0//EN\" \"http://www.apple.com/DTDs/PropertyList-1.0.dtd\">\n"
				+ "<plist version=\"1.0\"><array>\n"
				+ "<dict><key>enabled</key><true/><key>name</key><string>News</string>"
				+ "<key>headlineDescriptor</key><string>Daily</string><key>headlineSiteUrl</key><string>http://n.example.org/</string>"
				+ "<key>headlineUrl</key><string>http://n.example.org/rss</string><key>refresh</key><integer>30</integer></dict>\n"
				+ "<dict><key>enabled</key><false/><key>name</key><string>Off</string>"
				+ "<key>headlineUrl</key><string>http://off.example.org/rss</string></dict>\n"
				+ "</array></plist>\n");
		RunMain.run(tmp.getRoot(), "net.cytemex.rss.slashdocktovienna.Slashdock2Vienna", new String[] { "feeds.plist", "out.opml" });
		String opml = new String(Files.readAllBytes(new File(tmp.getRoot(), "out.opml").toPath()));
		// name becomes text, headlineDescriptor becomes description, headlineSiteUrl becomes
		// htmlUrl and headlineUrl becomes xmlUrl, with type rss. refresh has no attribute in the
		// expected outline.
		assertTrue(opml, opml.contains("<outline description=\"Daily\" htmlUrl=\"http://n.example.org/\" text=\"News\" type=\"rss\""
				+ " xmlUrl=\"http://n.example.org/rss\"/>"));
		assertFalse(opml, opml.contains("Off"));
	}
}
