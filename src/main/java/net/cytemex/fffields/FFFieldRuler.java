/*
 * Places an FFCharacterRuler in a scroll pane whose bars are never shown, and forwards listener
 * registration, clearing, font, column and width calls to it. The view moves only through
 * setHorizontalScrollLocation, which sets the viewport's x position.
 */
package net.cytemex.fffields;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * GUI with a ruler to measure character offsets.
 */
public class FFFieldRuler extends JPanel
{
  private Font charFont_= null;
  private Font numberFont_= null;

  private int numberSize_= 9;
  private int numberHeight_= 0;

  private FFCharacterRuler drawingArea_= null;

  private JScrollPane scrollPane_= null;

  //--------------------------------------------------------------------------

  public FFFieldRuler()
  {
    numberFont_= new Font("SansSerif", Font.PLAIN, numberSize_);
    Toolkit tk= Toolkit.getDefaultToolkit();
    FontMetrics fm= tk.getFontMetrics(numberFont_);
    // Line height of the 9-point sans-serif number font: ascent plus descent plus leading.
    numberHeight_= fm.getAscent() + fm.getDescent() + fm.getLeading();
    
    drawingArea_= new FFCharacterRuler();
    scrollPane_= new JScrollPane(drawingArea_);
    scrollPane_.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    scrollPane_.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);

    // Set up the GridBag with the components

    GridBagLayout gbl= new GridBagLayout();
    GridBagConstraints gbc= new GridBagConstraints();

    setLayout(gbl);

    gbc.gridx= 0; gbc.gridy= 0;			// Component position
    gbc.gridwidth= 1; gbc.gridheight= 1;	// # cells (0=remainder,not1)
    gbc.fill= GridBagConstraints.HORIZONTAL;	// What to do if too big/small
    // Horizontal fill anchored north-west lets the scroll pane take the panel's full width at the
    // top; extra height stays empty rather than stretching it.
    gbc.weightx= 1.0; gbc.weighty= 1.0;
    gbc.anchor= GridBagConstraints.NORTHWEST;	// ..NORTH, ..EAST, ...
    gbc.insets= new Insets(0,0,0,0); gbc.ipadx= 0; gbc.ipady= 0;
    gbl.setConstraints(scrollPane_, gbc);
    add(scrollPane_);
  }

  //--------------------------------------------------------------------------

  public void addFFFieldTextListener(FFFieldTextListener listener)
  {
    drawingArea_.addFFFieldTextListener(listener);
  }

  //--------------------------------------------------------------------------

  public void removeFFFieldTextListener(FFFieldTextListener listener)
  {
    drawingArea_.removeFFFieldTextListener(listener);
  }

  //--------------------------------------------------------------------------

  public void clear()
  {
    drawingArea_.clear();
  }

  //--------------------------------------------------------------------------

  public void setCharacterFont(Font font)
  {
    drawingArea_.setCharacterFont(font);
    // The panel is repainted after the ruler takes the new font.
    repaint();
  }

  //--------------------------------------------------------------------------

  public void setHorizontalScrollLocation(int val)
  {
    Point loc= scrollPane_.getViewport().getViewPosition();
    // The viewport is left alone when x already matches, and y keeps its value.
    if(loc.x != val) {
      loc.x= val; scrollPane_.getViewport().setViewPosition(loc);
    }
  }

  //--------------------------------------------------------------------------

  public void updateColumns(FFSeparatorModel model)
  {
    drawingArea_.updateColumns(model);
  }

  //--------------------------------------------------------------------------

  public void setRulerWidth(int width)
  {
    // The view size is read before the ruler's width changes and written back after, so the
    // viewport's view keeps its earlier size.
    Dimension dim= scrollPane_.getViewport().getViewSize();
    drawingArea_.setWidthOfArea(width);
    scrollPane_.getViewport().setViewSize(dim);
  }

  //--------------------------------------------------------------------------

}
