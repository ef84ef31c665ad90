/*
 * Writes a nested bookmarks HTML file and a posts file that lists two of its bookmarks for user
 * "me", and starts a PostsServer on a free port serving those posts with password "secret". One
 * test checks the parsed tree's nesting and entity decoding. The others open the file in
 * DeliciousBookmarks pointed at that server: with the right password the posted bookmarks are
 * drawn magenta under the stored Nimbus look and feel, and with a wrong one a message is shown and
 * nothing is coloured. After each test, windows are disposed, the stored look and feel is removed
 * and the server is stopped.
 */
package net.cytemex.delicious;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.io.File;
import java.util.Enumeration;

import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import net.cytemex.Gui;
import net.cytemex.TestFiles;
import net.cytemex.preferences.Configuration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import delicious.PostsServer;

/**
 * del.icio.us Bookmarks on a bookmarks file made here, against the API stand-in on localhost.
 */
public class DeliciousBookmarksTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private PostsServer server;
	private File bookmarks;


	@Before
	public void start() throws Exception
	{
		bookmarks = TestFiles.write(tmp.getRoot(), "bookmarks.html", "<!DOCTYPE NETSCAPE-Bookmark-file-1>\n<TITLE>Bookmarks</TITLE>\n<H1>Bookmarks Menu</H1>\n"
				+ "<DL><p>\n<DT><H3>Java &amp; Tools</H3>\n<DL><p>\n<DT><A HREF=\"http://java.example.org/\">Java</A>\n"
				+ "<DT><H3>Build</H3>\n<DL><p>\n<DT><A HREF=\"http://maven.example.org/\">Maven</A>\n</DL><p>\n</DL><p>\n"
				+ "<DT><A HREF=\"http://news.example.org/?x=1&amp;y=2\">News</A>\n</DL><p>\n");
		File posts = TestFiles.write(tmp.getRoot(), "posts.xml", "<posts user=\"me\"><post href=\"http://maven.example.org/\" description=\"Maven\"/>"
				+ "<post href=\"http://news.example.org/?x=1&amp;y=2\" description=\"News\"/></posts>");
		// Port 0 lets the server pick a free port, which open reads back through getPort.
		server = new PostsServer(0, "me", "secret", posts.getPath());
	}

	@After
	public void close() throws Exception
	{
		Gui.disposeAll();
		Gui.forgetLookAndFeel("del.icio.us Bookmarks");
		server.stop();
	}

	@Test
	public void foldersNestAsTheFileDoes() throws Exception
	{
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) new ParseHtmlBookmarks().parse(bookmarks.getPath()).getRoot();
		StringBuffer tree = new StringBuffer();
		for (Enumeration nodes = root.preorderEnumeration(); nodes.hasMoreElements();)
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
			tree.append(node.getLevel()).append(' ').append(node.getUserObject()).append('\n');
		}
		// The level is the depth below the root, "&amp;" is decoded in both titles and URLs, and a
		// bookmark prints as "title, url".
		assertEquals("0 Bookmarks Menu\n1 Java & Tools\n2 Java, http://java.example.org/\n2 Build\n"
				+ "3 Maven, http://maven.example.org/\n1 News, http://news.example.org/?x=1&y=2\n", tree.toString());
	}

	private JTree open(String password) throws Exception
	{
		// The user, password and base URL go into the shared Configuration before the program is
		// built, so it asks the local server for posts.
		Configuration config = Configuration.instance();
		config.setProgramName("del.icio.us Bookmarks");
		config.set("del.icio.us", "User Name", "me", "");
		config.set("del.icio.us", "Password", password, "");
		config.set("del.icio.us", "Base del.icio.us URL", "http://localhost:" + server.getPort() + "/v1/", "");
		final DeliciousBookmarks application = new DeliciousBookmarks(new String[0]);
		// openFile runs through invokeAndWait, so the tree exists once this call returns.
		Gui.onEdt(new Runnable()
		{
			public void run()
			{
				application.openFile(bookmarks);
			}
		});
		return (JTree) Gui.find(JTree.class, null);
	}

	/**
	 * Returns the renderer's foreground for the first shown row whose label starts with the name,
	 * or null when no shown row matches.
	 */
	private static Color colour(JTree tree, String name)
	{
		for (int row = 0; row < tree.getRowCount(); row++)
		{
			TreePath path = tree.getPathForRow(row);
			if (path.getLastPathComponent().toString().startsWith(name))
			{
				// The row is drawn unselected and without focus, so the colour is the one the
				// renderer picks for the bookmark itself.
				return tree.getCellRenderer().getTreeCellRendererComponent(tree, path.getLastPathComponent(), false, true,
						false, row, false).getForeground();
			}
		}
		return null;
	}

	@Test
	public void postedBookmarksAreColouredInTheSavedLookAndFeel() throws Exception
	{
		Gui.saveNimbus("del.icio.us Bookmarks");
		JTree tree = open("secret");
		assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
		assertEquals(Color.magenta, colour(tree, "Maven"));
		assertEquals(Color.magenta, colour(tree, "News"));
		// "Java," with the comma matches the bookmark leaf and not the "Java & Tools" folder; it
		// is not posted, so it keeps the tree's own foreground.
		assertEquals(tree.getForeground(), colour(tree, "Java,"));
	}

	@Test
	public void wrongPasswordIsReportedAndNothingColoured() throws Exception
	{
		// open runs on a thread of its own because the error dialog is modal and would block it;
		// the test thread finds the message and clicks OK.
		Thread opening = Gui.start(new Runnable()
		{
			public void run()
			{
				try
				{
					open("wrong");
				}
				catch (Exception e)
				{
					// Runnable.run cannot throw checked exceptions, so a failure is rethrown
					// unchecked.
					throw new RuntimeException(e);
				}
			}
		});
		Gui.find(JTextArea.class, "Could not read the posts of me from http://localhost:" + server.getPort()
				+ "/v1/: the user name or password was refused");
		Gui.click("OK");
		// Waits up to ten seconds for open to return once the dialog is closed, so the tree is
		// complete before its colours are read.
		opening.join(10000);
		JTree tree = (JTree) Gui.find(JTree.class, null);
		assertEquals(tree.getForeground(), colour(tree, "Maven"));
	}
}
