package net.cytemex.fffields;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

import net.cytemex.swing.FontManager;

/**
 * An extremely generic ruler that's meant for visually displaying the number of
 * characters in a document.
 * Markers are kept for every <code>MARKER_EVERY</code> columns
 */
public class CharacterRuler extends JPanel
{

    // These modifiers represent various attributes of how this class performs.
    // The height of the "tick" marks.
    private static final int TICK_HEIGHT = 1;

    // The amount of vertical blank space between the "ticks" and the display
    // text.
    private static final int TICK_MARGIN = 1;

    // The size of the text that appears along the number columns.
    private static final int DISP_FONT_SIZE = 8;

    // The width to make lines and ticks.
    private static final int LINE_WIDTH = 1;

    // Show number markers every this many spaces.
    private static final int MARKER_EVERY = 10;

    // The color to use.
    private static final Color RULER_COLOR = Color.black;

    // The color for the triangle when something has been selected.
    private static final Color SELECTED_COLOR = Color.gray;

    // The amount of space between the ruler and the triangle.
    private static final int OFFSET = 3;

    /**
     * Constructor.
     */
    public CharacterRuler()
    {
        // Create the display font and figure out how big its height is.
        // The width is determined at the time of paintComponent() because it will
        // vary dynamically.  It's also not that big of a deal to figure out.
        int ascent;
        // The ascent alone is used as the height of the number text, so descenders of the numbers
        // are not given room.
        dispFont_ = FontManager.instance().getFont("SansSerif", Font.PLAIN, DISP_FONT_SIZE);
        FontMetrics fMetric = Toolkit.getDefaultToolkit().getFontMetrics(dispFont_);
        ascent = fMetric.getAscent();
        dispFontHeight_ = ascent;

        // The height is fixed at construction from the display font. Changing the character font
        // later does not change the height.
        setHeightOfArea_(calculateHeightOfArea());

        // Setup listeners.
        MyMouseListener ml = new MyMouseListener();
        addMouseListener(ml);
        addMouseMotionListener(ml);
        // The listener list is created after the mouse listeners are added. No events can arrive
        // before the constructor returns, so fireClick_ never sees a null list.
        clickListenerList_ = new EventListenerList();
    }

    /**
     * Add a listener for our click events.
     * @param li the listener to add.
     */
    public void addFFFieldTextListener(FFFieldTextListener li)
    {
        clickListenerList_.add(FFFieldTextListener.class, li);
    }

    /**
     * Remove a listener for our click events.
     * @param li the listener to remove.
     */
    public void removeFFFieldTextListener(FFFieldTextListener li)
    {
        clickListenerList_.remove(FFFieldTextListener.class, li);
    }

