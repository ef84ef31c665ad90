/*
 * A panel with three combo boxes for font family, style and size above a sample label; a selection
 * change, by the user or through the setters, rebuilds the label's font from the three current
 * selections. Item events from the boxes and the setFont methods all lead to _changeExample, which
 * reads the values back through the getters, so the getters decide how a selection becomes a Font.
 * getFontInstance hands the same three values to the shared FontManager.
 */
package net.cytemex.swing;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class FontSelector extends JPanel
{
   /**
    * Family names, filled by the first selector constructed and reused by every later instance, so
    * the graphics environment is queried only while this is still null.
    */
   private static String [] fontList_ = null;
   /**
    * The style items are these exact String objects; getFontStyle compares by reference, so an
    * item maps to a style only if it is one of these four constants.
    */
   private static final String PLAIN = new String ("Plain");
   private static final String BOLD = new String ("Bold");
   private static final String ITALIC = new String ("Italic");
   private static final String BOLD_ITALIC = new String ("Bold-Italic");

   private JComboBox fontName_ = null;
   private JComboBox fontStyle_ = null;
   private JComboBox fontSize_ = null;
   private JLabel    _example = null;

   public FontSelector () {

     super ();

     GridBagLayout gbag = new GridBagLayout ();
     GridBagConstraints constraints = new GridBagConstraints ();
     setLayout (gbag);

     final ItemListener itemListener = new ItemListener() {
        // Refresh the example only when a new item has been selected.
        public void itemStateChanged(ItemEvent evt) {
           if (evt.getStateChange() == ItemEvent.SELECTED) {
              _changeExample ();
           }
        }
     };

     fontName_ = new JComboBox<>();
     if (fontList_ == null) {
        fontList_ = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
     }
     if (fontList_ != null) {
        for(int i=0; i<fontList_.length ; i++) {
        	fontName_.addItem(fontList_[i]);
        }
     }
     // Row 1 holds the three boxes in columns 1 to 3. The same constraints object is reused, so a
     // field keeps its value until it is reset; for example, the gridwidth REMAINDER set for row 2
     // still applies to row 3.
     constraints.gridx = 1;
     constraints.gridy = 1;
     constraints.weightx = 1;
     constraints.weighty = 1;
     constraints.gridheight = 1;
     constraints.fill = GridBagConstraints.HORIZONTAL;
     constraints.anchor = GridBagConstraints.NORTHWEST;
     gbag.setConstraints(fontName_, constraints);
     add(fontName_);

     fontStyle_ = new JComboBox<>();
     fontStyle_.addItem (PLAIN);
     fontStyle_.addItem (BOLD);
     fontStyle_.addItem (ITALIC);
     fontStyle_.addItem (BOLD_ITALIC);
     constraints.gridx = 2;
     gbag.setConstraints(fontStyle_, constraints);
     add(fontStyle_);

     fontSize_ = new JComboBox<>();
     // Sizes are kept as decimal strings; getFontSize parses the selected one, and setFontSize
     // adds any missing size in the same form.
     fontSize_.addItem (new String ("8"));
     fontSize_.addItem (new String ("10"));
     fontSize_.addItem (new String ("12"));
     fontSize_.addItem (new String ("14"));
     fontSize_.addItem (new String ("18"));
     fontSize_.addItem (new String ("24"));
     constraints.gridx = 3;
     gbag.setConstraints(fontSize_, constraints);
     add(fontSize_);

     JLabel l = new JLabel ("Example: ");
     constraints.gridy = 2;
     constraints.gridx = 1;
     constraints.gridwidth = GridBagConstraints.REMAINDER;
     gbag.setConstraints(l, constraints);
     add(l);

     _example = new JLabel ("The Quick Brown Fox Jumps Over The Moon");
     constraints.gridy = 3;
     constraints.gridx = 1;
     constraints.gridwidth = GridBagConstraints.REMAINDER;
     gbag.setConstraints(_example, constraints);
     add(_example);

     // Register a listener for the combo boxes.
     fontName_.addItemListener(itemListener);
     // Registration comes after every box and the example label exist. Adding the first item to an
     // empty box selects it and fires an item event, which would otherwise reach _changeExample
     // before its fields are set. As a result, the example keeps its default font until the first
     // change.
     fontStyle_.addItemListener(itemListener);
     fontSize_.addItemListener(itemListener);
   }

   /**
    * Selects the first family whose name matches exactly and case-sensitively; with no match, the
    * selection and the example stay as they were. _changeExample is also called directly, because
    * reselecting the item that is already selected fires no event.
    */
   public void setFontName (String name) {
      ComboBoxModel model = (ComboBoxModel) fontName_.getModel ();
      for (int i = 0; i < model.getSize(); i++) {
         if (model.getElementAt(i).toString().compareTo (name) == 0) {
            fontName_.setSelectedItem (model.getElementAt (i));
            _changeExample ();
            break;
         }
      }
   }

   /**
    * Maps a java.awt.Font style value to the matching constant item: PLAIN 0, BOLD 1, ITALIC 2,
    * BOLD + ITALIC 3; any other value changes nothing.
    */
   public void setFontStyle (int style) {

      String fontStyle = null;

      switch (style) {
         case Font.PLAIN: fontStyle = PLAIN; break;
         case Font.BOLD: fontStyle = BOLD; break;
         case Font.ITALIC: fontStyle = ITALIC; break;
         case Font.BOLD + Font.ITALIC: fontStyle = BOLD_ITALIC; break;
     }
     if (fontStyle != null) {
        fontStyle_.setSelectedItem (fontStyle);
        _changeExample ();
     }
   }

   /**
    * Selects the item whose text equals the decimal form of size. If none matches, for example 16,
    * the string "16" is appended to the end of the list, outside numeric order, and selected, so a
    * later call with 16 finds it.
    */
   public void setFontSize (int size) {
      boolean found = false;
      String szTxt = String.valueOf (size);

      ComboBoxModel model = (ComboBoxModel) fontSize_.getModel ();
      for (int i = 0; i < model.getSize(); i++) {
         if (model.getElementAt(i).toString().compareTo (szTxt) == 0) {
            fontSize_.setSelectedItem (model.getElementAt (i));
            _changeExample ();
            found = true;
            break;
         }
      }
      if (!found) {
         fontSize_.addItem (szTxt);
         fontSize_.setSelectedItem (szTxt);
         _changeExample ();
      }
   }

   public String getFontName () {

      return ((String) fontName_.getSelectedItem ());
   }

   /**
    * Works by reference comparison, which matches because the box holds only the four constant
    * objects; -1 is returned if nothing matches.
    */
   public int getFontStyle () {

      int style = -1;
      String fontStyle = (String) fontStyle_.getSelectedItem ();
      if (fontStyle == PLAIN) {
         style = Font.PLAIN;
      }
      else if (fontStyle == BOLD) {
         style = Font.BOLD;
      }
      else if (fontStyle == ITALIC) {
         style = Font.ITALIC;
      }
      else if (fontStyle == BOLD_ITALIC) {
         style = Font.BOLD + Font.ITALIC;
      }
      return (style);
   }

   public int getFontSize () {

      // Parses the selected size string; the setters only ever insert String.valueOf of an int, so
      // the parse receives digits.
      return ((new Integer((String) fontSize_.getSelectedItem ())).intValue());
   }

   /**
    * Registers the current family, style and size with the shared FontManager, then asks it for
    * the font under the same three values.
    */
   public Font getFontInstance () {

      FontManager fm = FontManager.instance ();
      fm.addFont (getFontName (), getFontStyle (), getFontSize ());
      return (fm.getFont (getFontName (), getFontStyle (), getFontSize ()));
   }

   /**
    * Stand-alone demo that shows one selector preset to SansSerif in a frame and ends the JVM when
    * the window closes.
    */
   public static void main(String[] args) {
      try {
        UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
      }
      catch (Exception e) {
        System.out.println("Error loading L&F: " + e);
      }
      final WindowAdapter windowCloser = new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
            System.exit (0);
         }
      };
             JFrame frame = null;

     frame = new JFrame ("Test");
     frame.addWindowListener( windowCloser );

     frame.getAccessibleContext().setAccessibleDescription (
              "Select the time off you would like");

     JOptionPane.setRootFrame (frame);
      new Font ("Dialog", Font.PLAIN, 12);
      FontSelector _fontSelector = new FontSelector ();
      _fontSelector.setFontName ("SansSerif");
      frame.getContentPane().setLayout(new GridLayout(1,1));
      frame.getContentPane().add(_fontSelector);
      frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      frame.pack();
      frame.show();
      frame.validate();
      frame.repaint();

      Component c = (frame.getFocusTraversalPolicy ().
                    getDefaultComponent (frame));
      c.requestFocus();
   }

   /**
    * Builds the sample font from the three getters, then revalidates and repaints the label so the
    * new size and style show.
    */
   private void _changeExample () {
      _example.setFont (new Font (getFontName (),
                                  getFontStyle (),
                                  getFontSize ()));
      _example.validate ();
      _example.repaint ();
   }
}
