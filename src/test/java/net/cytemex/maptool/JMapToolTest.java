/*
 * Starts JMapTool on the EDT, with user.home pointed at a temporary folder, and checks how drawn
 * shapes turn into AREA tags in the HTML window that an image window is joined to. One test draws,
 * moves and deletes shapes in a new map. Another joins an image to an HTML window that is already
 * open, or to one of its own. A third imports the areas of a page through the open wizard.
 * openImage writes a blank GIF and opens it, label and html reach the drawing label and the HTML
 * text, and drawAndAnswer answers the question that the first shape raises.
 */
package net.cytemex.maptool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import jas.util.JASWizard;
import net.cytemex.Gui;
import net.cytemex.TestFiles;
import net.cytemex.swing.image.DrawOnLabel;
import net.cytemex.swing.image.DrawnShape;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * JMapTool's image and HTML windows as the program joins them, and its open wizard.
 */
public class JMapToolTest
{
	/**
	 * Holds the program's home folder and the GIF and HTML files; JUnit deletes it after each
	 * test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The real home, which close puts back after every test.
	 */
	private String home;
	private JMapTool tool;

	@Before
	public void start() throws Exception
	{
		// the program keeps its settings in ~/.JMapTool
		home = System.getProperty("user.home");
		// Set before the tool is built, so any settings it reads at start come from the empty
		// folder.
		System.setProperty("user.home", folder.getRoot().getPath());
		Gui.onEdt(new Runnable()
		{
			public void run()
			{
				tool = new JMapTool();
				tool.pack();
				tool.setVisible(true);
			}
		});
	}

	@After
	public void close() throws Exception
	{
		Gui.disposeAll();
		System.setProperty("user.home", home);
	}


