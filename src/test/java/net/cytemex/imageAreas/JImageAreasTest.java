/*
 * Drives the image-areas program through its real windows with the Gui helper. For the share
 * check, main opens the frame, a blank GIF is chosen through Open..., rectangles are dragged on
 * the DrawOnLabel, and the percentage beside each colour caption is read back. A second check
 * builds ImageAreasGUI with an ExitListener to see that Exit closes only the window. A third uses
 * a bare DrawOnLabel to see which listener events drawing, moving, resizing, selecting and
 * deleting send. close runs after each test, failed ones included, and disposes every window.
 */
package net.cytemex.imageAreas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.text.NumberFormat;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import net.cytemex.Gui;
import net.cytemex.imageAreas.gui.ExitListener;
import net.cytemex.imageAreas.gui.ImageAreasGUI;
import net.cytemex.swing.image.ChangeShapeListener;
import net.cytemex.swing.image.DeleteShapeListener;
import net.cytemex.swing.image.DrawOnLabel;
import net.cytemex.swing.image.DrawnShapeEvent;
import net.cytemex.swing.image.NewShapeListener;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * JImageAreas as its main starts it, and the drawing label under it.
 */
public class JImageAreasTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void close() throws Exception
	{
		Gui.disposeAll();
	}

	/**
	 * The GIFs are blank RGB images, because only their size matters: each share is a shape's area
	 * against the image's area.
	 */
	private File gif(String name, int width, int height) throws Exception
	{
		File file = folder.newFile(name);
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "gif", file);
		return file;
	}

	/**
	 * Uses the default locale's percent format, so a share such as 0.25 compares in the form it is
	 * displayed, 25%.
	 */
	private static String percent(double share)
	{
		return NumberFormat.getPercentInstance().format(share);
	}

	/**
	 * Each figure is the label just before its caption in the same parent. The inner loop walks
	 * the row up to the caption, keeping the last component it saw.
	 */
	private static void assertShares(double red, double blue, double green, double rest) throws Exception
	{
		Gui.settle();
		String[] captions = { " Content (red)", " Navigation (blue)", " Advertising (green)", " Uncolored" };
		double[] shares = { red, blue, green, rest };
		for (int i = 0; i < captions.length; i++)
		{
			JLabel caption = (JLabel) Gui.find(JLabel.class, captions[i]);
			Component[] row = caption.getParent().getComponents();
			JLabel figure = null;
			for (int j = 0; row[j] != caption; j++)
			{
				figure = (JLabel) row[j];
			}
			assertEquals(captions[i], percent(shares[i]), figure.getText());
		}
	}

	@Test
	public void drawnAreasGiveTheShareOfEachColour() throws Exception
	{
		JImageAreas.main(new String[0]);
		AbstractButton open = (AbstractButton) Gui.find(AbstractButton.class, "Open...");
		Gui.choose(open, gif("page.gif", 200, 100));
		DrawOnLabel label = (DrawOnLabel) Gui.find(DrawOnLabel.class, null);

		Gui.click("Content");
		// Dragging from 0,0 to 100,50 covers a quarter of the 200 x 100 image: 5000 of 20000
		// pixels.
		Gui.drag(label, 0, 0, 100, 50);
		Gui.click("Navigation");
		// This drag runs from the lower right corner up to 100,50, so the corners may come in
		// either order. The blue rectangle takes the other quarter, leaving half uncoloured.
		Gui.drag(label, 200, 100, 100, 50);
		assertShares(0.25, 0.25, 0, 0.5);

		// move the blue one, then pick the red one and delete it
		Gui.click("Select");
		// Pressing inside the blue rectangle and dragging by -20,-5 moves it. Its size is
		// unchanged, and so are the shares.
		Gui.drag(label, 150, 75, 130, 70);
		assertShares(0.25, 0.25, 0, 0.5);
		// A press without movement selects the red rectangle unchanged, so Delete Rectangle
		// removes it and its quarter turns uncoloured.
		Gui.drag(label, 10, 10, 10, 10);
		Gui.click("Delete Rectangle");
		assertShares(0, 0.25, 0, 0.75);

		// a new image is measured at once: the blue 100 x 50 now covers all of it
		Gui.choose(open, gif("small.gif", 100, 50));
		// The blue shape's 100 x 50 = 5000 pixels against the new image's 100 x 50 = 5000 gives
		// 100%, so the shapes carry over to the new image.
		assertShares(0, 1, 0, 0);
	}

	@Test
	public void embeddedExitClosesTheWindowAndTellsTheListenerWithoutEndingTheJvm() throws Exception
	{
		// A Vector collects the notices so the test thread can read what the event thread added.
		final Vector heard = new Vector();
		// The GUI is built on the event thread and given a listener in place of main's setup, so
		// Exit must not end the JVM that runs these checks.
		Gui.onEdt(new Runnable()
		{
			public void run()
			{
				new ImageAreasGUI(new ExitListener()
				{
					public void exiting()
					{
						heard.add("exiting");
					}
				});
			}
		});
		Component exit = Gui.find(AbstractButton.class, "Exit");
		Gui.click("Exit");
		// Exactly one notice arrives, and the frame is no longer displayable, so it was disposed
		// while the test went on running.
		assertEquals(1, heard.size());
		assertFalse(SwingUtilities.getWindowAncestor(exit).isDisplayable());
	}

	@Test
	public void labelTellsOfNewChangedAndDeletedShapes() throws Exception
	{
		final Vector heard = new Vector();
		final DrawOnLabel label = new DrawOnLabel();
		label.addNewShapeListener(new NewShapeListener()
		{
			public void newShapeCreated(DrawnShapeEvent e)
			{
				heard.add(e);
			}
		});
		label.addChangeShapeListener(new ChangeShapeListener()
		{
			public void shapeChanged(DrawnShapeEvent e)
			{
				heard.add(e);
			}
		});
		label.addDeleteShapeListener(new DeleteShapeListener()
		{
			public void deletedShape(DrawnShapeEvent e)
			{
				heard.add(e);
			}
		});

		// shapes read from elsewhere are not news
		label.addRectangle(100, 100, 10, 10);
		assertEquals(0, heard.size());

		// a rectangle from corner to corner, in the default colour
		Gui.drag(label, 30, 40, 10, 20);
		assertEquals(1, heard.size());
		DrawnShapeEvent made = (DrawnShapeEvent) heard.get(0);
		assertSame(label, made.getSource());
		assertTrue(made.getDrawnShape().isRectangle());
		// Corners 30,40 and 10,20 are normalised to x 10, y 20, width 20 and height 20.
		assertEquals(new Rectangle(10, 20, 20, 20), made.getDrawnShape().getBoundingBox());
		// The default colour is the Color.red instance itself, and a newly drawn shape has no
		// original.
		assertSame(Color.red, made.getDrawnShape().getColor());
		assertNull(made.getOriginalDrawnShape());

		// a circle from its centre to its rim
		label.setShape(2);
		Gui.drag(label, 50, 50, 50, 60);
		DrawnShapeEvent circle = (DrawnShapeEvent) heard.get(1);
		assertTrue(circle.getDrawnShape().isCircle());
		// Centre 50,50 and rim 50,60 give radius 10, so the box starts at 40,40 with side 20.
		assertEquals(new Rectangle(40, 40, 20, 20), circle.getDrawnShape().getBoundingBox());

		// a click without a drag draws nothing
		label.setShape(1);
		Gui.drag(label, 5, 5, 5, 5);
		assertEquals(2, heard.size());

		// move: the event carries the shape as it was, as a separate shape
		label.setShape(3);
		// Pressing inside the rectangle at 15,25 and releasing at 20,35 shifts it by 5,10, from
		// 10,20 to 15,30.
		Gui.drag(label, 15, 25, 20, 35);
		DrawnShapeEvent moved = (DrawnShapeEvent) heard.get(2);
		// The event's shape is the live shape first drawn, while the original is a separate copy
		// that keeps the old box.
		assertSame(made.getDrawnShape(), moved.getDrawnShape());
		assertEquals(new Rectangle(15, 30, 20, 20), moved.getDrawnShape().getBoundingBox());
		assertNotSame(moved.getDrawnShape(), moved.getOriginalDrawnShape());
		assertEquals(new Rectangle(10, 20, 20, 20), moved.getOriginalDrawnShape().getBoundingBox());

		// resize by the lower right corner of the selected shape
		Gui.drag(label, 35, 50, 45, 55);
		assertEquals(new Rectangle(15, 30, 30, 25), ((DrawnShapeEvent) heard.get(3)).getDrawnShape().getBoundingBox());

		// a circle stays round when resized
		Gui.drag(label, 45, 45, 45, 45);
		// The circle's lower right corner is 60,60. Releasing at 70,64 offers 10 across and 4
		// down, but the box grows equally by the larger change, from 20 to 30 on both sides.
		Gui.drag(label, 60, 60, 70, 64);
		assertEquals(new Rectangle(40, 40, 30, 30), ((DrawnShapeEvent) heard.get(4)).getDrawnShape().getBoundingBox());

		// a click that does not move the shape changes nothing
		Gui.drag(label, 50, 50, 50, 50);
		assertEquals(5, heard.size());

		// a click beside every shape selects none, and nothing is deleted
		Gui.drag(label, 90, 5, 90, 5);
		label.deleteSelectedShape();
		assertEquals(5, heard.size());

		// 20,40 lies inside the rectangle now spanning 15,30 to 45,55, so it is selected. Deleting
		// it sends one event carrying that same shape and leaves two of the three shapes.
		Gui.drag(label, 20, 40, 20, 40);
		label.deleteSelectedShape();
		DrawnShapeEvent deleted = (DrawnShapeEvent) heard.get(5);
		assertSame(made.getDrawnShape(), deleted.getDrawnShape());
		assertEquals(2, java.util.Collections.list(label.getShapes()).size());
	}
}
