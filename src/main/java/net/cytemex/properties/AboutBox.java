/*
 * Builds and shows a modal about dialog for the program, reached through the AboutListener
 * callback. setup must run first: it builds the dialog once, with a header label, an image loaded
 * as a class resource, a footer label, a separator and a Close button, and then packs it. show
 * centres the packed dialog on a given point, clamps it to the screen and displays it. Both the
 * Close button and the window's close box only hide the dialog, so the same built instance can be
 * shown again.
 */
package net.cytemex.properties;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import net.cytemex.swing.menu.AboutListener;

public class AboutBox
  implements AboutListener
{
  /**
   * Created on the first instance() call and returned by every later call.
   */
  private static AboutBox instance_ = null;

  private static final String HEAD_IMAGE_ = "BobHead.gif";
  private boolean             initialized_ = false;
  private JDialog             dialog_ = null;
  /**
   * While true, show keeps the size computed by setup's pack; when false, show repacks before
   * measuring.
   */
  private boolean             setSize_ = true;
  
  public static AboutBox instance()
  {
    if (instance_ == null) instance_ = new AboutBox();
    return instance_;
  }

  public void setup(JFrame frame, String programName)
  {
    // The guard makes later calls do nothing, so the frame and title from the first call are kept
    // and no component is added twice.
    if (!initialized_) {
      dialog_ = new JDialog(frame, programName, true);
      // The close box is routed to the listener below, which hides rather than disposes, so the
      // built dialog stays reusable.
      dialog_.setDefaultCloseOperation( javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
      dialog_.addWindowListener( new WindowAdapter() {
          public void windowClosing(WindowEvent e) {
            dialog_.hide();
          }
        });

      // Layout for top container
      GridBagLayout gbLayout = new GridBagLayout();
      // One constraints object is reused for every component, and its values carry over, so each
      // component sets every field again; insets are the exception and are reset explicitly before
      // panel2.
      GridBagConstraints cons = new GridBagConstraints();
      
      Container cont = dialog_.getContentPane();
      // The same GridBagLayout serves the content pane and both panels, which works because it
      // stores constraints per component.
      cont.setLayout(gbLayout);

      // Panel for message, image, etc.
      JPanel panel1 = new JPanel(gbLayout);
      
      cons.gridx = 0;
      cons.gridy = 0;
      cons.gridwidth = 1;
      cons.gridheight = 1;
      cons.fill = GridBagConstraints.HORIZONTAL;
      cons.weightx = 1.0;
      cons.weighty = 1.0;
      cons.anchor = GridBagConstraints.NORTHWEST;
      
      gbLayout.setConstraints(panel1, cons);
      cont.add(panel1);
      
      // Panel 1, first row, Label with message.
      JLabel header = null;
      header = new JLabel("A program to display java system properties and allow copy operations.");
      cons.gridx = 0;
      cons.gridy = 0;
      cons.gridwidth = 1;
      cons.gridheight = 1;
      cons.fill = GridBagConstraints.HORIZONTAL;
      cons.weightx = 1.0;
      cons.weighty = 1.0;
      cons.anchor = GridBagConstraints.NORTHWEST;
      gbLayout.setConstraints( header, cons );
      panel1.add( header );
      
      // Panel 1, second row, Image.
      
      Class cl = getClass();
      
      // The image file is resolved relative to this class's package on the classpath.
      ImageIcon icon = new ImageIcon( cl.getResource(HEAD_IMAGE_), "This is Alex");
      JLabel label = new JLabel(icon);
      cons.gridx = 0;
      cons.gridy = 1;
      cons.gridwidth = 1;
      cons.gridheight = 1;
      cons.fill = GridBagConstraints.NONE;
      cons.weightx = 1.0;
      cons.weighty = 1.0;
      cons.anchor = GridBagConstraints.CENTER;
      gbLayout.setConstraints(label, cons);
      panel1.add(label);
      
      // Panel 1, third row, a message label.
      JLabel footer = null;
      footer = new JLabel("These programs were written by Alex Moreno");
      cons.gridx = 0;
      cons.gridy = 2;
      cons.gridwidth = 1;
      cons.gridheight = 1;
      cons.fill = GridBagConstraints.HORIZONTAL;
      cons.weightx = 1.0;
      cons.weighty = 1.0;
      cons.anchor = GridBagConstraints.NORTH;
      gbLayout.setConstraints( footer, cons );
      panel1.add( footer );

      // Separator between panel1 and panel2.
      JSeparator separator = null;
      separator = new JSeparator();

      cons.gridx = 0;
      // Row 1 of the content pane, between panel1 at row 0 and panel2 at row 2.
      cons.gridy = 1;
      cons.gridwidth = 1;
      cons.gridheight = 1;
      cons.fill = GridBagConstraints.HORIZONTAL;
      cons.weightx = 1.0;
      cons.weighty = 1.0;
      cons.insets = new Insets(3, 3, 3, 3);
      cons.anchor = GridBagConstraints.NORTHWEST;
      gbLayout.setConstraints(separator, cons);
      cont.add(separator);

      // Panel for button to close dialog.
      JPanel panel2 = new JPanel(gbLayout);
      
      cons.gridx = 0;
      cons.gridy = 2;
      cons.gridwidth = 1;
      cons.gridheight = 1;
      cons.fill = GridBagConstraints.NONE;
      cons.weightx = 1.0;
      cons.weighty = 1.0;
      // Clears the 3-pixel insets set for the separator, which would otherwise carry over to
      // panel2 and the Close button.
      cons.insets = new Insets(0, 0, 0, 0);
      cons.anchor = GridBagConstraints.CENTER;
      gbLayout.setConstraints(panel2, cons);
      cont.add(panel2);
      
      // Panel 2, Close button.
      JButton close = new JButton("Close");
      close.addActionListener( new ActionListener()
        {
          public void actionPerformed(ActionEvent ae)
          {
            dialog_.hide();
          }
        });
      cons.gridx = 0;
      cons.gridy = 0;
      cons.gridwidth = 1;
      cons.gridheight = 1;
      cons.fill = GridBagConstraints.NONE;
      cons.weightx = 1.0;
      cons.weighty = 1.0;
      cons.anchor = GridBagConstraints.CENTER;
      gbLayout.setConstraints(close, cons);
      panel2.add(close);

      initialized_ = true;
      // Sizes the dialog to its contents once; show uses this size while setSize_ is true.
      dialog_.pack();
    }
  }

  /**
   * Centres the dialog on (x, y) in screen coordinates and then clamps it to the screen. Example:
   * a 300x200 dialog on a 1024x768 screen with x=1000, y=100 gives newX=850, clamped to 724, and
   * newY=0. setup must run first, because dialog_ is null until then. The dialog is modal, so the
   * final show blocks until it is hidden.
   */
  public void show(int x, int y)
  {
    if (!setSize_) dialog_.pack();
    Dimension dialogSize = dialog_.getSize();
    Toolkit t = Toolkit.getDefaultToolkit();
    Dimension d = t.getScreenSize();
    int newX = x-(dialogSize.width/2);
    int newY = y-(dialogSize.height/2);
    if (newX < 0) newX = 0;
    else if (newX > d.width-dialogSize.width) newX = d.width-dialogSize.width;
    if (newY < 0) newY = 0;
    else if (newY > d.height-dialogSize.height) newY = d.height-dialogSize.height;
    dialog_.setLocation(new Point(newX, newY));
    dialog_.show();
  }

  // From net.cytemex.swing.menu.AboutListener
  public void about()
  {
    // Centring on (0, 0) gives negative coordinates, and the clamping turns these into the
    // top-left corner of the screen.
    show(0, 0);
  }
}