    /**
     * We have to take care of painting ourselves when asked.
     */
    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        paintMyself_(g);
    }

    /**
     * Tell me about the font I'm to use for the characters.
     * @param f the font to use.
     */
    public void setCharacterFont(Font f)
    {
        FontMetrics fMetric;

        charFont_ = f;

        fMetric = Toolkit.getDefaultToolkit().getFontMetrics(charFont_);
        // The width of "w" is taken as the width of every column, so the ruler only lines up with
        // monospaced fonts. Until this method is called, charWidth_ is -1.
        charWidth_ = fMetric.stringWidth("w");
    }

    /**
     * Tell me how much space I can take up.  We did very dynamic font resizing.
     * @param width the number of pixels that can be used.
     */
    public void setWidthOfArea(int width)
    {
        Dimension dim = null;
        // All four sizes are set so that layout managers which honour minimum, maximum or
        // preferred size all keep the same width.
        fullWidth_ = width;
        dim = getSize();
        dim.width = fullWidth_;
        setSize(dim);
        dim = getMinimumSize();
        dim.width = fullWidth_;
        setMinimumSize(dim);
        dim = getMaximumSize();
        dim.width = fullWidth_;
        setMaximumSize(dim);
        dim = getPreferredSize();
        dim.width = fullWidth_;
        setPreferredSize(dim);
    }

    /**
     * So far the only thing that is done with this class.
     */
    public void clear()
    {
        repaint();
    }

    /**
     * Actually display ourselves.
     * @param g the place to display ourselves.
     */
    protected void paintMyself_(Graphics g)
    {
        // Grab current graphics parameters.
        Color oldColor = g.getColor();
        Font oldFont = g.getFont();
        int x, y, show;
        FontMetrics fMetric = null;
        String numS = null;

        // Setup for our drawing.
        g.setColor(RULER_COLOR);
        g.setFont(dispFont_);

        // The y location never changes.
        y = calculateHeightOfArea() - LINE_WIDTH;

        // Show the horizontal line.
        g.drawLine(0, y, fullWidth_, y);

        // Show the tick marks and numbers.
        show = charWidth_;
        x = 0;
        int char_count = fullWidth_ / show;
        // Ticks run from column 1 to char_count - 1. For example, a width of 95 and a char width
        // of 8 give char_count 11, so ticks 1 to 10 are drawn at x = 8 to 80.
        for (int i = 1; i < char_count; i++)
        {
            x += show;
            int y1 = dispFontHeight_ + TICK_MARGIN + TICK_HEIGHT;

            // A number is centred over every tenth tick. For example, "10" with a 10-pixel text
            // width is drawn starting 5 pixels left of its tick.
            if ((i >= MARKER_EVERY) && (i % MARKER_EVERY == 0))
            {
                numS = String.valueOf(i);
                fMetric = Toolkit.getDefaultToolkit().getFontMetrics(dispFont_);
                int myStringWidth = fMetric.stringWidth(numS);
                int neededSpace = myStringWidth / 2;
                g.drawString(numS,
                             x - neededSpace,
                             dispFontHeight_ + TICK_MARGIN);
            }
            g.drawLine(x, y1, x, y);
        }

        // Put things back the way they were before.
        g.setColor(oldColor);
        g.setFont(oldFont);
    }

    /**
     * Note: Do not overload this function or things like saving the size and
     * such will become difficult.
     * @return the font we're using to display ourselves.
     */
    protected Font getDisplayFont()
    {
        return dispFont_;
    }

    /**
     * Note: Do not overload this function or things like saving the size and
     * such will become difficult.
     * @return the font that we're using to base our ruler measurements around.
     */
    protected Font getCharacterFont()
    {
        return charFont_;
    }

    /**
     * Note: Do not overload this function or things like saving the size and
     * such will become difficult.
     * @return how much horizontal space that we have to work with.
     */
    protected int getFullWidth()
    {
        return fullWidth_;
    }

    /**
     * Note: Do not overload this function or things like saving the size and
     * such will become difficult.
     * @return the horizontal width for a single character.
     */
    protected int getCharacterWidth()
    {
        return charWidth_;
    }

    /**
     * @return How much actual height we're using for our painting.
     */
    protected int calculateHeightOfArea()
    {
        // The area is one tick height taller than the ticks themselves, which reach down to
        // dispFontHeight_ + TICK_MARGIN + TICK_HEIGHT.
        return dispFontHeight_ + TICK_MARGIN + 2 * TICK_HEIGHT;
    }

    /**
     * @return the color to use when drawing the ruler.
     */
    protected Color getRulerColor()
    {
        return RULER_COLOR;
    }

    /**
     * @return the offset between the ruler and it's inset.
     */
    protected int getOffset()
    {
        return OFFSET;
    }

    /**
     * Note: Do not overload this function or things like saving the size and
     * such will become difficult.
     * @return amount of blank space at the bottom of the numbers.
     */
    protected int getTickMargin()
    {
        return TICK_MARGIN;
    }

    /**
     * Note: Do not overload this function or things like saving the size and
     * such will become difficult.
     * @return the height of the font.
     */
    protected int getDisplayFontHeight()
    {
        return dispFontHeight_;
    }

    /**
     * Get the color for selected objects.
     * @return the color usually used for selected objects.
     */
    protected Color getSelectedColor()
    {
        return SELECTED_COLOR;
    }

    /**
     * Draw a triangle with the tip at the specified location.
     * @param g the graphics context to use.
     * @param x the x location of the point of the triangle.
     * @param y the y location of the point of the triangle.
     */
    protected void drawTriangle(Graphics g, int x, int y)
    {
        // The tip is at (x, y), with the base 6 pixels above and 6 pixels wide, so the triangle
        // points down onto the ruler line from the tick area.
        int[] corners = new int[3];
        int[] ordinates = new int[3];

        corners[0] = x;
        corners[1] = x - 3;
        corners[2] = x + 3;
        ordinates[0] = y - 6;
        ordinates[1] = y;
        ordinates[2] = y;
        g.fillPolygon(corners, ordinates, 3);
    }

    /**
     * Draw a triangle outline with the tip at the specified location.
     * @param g the graphics context to use.
     * @param x the x location of the point of the triangle.
     * @param y the y location of the point of the triangle.
     */
    protected void drawTriangleOutline(Graphics g, int x, int y)
    {
        int[] corners = new int[3];
        int[] ordinates = new int[3];

        corners[0] = x;
        corners[1] = x - 3;
        corners[2] = x + 3;
        ordinates[0] = y - 6;
        ordinates[1] = y;
        ordinates[2] = y;
        g.drawPolygon(corners, ordinates, 3);
    }

    /**
     * Tell me about the amount of space I can take up.  We did very dynamic
     * font resizing.
     * @param height the number of vertical pixels that can be used.
     */
    private void setHeightOfArea_(int height)
    {
        Dimension dim = null;
        dim = getSize();
        dim.height = height;
        setSize(dim);
        dim = getMinimumSize();
        dim.height = height;
        setMinimumSize(dim);
        dim = getMaximumSize();
        dim.height = height;
        setMaximumSize(dim);
        dim = getPreferredSize();
        dim.height = height;
        setPreferredSize(dim);
    }

    // The height of the number display font.
    private int dispFontHeight_ = -1;

    // The width of the characters for all of our display purposes.
    private int charWidth_ = -1;

    // Our full width.
    private int fullWidth_ = -1;

    // The character font used by the document.
    private Font charFont_ = null;

    // Our font.
    private Font dispFont_ = null;

    // Our click listeners.
    private EventListenerList clickListenerList_ = null;

    /**
     * Gross little class for interfacing with the mouse.
     */
    private class MyMouseListener implements MouseListener,
            MouseMotionListener
    {
        /**
         * Constructor.
         */
        public MyMouseListener()
        {
        }

        /**
         * @see MouseMotionListener#mouseDragged
         */
        public void mouseDragged(MouseEvent e)
        {
            // In the type codes fired here, 0 is release, 1 is press, 2 is drag, 3 is exit and 4
            // is enter. Exit and enter send -1 for line, column and clicks.
            fireClick_(getColumnNumber_(e),
                       getColumnLocation_(e),
                       e.getClickCount(),
                       2);
            e.consume();
        }

        /**
         * @see MouseMotionListener#mouseMoved
         */
        public void mouseMoved(MouseEvent e)
        {
            e.consume();
        }

        /**
         * @see MouseListener#mouseClicked
         */
        public void mouseClicked(MouseEvent e)
        {
            e.consume();
        }

        /**
         * @see MouseListener#mouseEntered
         */
        public void mouseEntered(MouseEvent e)
        {
            fireClick_(-1, -1, -1, 4);
            e.consume();
        }

        /**
         * @see MouseListener#mouseExited
         */
        public void mouseExited(MouseEvent e)
        {
            fireClick_(-1, -1, -1, 3);
            e.consume();
        }

        /**
         * @see MouseListener#mousePressed
         */
        public void mousePressed(MouseEvent e)
        {
            fireClick_(getColumnNumber_(e),
                       getColumnLocation_(e),
                       e.getClickCount(),
                       1);
            e.consume();
        }

        /**
         * @see MouseListener#mouseReleased
         */
        public void mouseReleased(MouseEvent e)
        {
            fireClick_(getColumnNumber_(e),
                       getColumnLocation_(e),
                       e.getClickCount(),
                       0);
            e.consume();
        }

        /**
         * Event handling boilerplate...get all our listeners, create an event
         * to "fire" at them, and fire it.
         * @param line the line number where this took place.
         * @param startCol the column value where this click took place.
         * @param clicks the number of clicks that took place.
         * @param type the type of event that took place.
         */
        private void fireClick_(int line, int startCol, int clicks, int type)
        {
            Object[] listeners = clickListenerList_.getListenerList();
            FFFieldTextEvent me = null;

            // Process the listeners last to first, notifying those that are
            // interested in this event.
            for (int i = listeners.length - 2; i >= 0; i -= 2)
            {
                if (listeners[i] == FFFieldTextListener.class)
                {
                    if (me == null)
                        me = new FFFieldTextEvent(line, startCol, clicks, type);
                    ((FFFieldTextListener) listeners[i + 1]).click(me);
                }
            }
        }

        /**
         * Given a mouse event, figure out what column we're at.
         * @param e the mouse event of interest.
         * @return the column location of the mouse event.
         */
        private int getColumnLocation_(MouseEvent e)
        {
            // This returns a pixel x snapped to the nearest column boundary, not a column index.
            return getColumnNumber_(e) * charWidth_;
        }

        /**
         * Given a mouse event, figure out what column we're at.
         * @param e the mouse event of interest.
         * @return the column number of the mouse event.
         */
        private int getColumnNumber_(MouseEvent e)
        {
            int col = -1;
            Point p = e.getPoint();
            int x = p.x;

            // With charWidth_ at its initial -1, this still divides. Only a width of exactly 0
            // gives -1.
            if (charWidth_ != 0)
            {
                // Rounds to the nearest boundary, with ties going down. For example, with a width
                // of 8, x = 12 gives column 1, and x = 13 gives column 2.
                col = x / charWidth_;
                if (x % charWidth_ > charWidth_ / 2)
                    col++;
            }
            return col;
        }

    }
}