	private ImageWindow openImage() throws Exception
	{
		final File gif = new File(folder.getRoot(), "page.gif");
		// A blank 200 by 100 image, always named page.gif, so the map it starts is named
		// "page.gif", as the first test expects.
		ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "gif", gif);
		// A one-element array lets the runnable hand back the window, since the anonymous class
		// can only capture final locals.
		final ImageWindow[] window = new ImageWindow[1];
		Gui.onEdt(new Runnable()
		{
			public void run()
			{
				window[0] = tool.openImage(gif);
			}
		});
		return window[0];
	}

	private static DrawOnLabel label(ImageWindow window)
	{
		return (DrawOnLabel) Gui.find(window, DrawOnLabel.class, null);
	}

	private static String html(TextWindow window)
	{
		return ((JTextArea) Gui.find(window, JTextArea.class, null)).getText();
	}

	/** Draws a first shape, which asks for the HTML window, and answers with the button. */
	private static void drawAndAnswer(DrawOnLabel label, final String window, String button) throws Exception
	{
		// The drag is queued on the EDT, so this thread goes on to find the question's combo box
		// and answer it.
		SwingUtilities.invokeLater(Gui.dragging(label, 10, 10, 50, 30));
		final JComboBox windows = (JComboBox) Gui.find(JComboBox.class, null);
		Gui.onEdt(new Runnable()
		{
			public void run()
			{
				windows.setSelectedItem(window);
			}
		});
		Gui.click(button);
	}

	@Test
	public void shapesWriteAndEditAreaTags() throws Exception
	{
		ImageWindow image = openImage();
		DrawOnLabel label = label(image);
		// Shape 1 draws rectangles and shape 2 circles, as the RECT and CIRCLE tags below show,
		// while shape 3 moves an existing shape.
		image.setDrawingShape(1);
		drawAndAnswer(label, "New", "OK");
		// A second question follows OK; the cancelling path in the next test answers No instead.
		Gui.click("Yes");
		TextWindow text = image.getHTMLWindow();
		// the desktop gives unsized windows a size
		assertTrue(image.getHeight() > 0 && text.getHeight() > 0);
		assertEquals("<MAP NAME=\"page.gif\">\n<AREA SHAPE=\"RECT\" COORDS=\"10,10,50,30\" HREF=\"\">\n</MAP>\n"
				+ "<IMG SRC=\"page.gif\" ISMAP USEMAP=\"page.gif\" BORDER=\"0\">\n", html(text));

		// later shapes go inside the map without asking
		image.setDrawingShape(2);
		// A drag from 100,50 to 100,60 gives a circle centred at 100,50 with radius 10.
		Gui.drag(label, 100, 50, 100, 60);
		String circle = "<AREA SHAPE=\"CIRCLE\" COORDS=\"100,50,10\" HREF=\"\">";
		// The HTML is the assertion message, so a failure shows the whole text.
		assertTrue(html(text), html(text).indexOf(circle) < html(text).indexOf("</MAP>"));

		image.setDrawingShape(3);
		// Dragging from 20,20 inside the rectangle to 25,30 moves it by 5,10, so 10,10,50,30
		// becomes 15,20,55,40 and the old coordinates disappear.
		Gui.drag(label, 20, 20, 25, 30);
		assertTrue(html(text), html(text).contains("COORDS=\"15,20,55,40\""));
		assertTrue(html(text), !html(text).contains("COORDS=\"10,10,50,30\""));

		// A drag of zero length at the circle's centre picks the circle, which Delete then
		// removes.
		Gui.drag(label, 100, 50, 100, 50);
		Gui.click("Delete");
		assertTrue(html(text), !html(text).contains(circle));

		// the Edit menu's items describe themselves by name
		JMenu edit = image.getJMenuBar().getMenu(1);
		assertEquals("Cut", edit.getItem(0).getAccessibleContext().getAccessibleDescription());
	}

	@Test
	public void imageJoinsTheHtmlWindowTheUserPicks() throws Exception
	{
		final File page = TestFiles.write(folder.getRoot(), "map.html", "<MAP NAME=\"m\">\n</MAP>\n");
		final TextWindow[] opened = new TextWindow[1];
		// an untitled window first: opening a file looks past it
		Gui.click("New HTML");
		Gui.onEdt(new Runnable()
		{
			public void run()
			{
				opened[0] = tool.openHTML(page, true);
			}
		});
		ImageWindow image = openImage();
		image.setDrawingShape(1);
		drawAndAnswer(label(image), "(1) map.html", "OK");
		assertSame(opened[0], image.getHTMLWindow());
		image.setDrawingShape(3);
		Gui.drag(label(image), 20, 20, 25, 25);
		// The move of 5,5 turns 10,10,50,30 into 15,15,55,35, written into the window that was
		// opened from the file.
		assertTrue(html(opened[0]), html(opened[0]).contains("COORDS=\"15,15,55,35\""));

		// cancelling the question gives the image a window of its own
		ImageWindow other = openImage();
		other.setDrawingShape(1);
		// Cancel followed by No leaves the image with a new HTML window, which holds the first
		// rectangle.
		drawAndAnswer(label(other), "(1) map.html", "Cancel");
		Gui.click("No");
		assertNotSame(opened[0], other.getHTMLWindow());
		assertTrue(html(other.getHTMLWindow()).contains("COORDS=\"10,10,50,30\""));
	}

	@Test
	public void wizardImportsTheAreasOfTheChosenMap() throws Exception
	{
		// an area without a shape is a rect, and coordinates may have spaces
		File page = TestFiles.write(folder.getRoot(), "page.html", "<html><head><title>Site</title></head><body>\n"
				+ "<!-- <area shape=\"rect\" coords=\"0,0,1,1\"> -->\n"
				+ "<map name=\"other\"><area shape=rect coords=\"1,1,2,2\" href=\"x\"></map>\n"
				+ "<img src='page.gif' usemap=\"#nav\">\n"
				+ "<MAP NAME=\"nav\">\n"
				+ "<area coords=\"10,20,60,50\" href=\"a.html\">\n"
				+ "<Area Shape=\"Circle\" Coords=\"100, 50, 10\" HREF=\"b.html\">\n"
				+ "</MAP>\n</body></html>\n");
		File gif = new File(folder.getRoot(), "page.gif");
		ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "gif", gif);

		// Queued on the EDT, so this thread goes on to press Next.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				tool.openWizard();
			}
		});
		Gui.click("Next >>");
		JDialog wizard = (JDialog) Gui.find(JASWizard.class, null);
		assertEquals("JMapTool Open:  Select an HTML file", wizard.getTitle());
		Gui.choose((AbstractButton) Gui.find(wizard, AbstractButton.class, "Browse"), page);
		Gui.click("Next >>");
		final JList tags = (JList) Gui.find(wizard, JList.class, null);
		// The page yields a single entry, and the areas imported below are those of the "nav" map.
		assertEquals(1, tags.getModel().getSize());
		Gui.onEdt(new Runnable()
		{
			public void run()
			{
				tags.setSelectedIndex(0);
			}
		});
		Gui.click("Next >>");
		Gui.choose((AbstractButton) Gui.find(wizard, AbstractButton.class, "Browse"), gif);
		Gui.click("Finish");

		ImageWindow image = (ImageWindow) Gui.find(ImageWindow.class, null);
		List shapes = Collections.list(label(image).getShapes());
		assertEquals(2, shapes.size());
		// The area 10,20,60,50 has no shape, so it becomes a rectangle at 10,20 that is 50 wide
		// and 30 high.
		assertEquals(new Rectangle(10, 20, 50, 30), ((DrawnShape) shapes.get(0)).getBoundingBox());
		// The circle centred at 100,50 with radius 10 has the bounding box 90,40 with a size of 20
		// by 20.
		assertEquals(new Rectangle(90, 40, 20, 20), ((DrawnShape) shapes.get(1)).getBoundingBox());

		// the image is joined to the HTML: new areas go to the end of the map, moves reach it
		TextWindow text = image.getHTMLWindow();
		image.setDrawingShape(1);
		Gui.drag(label(image), 150, 60, 170, 80);
		String added = "<AREA SHAPE=\"RECT\" COORDS=\"150,60,170,80\" HREF=\"\">";
		// The new area comes after the last imported one, the b.html area, and before the closing
		// tag.
		assertTrue(html(text), html(text).indexOf(added) > html(text).indexOf("b.html"));
		assertTrue(html(text), html(text).indexOf(added) < html(text).indexOf("</MAP>"));
		image.setDrawingShape(3);
		// The move of 5,5 shifts the imported rectangle from 10,20,60,50 to 15,25,65,55.
		Gui.drag(label(image), 20, 30, 25, 35);
		assertTrue(html(text), html(text).contains("COORDS=\"15,25,65,55\""));
	}
}
