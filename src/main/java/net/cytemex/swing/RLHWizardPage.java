package net.cytemex.swing;

import jas.util.JASWizardPage;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;

/**
 * This is a "fixed" version of the JASWizardPage that allows for
 * changing of the second label if wanted.
 */
public class RLHWizardPage extends JASWizardPage
{
  //////////////////////////////////////////////////////////////////////////////
  // PUBLIC CONSTRUCTORS

  /**
   *	Sets up Wizard look independent of subclass.  Used by subclasses.
   *  @param headerText if non-null used as header text for this page
   *  @param iconImage if non-null used as an image for this page
   *  @param descText if non-null used as description text for this page
   */
  public RLHWizardPage(String headerText, ImageIcon iconImage,String descText)
  {
	// The page itself uses a GridBagLayout, and the same layout object is shared with panel_
	// below.
	super(new GridBagLayout());

	 int padAmount = 10;
    
    JLabel aLabel = null;
	 GridBagLayout gridbag = (GridBagLayout)this.getLayout();
	 GridBagConstraints constraints = new GridBagConstraints();  
    panel_ = new JPanel(gridbag);

    // Grid positions start at 1; frontGridPos is the column, depthGridPos the row, and each
    // section advances them as it places components.
    int frontGridPos = 1;
    int depthGridPos = 1;

    //
    // Handle the iconImage if there is one
    //
    if( iconImage != null )
    {
      // The icon spans every row that will follow it: two for header and separator, one for the
      // description, one for the content panel. With all three texts present it spans 4 rows.
      int numDepthGrids = 0;
      if( headerText != null )
        numDepthGrids +=2;
      if( descText != null )
        numDepthGrids++;

      // one more row for the content panel
      numDepthGrids++;
      
		aLabel = new JLabel(iconImage);
      aLabel.setBorder(
		  new CompoundBorder(new EmptyBorder(5,5,5,5),
									new SoftBevelBorder(BevelBorder.RAISED)));

		constraints.gridx = frontGridPos;
		constraints.gridy = depthGridPos;
		constraints.weightx = ((double)0.0);
		constraints.weighty = ((double)0.0);
      constraints.gridheight = numDepthGrids;
		constraints.fill = GridBagConstraints.NONE;
		gridbag.setConstraints(aLabel, constraints);
		this.add(aLabel);
      // Everything after the icon goes in the next column to its right.
      frontGridPos++;

      // Reset so later components occupy a single row; constraints is reused for every component.
      constraints.gridheight = 1;
    }

    //
    // Handle the headerText if there is one
    //
    if( headerText != null )
    {
      aLabel = new JLabel(headerText);
      aLabel.setFont(FontManager.instance().getFont(FONT_NAME, Font.BOLD, FONT_SIZE));

      constraints.gridx = frontGridPos;
      constraints.gridy = depthGridPos;
      constraints.weightx = ((double)1.0);
      constraints.weighty = ((double)0.0);
      // ipadx is set here and never reset, so it carries over to the separator, the description
      // and the content panel.
      constraints.ipadx = padAmount;
      constraints.fill = GridBagConstraints.HORIZONTAL;
		gridbag.setConstraints(aLabel, constraints);
		this.add(aLabel);
      depthGridPos++;
        
      JSeparator separator = new JSeparator();
      constraints.gridx = frontGridPos;
      constraints.gridy = depthGridPos;
      constraints.weightx = ((double)1.0);
      constraints.weighty = ((double)0.0);
      constraints.ipadx = padAmount;
      constraints.fill = GridBagConstraints.HORIZONTAL;
		gridbag.setConstraints(separator, constraints);
		this.add(separator);
      depthGridPos++;
    }

    //
    // Handle the descText if there is one
    //
    if( descText != null )
    {
      // label2_ is only created when descText is non-null; setSecondLabel relies on it existing.
      label2_ = new JTextArea(descText);

      // Set the label2_ to be the same font as the JLabels.
      // It doesn't make much sense that one font should have
      // these characteristics and the other not
      Font font = new JLabel().getFont();
      label2_.setFont(font);

      label2_.setBorder(new EmptyBorder(15,2,5,15));
      label2_.setWrapStyleWord(true);
      label2_.setEditable(false);
      label2_.setLineWrap(true);
      label2_.setOpaque(false);

      constraints.gridx = frontGridPos;
      constraints.gridy = depthGridPos;
      constraints.weightx = ((double)0.0);
      // The description takes a small share of extra vertical space; the content panel below takes
      // the larger share of 0.7.
      constraints.weighty = ((double)0.2);
      constraints.ipadx = padAmount;
      constraints.fill = GridBagConstraints.NONE;
		gridbag.setConstraints(label2_, constraints);
		this.add(label2_);
      depthGridPos++;
    } // descText != null

	 // The content panel always goes last, in the row after whatever header and description were
	 // added, and fills both directions.
	 constraints.gridx = frontGridPos;
	 constraints.gridy = depthGridPos;
	 constraints.weightx = ((double)0.0);
	 constraints.weighty = ((double)0.7);
 	 constraints.ipadx = padAmount;
	 constraints.fill = GridBagConstraints.BOTH;
	 gridbag.setConstraints(panel_, constraints);
	 this.add(panel_);
    
  }

  public JPanel getPanel() { return panel_; }

  /**
   * Replaces the description text. label2_ is null when the page was built with a null descText,
   * so this call then throws.
   */
  public void setSecondLabel(String text)
  {
    label2_.setText(text);
  }
    
  //////////////////////////////////////////////////////////////////////////////
  // PRIVATE MEMBERS

  private final static String FONT_NAME = "SansSerif";
  private final static int    FONT_SIZE = 18;
  
  private JPanel    panel_;
  private JTextArea label2_     = null;
  
} // end class RLHWizardPage
