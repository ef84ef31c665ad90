/*
 * Holds one shared modal dialog that is built lazily. setup creates the dialog, its labels and its
 * Close button on the first call only. show centres the dialog on a given point and keeps it on
 * the screen. setup must run before show, because show uses the dialog that setup creates. Closing
 * the window or pressing Close hides the dialog instead of disposing it, so later calls reuse the
 * same dialog.
 */
package net.cytemex.imageAreas.gui;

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

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

public class AboutBox {
  /**
   * The single shared instance, created on the first instance() call; instance() takes no lock.
   */
  private static AboutBox instance_ = null;
  /**
   * Set at the end of the first setup, so later setup calls keep the first frame and title.
   */
  private boolean         initialized_ = false;
  private JDialog dialog_ = null;
  private boolean         shown_ = false;
  private boolean         setSize_ = false;

  public static AboutBox instance() {
    if (instance_ == null) {
      instance_ = new AboutBox();
    }
    return instance_;
  }

  /**
   * Builds the dialog once. Every later call returns at once and ignores the frame and title
   * passed.
   */
  public void setup(JFrame frame, String title) {
    JLabel label;

    if (initialized_ == false) {
      // The third argument makes the dialog modal, so dialog_.show() blocks its caller until the
      // dialog is hidden.
      dialog_ = new JDialog(frame, title, true);

      // With DO_NOTHING_ON_CLOSE the listener below decides what closing does: it hides the dialog
      // so it can be shown again.
      dialog_.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
      dialog_.addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent e) {
            dialog_.hide();
          }
      });

      GridBagLayout layout= new GridBagLayout();
      GridBagConstraints c= new GridBagConstraints();

      Container container = dialog_.getContentPane();
      container.setLayout(layout);

      JPanel top = new JPanel(layout);

      // One constraints object is reused for every component, so each field that matters is set
      // again before each setConstraints call. setConstraints copies the values, so later edits
      // don't change earlier components.
      c.gridx = 0;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.weightx = 1.0;
      c.weighty = 1.0;
      c.anchor = GridBagConstraints.NORTHWEST;
      layout.setConstraints(top, c);
      container.add(top);

      label = null;

      label = new JLabel("A set of programs to track the use of time.");
      c.gridx = 0;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.weightx = 1.0;
      c.weighty = 1.0;
      c.anchor = GridBagConstraints.NORTHWEST;
      layout.setConstraints(label, c);
      top.add(label);

      label = new JLabel("These programs were written by Jane Doe");
      c.gridx = 0;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.weightx = 1.0;
      c.weighty = 1.0;
      c.anchor = GridBagConstraints.NORTHWEST;
      layout.setConstraints(label, c);
      top.add(label);

      JSeparator separator = new JSeparator();
      c.gridx = 0;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.weightx = 1.0;
      c.weighty = 1.0;
      // These insets stay in c after the separator and are set back to zero for the bottom panel.
      c.insets = new Insets(3, 3, 3, 3);
      c.anchor = GridBagConstraints.NORTHWEST;
      layout.setConstraints(separator, c);
      container.add(separator);

      /*
       * Add the Close button.
       */
      JPanel bottom = new JPanel(layout);
      c.gridx = 0;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;
      // NONE keeps the panel at its preferred size, so the Close button is not stretched.
      c.fill = GridBagConstraints.NONE;
      c.weightx = 1.0;
      c.weighty = 1.0;
      c.insets = new Insets(0, 0, 0, 0);
      c.anchor = GridBagConstraints.NORTHWEST;
      layout.setConstraints(bottom, c);
      container.add(bottom);

      JButton okButton = new JButton("Close");
      okButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            dialog_.hide();
          }
      });
      c.gridx = 0;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      c.fill = GridBagConstraints.NONE;
      c.weightx = 1.0;
      c.weighty = 1.0;
      c.anchor = GridBagConstraints.CENTER;
      layout.setConstraints(okButton, c);
      bottom.add(okButton);

      initialized_ = true;
      // Sizes the dialog to its content's preferred size before it is first shown.
      dialog_.pack();
    }
  }

  /**
   * Centres the dialog on (x, y), then moves it back onto the screen if needed. Example: x = 100
   * with a dialog 300 wide gives dialogX = 100 - 150 = -50, which is raised to 0.
   */
  public void show(int x, int y) {
    shown_ = true;
    
    // setSize_ is never set in this class, so the dialog is packed again before every show.
    if (!setSize_) {
      dialog_.pack();
    }

    Dimension dialogSize = dialog_.getSize();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    int dialogX = (int) (x - dialogSize.width / 2);
    int dialogY = (int) (y - dialogSize.height / 2);
    
    if (dialogX < 0) {
       dialogX = 0;
    } else if (dialogX > screenSize.width - dialogSize.width) {
       dialogX = screenSize.width - dialogSize.width;
    }
    if (dialogY < 0) {
       dialogY = 0;
    } else if (dialogY > screenSize.height - dialogSize.height) {
       dialogY = screenSize.height - dialogSize.height;
    }
    dialog_.setLocation(new Point(dialogX, dialogY));
    
    // Because the dialog is modal, this returns only after Close or the window's close control
    // hides it.
    dialog_.show();
  }
}
