/*
 * Checks the JNLP File Editor in two ways. The JNLPComponent model parses the full.jnlp resource
 * and must write it back unchanged. The other tests start the editor through main and work it
 * through the main window's menus, each file window's tree, forms and tabs, and its dialogs. The
 * helpers keep one order: find a component in a window, change it on the event thread, then let
 * the queue settle before the next look. Tab switches and closes are queued with invokeLater, so a
 * modal dialog they raise leaves the test thread free to answer it.
 */
package net.cytemex.jnlp.fileeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Cursor;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Scanner;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.xml.parsers.DocumentBuilderFactory;

import net.cytemex.Gui;
import net.cytemex.TestFiles;
import net.cytemex.jnlp.fileeditor.components.Component;
import net.cytemex.jnlp.fileeditor.components.JNLPComponent;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.InputSource;

/**
 * The JNLP File Editor on files made here: the model's parse and render, and the editor's windows
 * worked through their menus, tree and forms as a user would.
 */
public class JNLPFileEditorTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void close() throws Exception
	{
		Gui.disposeAll();
	}

	/** A file with every element kind, as the editor writes it. */
	private static String full()
	{
		InputStream in = JNLPFileEditorTest.class.getResourceAsStream("full.jnlp");
		// The \A delimiter matches only at the start of input, so next() returns the whole stream.
		// Trimming lets it match the trimmed output of toXMLString.
		return new Scanner(in, "UTF-8").useDelimiter("\\A").next().trim();
	}

	private static String read(File file) throws Exception
	{
		return new String(Files.readAllBytes(file.toPath()));
	}

	private static JFrame editor() throws Exception
	{
		JNLPFileEditor.main(new String[0]);
		// The first JFrame found serves as the main window whose File menu open uses.
		return (JFrame) Gui.find(JFrame.class, null);
	}

	/** Opens the file from the editor's File menu and returns its window. */
	private static JFrame open(JFrame main, File file) throws Exception
	{
		Gui.choose((AbstractButton) Gui.find(main, AbstractButton.class, "Open..."), file);
		// Each opened file gets its own window titled by its absolute path, so the title
		// identifies it.
		return Gui.window("JNLP: " + file.getAbsolutePath());
	}

	/** Selects the first tree node whose name starts so, as a click on it would. */
	private static void select(JFrame window, final String name) throws Exception
	{
		final JTree tree = (JTree) Gui.find(window, JTree.class, null);
		Gui.onEdt(new Runnable()
		{
			public void run()
			{
				// getRowCount is read again on every pass, so rows uncovered by an expansion are
				// expanded too, and the whole tree is open before the search.
				for (int row = 0; row < tree.getRowCount(); row++)
				{
					tree.expandRow(row);
				}
				for (int row = 0; row < tree.getRowCount(); row++)
				{
					Object node = ((DefaultMutableTreeNode) tree.getPathForRow(row).getLastPathComponent()).getUserObject();
					// Matches by prefix, so "jnlp" finds the root, and the first match in tree
					// order wins.
					if (((Component) node).getComponentName().startsWith(name))
					{
						tree.setSelectionRow(row);
						return;
					}
				}
				throw new AssertionError("no node " + name);
			}
		});
	}

	private static int children(JFrame window, final String name) throws Exception
	{
		select(window, name);
		JTree tree = (JTree) Gui.find(window, JTree.class, null);
		return ((DefaultMutableTreeNode) tree.getSelectionPath().getLastPathComponent()).getChildCount();
	}

	/** Types into the form's empty field. */
	private static void type(JFrame window, final String text) throws Exception
	{
		// The form's field for a newly added value is the one still empty, which is how it is
		// found.
		final JTextField field = (JTextField) Gui.find(window, JTextField.class, "");
		Gui.onEdt(new Runnable()
		{
			public void run()
			{
				field.setText(text);
			}
		});
	}

	private static void tab(JFrame window, final int index) throws Exception
	{
		final JTabbedPane tabs = (JTabbedPane) Gui.find(window, JTabbedPane.class, null);
		// Queued instead of run and waited for, because leaving the XML tab with bad text opens a
		// modal dialog that a synchronous call would block on. settle then lets the switch and any
		// dialog show.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				tabs.setSelectedIndex(index);
			}
		});
		Gui.settle();
	}

	@Test
	public void everyElementKindIsWrittenAsItWasRead() throws Exception
	{
		JNLPComponent component = new JNLPComponent();
		// Parses the text with the standard DOM builder into the component. Its toXMLString must
		// then reproduce the text exactly, element order and layout included.
		component.parse(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(full()))));
		assertEquals(full(), component.toXMLString().trim());
	}

	@Test
	public void newFileIsBuiltSavedAndOpenedAgain() throws Exception
	{
		JFrame main = editor();
		Gui.press(main, "New");
		JFrame window = Gui.window("JNLP: *NEW*");
		// the tree keeps its width and the form area gets its own
		JSplitPane split = (JSplitPane) Gui.find(window, JSplitPane.class, null);
		// Preferred widths of 160 for the tree side and 300 for the form side.
		assertEquals(160, split.getLeftComponent().getPreferredSize().width);
		assertEquals(300, split.getRightComponent().getPreferredSize().width);

		select(window, "jnlp");
		// Adds an application-desc under jnlp, and its form's empty field takes the main class.
		Gui.press(window, "ApplicationDesc");
		type(window, "com.example.Main");
		Gui.press(window, "Argument");
		type(window, "first");
		// The second argument is added after application-desc is selected again, and the saved
		// file must keep first before second.
		select(window, "application-desc");
		Gui.press(window, "Argument");
		type(window, "second");
		File file = new File(tmp.getRoot(), "new.jnlp");
		Gui.choose((AbstractButton) Gui.find(window, AbstractButton.class, "Save As..."), file);
		String saved = read(file);
		assertTrue(saved, saved.contains("<application-desc main-class=\"com.example.Main\">"));
		assertTrue(saved, saved.indexOf("<argument>first</argument>") < saved.indexOf("<argument>second</argument>"));

		JFrame again = open(main, file);
		// The reopened file's application-desc holds both arguments.
		assertEquals(2, children(again, "application-desc"));
		assertEquals(2, main.getJMenuBar().getMenu(2).getItemCount());
	}

	@Test
	public void openedFileIsEditedSavedAndClosedWithAPromptOnlyWhileChanged() throws Exception
	{
		File file = TestFiles.write(tmp.getRoot(), "full.jnlp", full());
		JFrame main = editor();
		JFrame window = open(main, file);
		// The file is unchanged, so the window closes with no prompt and is no longer displayable.
		close(window);
		assertFalse("closed without a question", window.isDisplayable());

		window = open(main, file);
		select(window, "installer-desc");
		Gui.press(window, "Delete");
		close(window);
		// The deletion makes close ask first. CANCEL keeps the window open and leaves the file on
		// disk as it was.
		Gui.click("CANCEL");
		assertTrue("the close was cancelled", window.isDisplayable());
		assertEquals(full(), read(file).trim());
		// Disposed directly, which drops the unsaved change without going through the prompt.
		window.dispose();

		window = open(main, file);
		// the description's form is flushed on save and keeps its kind
		select(window, "description");
		select(window, "installer-desc");
		Gui.press(window, "Delete");
		Gui.press(window, "Save");
		String saved = read(file);
		assertFalse(saved, saved.contains("installer-desc"));
		// The saved file equals full.jnlp with only the installer-desc line removed, so visiting
		// the description form changed nothing.
		assertEquals(saved, full().replace("\n    <installer-desc main-class=\"com.example.Installer\"/>", ""), saved.trim());
		close(window);
		assertFalse("closed without a question", window.isDisplayable());
	}

	private static void close(JFrame window) throws Exception
	{
		// clickLater queues the click so a close prompt can be answered from the test thread, and
		// settle lets the close take effect.
		Gui.clickLater((AbstractButton) Gui.find(window, AbstractButton.class, "Close"));
		Gui.settle();
	}

	@Test
	public void xmlTabEditsComeBackAndMalformedTextIsRefused() throws Exception
	{
		File file = TestFiles.write(tmp.getRoot(), "full.jnlp", full());
		JFrame window = open(editor(), file);
		// Tab 1 holds the file as XML text.
		tab(window, 1);
		final JTextArea xml = (JTextArea) Gui.find(window, JTextArea.class, null);
		Gui.onEdt(new Runnable()
		{
			public void run()
			{
				xml.setText(xml.getText().replace("Full App", "XML App"));
			}
		});
		tab(window, 0);
		select(window, "information");
		// The text edit reached the model: the information form shows the new title.
		assertTrue(Gui.find(window, JTextField.class, "XML App") != null);

		tab(window, 1);
		Gui.onEdt(new Runnable()
		{
			public void run()
			{
				// Unclosed elements, which the editor refuses.
				xml.setText("<jnlp><information>");
			}
		});
		tab(window, 0);
		// the error is shown as the tab is left and again as the user is put back on it
		Gui.click("Okay");
		Gui.click("Okay");
		// Still on the XML tab, index 1, after both dialogs.
		assertEquals(1, ((JTabbedPane) Gui.find(window, JTabbedPane.class, null)).getSelectedIndex());
	}

	@Test
	public void sizesComeFromLocalFilesOrFromTheHrefs() throws Exception
	{
		File local = tmp.newFolder("local");
		File remote = tmp.newFolder("remote");
		// Local and remote copies differ: 4 and 6 bytes for app.jar, 2 and 3 for native.jar, and
		// icons of 3x2 and 5x4. Each figure in the saved file therefore shows which copy it came
		// from.
		TestFiles.write(local, "app.jar", "1234");
		TestFiles.write(remote, "app.jar", "123456");
		TestFiles.write(local, "native.jar", "12");
		TestFiles.write(remote, "native.jar", "123");
		ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", new File(local, "icon.png"));
		ImageIO.write(new BufferedImage(5, 4, BufferedImage.TYPE_INT_RGB), "png", new File(remote, "icon.png"));
		// A directory's file URI ends with a slash, so names can be appended to it, and l gets a
		// separator for the same reason.
		String r = remote.toURI().toString();
		String l = local.getAbsolutePath() + File.separator;
		// Each element's href is the remote copy, and its text is the local path.
		File file = TestFiles.write(tmp.getRoot(), "sizes.jnlp", "<jnlp><information>"
				+ "<icon href=\"" + r + "icon.png\">" + l + "icon.png</icon></information><resources>"
				+ "<jar href=\"" + r + "app.jar\">" + l + "app.jar</jar>"
				+ "<nativelib href=\"" + r + "native.jar\">" + l + "native.jar</nativelib></resources></jnlp>");
		JFrame main = editor();
		JFrame window = open(main, file);

		// From the local files: a 3x2 icon and sizes 4 and 2.
		update(window, "Update Sizes From Local Files");
		String saved = read(file);
		assertTrue(saved, saved.contains("height=\"2\"") && saved.contains("width=\"3\""));
		assertTrue(saved, saved.contains("size=\"4\"") && saved.contains("size=\"2\""));
		// From the hrefs: a 5x4 icon and sizes 6 and 3.
		update(window, "Update Sizes");
		saved = read(file);
		assertTrue(saved, saved.contains("height=\"4\"") && saved.contains("width=\"5\""));
		assertTrue(saved, saved.contains("size=\"6\"") && saved.contains("size=\"3\""));

		// the Transfer tab pairs each local file, the JNLP file's first, with its href
		tab(window, 2);
		JTable table = (JTable) Gui.find(window, JTable.class, null);
		// Four rows: the JNLP file, then the icon, jar and nativelib. Column 0 is the local file
		// and column 1 the href.
		assertEquals(4, table.getRowCount());
		assertEquals(file.getAbsolutePath(), table.getValueAt(0, 0));
		assertEquals(r + "app.jar", table.getValueAt(2, 1));

		// hrefs relative to the codebase are resolved against it
		File relative = TestFiles.write(tmp.getRoot(), "relative.jnlp", "<jnlp codebase=\"" + r + "\"><information>"
				+ "<icon href=\"icon.png\">" + l + "icon.png</icon></information><resources>"
				+ "<jar href=\"app.jar\">" + l + "app.jar</jar>"
				+ "<nativelib href=\"native.jar\">" + l + "native.jar</nativelib></resources></jnlp>");
		// Here the hrefs are bare names, and the codebase is the remote folder's URI.
		window = open(main, relative);
		tab(window, 2);
		table = (JTable) Gui.find(window, JTable.class, null);
		assertEquals(r + "icon.png", table.getValueAt(1, 1));
		assertEquals(r + "app.jar", table.getValueAt(2, 1));
		assertEquals(r + "native.jar", table.getValueAt(3, 1));
	}

	/** Runs the Edit menu item, waits for it to finish and saves. */
	private static void update(JFrame window, String item) throws Exception
	{
		Gui.press(window, item);
		// Waits while the window shows a non-default cursor, up to 100 tries of 100 ms (about ten
		// seconds). It then settles and saves so the file can be read.
		for (int tries = 0; tries < 100 && window.getCursor().getType() != Cursor.DEFAULT_CURSOR; tries++)
		{
			Thread.sleep(100);
		}
		Gui.settle();
		Gui.press(window, "Save");
	}
}
