package net.cytemex.fffields;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.help.CSH;

/**
 * A ruler to display where the field separators are on the line.
 */
public class FFCharacterRuler extends CharacterRuler
{

    // The resource id to bring up the help for this object.
    private static final String _helpId = "FFCharacterRuler";

    /**
     * Constructor.
     */
    public FFCharacterRuler()
    {
        // Cheezy help setup.
        CSH.setHelpIDString(this, _helpId);
    }

    /**
     * If the browser clears the contents of the displayField, we are of course
     * to clear ourselves.
     */
    public void clear()
    {
        // With a null model, only the base ruler is painted until updateColumns is called again.
        separatorModel_ = null;
        repaint();
    }

    /**
     * Install my model.
     */
    public void updateColumns(FFSeparatorModel model)
    {
        separatorModel_ = model;
        repaint();
    }

    /**
     * Display ourselves (and the triangles we contain!).
     * @param g the graphics context to display ourselves on.
     */
    protected void paintMyself_(Graphics g)
    {
        super.paintMyself_(g);

        // If we have a selected separator model, go through the information it
        // contains and display a triangle for each separator.
        if (separatorModel_ != null)
        {
            // Grab the current color and font so that we can set them back for
            // the next guy in the chain.
            Color oldColor = g.getColor();
            Font oldFont = g.getFont();

            // Use our own color and such for setup.
            g.setColor(getRulerColor());
            g.setFont(getDisplayFont());
            int y = calculateHeightOfArea() + getOffset();
            int char_count;
            int x = 0, chars = 0;
            int fullWidth = getFullWidth();
            int charWidth = getCharacterWidth();

            // This uses the same tick positions as the base class, so the triangles land exactly
            // on its tick marks.
            char_count = getFullWidth() / charWidth;
            x = 0;
            for (int i = 1; i < char_count; i++)
            {
                x += charWidth;
                int y1 = getDisplayFontHeight() + (2 * getTickMargin());

                // See if we have a FFSeparator object for this guy.   If we do
                // have one of the "special" characters, place it on the line we
                // just displayed.
                FFSeparator sep = separatorModel_.findSeparator(i);
                if (sep != null)
                {
                    drawTriangle(g, x, y);
                }
            }

            FFSeparator sep = separatorModel_.getSelectedSeparator();
            if (sep != null)
            {
                g.setColor(getSelectedColor());
                // The selected separator is repainted in the selected colour at its pixel
                // location, drawn over any triangle already at that column.
                drawTriangle(g, sep.getColumnLocation() * charWidth, y);
            }

            // Put things back the way they were before.
            g.setColor(oldColor);
            g.setFont(oldFont);
        }
    }

    // We need to keep track of the set of separators that we need to display
    // as triangles.
    private FFSeparatorModel separatorModel_ = null;
}
