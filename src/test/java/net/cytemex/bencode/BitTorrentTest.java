package net.cytemex.bencode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;

import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;

import net.cytemex.Gui;
import net.cytemex.preferences.Configuration;
import net.cytemex.RunMain;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The torrent reader and viewer on torrents made here: one with several files and an empty
 * comment, one with a single file.
 */
public class BitTorrentTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void close() throws Exception
	{
		// Windows opened by one test would otherwise still be there for the next.
		Gui.disposeAll();
	}

	private File torrent(String name, String bencoded) throws Exception
	{
		File file = new File(tmp.getRoot(), name);
		FileOutputStream out = new FileOutputStream(file);
		// ISO-8859-1 maps each char to one byte, so the length prefixes count bytes as bencoding
		// requires.
		out.write(bencoded.getBytes("ISO-8859-1"));
		out.close();
		return file;
	}

	private File album() throws Exception
	{
		// Several-file form: each path is a list of parts joined with / on output, and the comment
		// has length 0.
		return torrent("album.torrent", "d8:announce15:http://tracker/7:comment0:4:infod5:filesld6:lengthi100e4:pathl5:disc12:cd5:a.mp3ee"
				+ "d6:lengthi250e4:pathl5:b.mp3eee4:name5:album12:piece lengthi16384e6:pieces0:ee");
	}

	@Test
	public void infoPrintsTheNameAndFilesOfEachTorrent() throws Exception
	{
		File single = torrent("single.torrent", "d4:infod6:lengthi42e4:name9:plain.txtee");
		// a file of 5 GB has a length too large for an int
		File large = torrent("large.torrent", "d4:infod5:filesld6:lengthi5000000000e4:pathl7:dvd.isoeee4:name5:largeee");
		// A single-file torrent prints only its name, with no file lines.
		assertEquals("Torrent name: album\ndisc1/cd/a.mp3\nb.mp3\nTorrent name: plain.txt\nTorrent name: large\ndvd.iso\n",
				RunMain.run(tmp.getRoot(), "net.cytemex.bencode.BitTorrentInfo",
						new String[] { album().getPath(), single.getPath(), large.getPath() }));
	}

	/**
	 * The static queue of files to open would hold another test's files, so the viewer is started
	 * once here.
	 */
	@Test
	public void viewerShowsTheFilesAndLengths() throws Exception
	{
		File single = torrent("single.torrent", "d4:infod6:lengthi42e4:name9:plain.txtee");
		// main opens one window per torrent, titled with the file name.
		ShowBitTorrentContents.main(new String[] { album().getPath(), single.getPath() });
		JFrame window = Gui.window("Torrent: album.torrent");
		Gui.find(window, JLabel.class, "album");
		JTable files = (JTable) Gui.find(window, JTable.class, null);
		assertEquals(2, files.getRowCount());
		assertEquals("disc1/cd/a.mp3", files.getValueAt(0, 0));
		// Compared as text, so the check holds whether the cell is an Integer or a Long.
		assertEquals("250", String.valueOf(files.getValueAt(1, 1)));
		files = (JTable) Gui.find(Gui.window("Torrent: single.torrent"), JTable.class, null);
		assertEquals(1, files.getRowCount());
		assertEquals("plain.txt", files.getValueAt(0, 0));
		assertEquals("42", String.valueOf(files.getValueAt(0, 1)));

		// MDI turned on in Options while the program runs counts from the next start
		Configuration.instance().set("Miscellaneous", "MDI", Boolean.TRUE, "");
		try
		{
			window.dispose();
			// Disposing the torrent window leaves the main window, whose Open... button opens
			// another torrent.
			Gui.choose((AbstractButton) Gui.find(Gui.window("BitTorrent Contents"), AbstractButton.class, "Open..."), album());
			Gui.window("Torrent: album.torrent");
			// the next start holds a desktop of the default size, packed with the window
			ShowBitTorrentContents.main(new String[0]);
			Component desktop = Gui.find(Gui.window("BitTorrent Contents"), JDesktopPane.class, null);
			assertTrue(desktop.getWidth() >= 200 && desktop.getHeight() >= 200);
		}
		finally
		{
			Configuration.instance().set("Miscellaneous", "MDI", Boolean.FALSE, "");
		}
	}
}
