package net.cytemex.fffields;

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

/**
 * An "About Box" to display info about the current program.  This is a class
 * that follows along nicely with the Singleton design pattern.
 */
public class AboutBox
{

    /**
     * Used to return the singleton.
     * @return The one and only instance of AboutBox.
     */
    public static AboutBox instance()
    {
        // The instance is created lazily on first call, with no synchronization, so this is meant
        // to be called from a single thread such as the event dispatch thread.
        if (instance_ == null)
            instance_ = new AboutBox();
        return instance_;
    }

    /**
     * Typical initialization function.
     */
    public void setup(JFrame frame, String windowTitle)
    {
        // Repeat calls are ignored once setup has run, so the frame and title given on the first
        // call are kept for the life of the singleton.
        if (!initialized_)
        {
            // The dialog is modal, so the show() call blocks the caller until the dialog is
            // hidden.
            dialog_ = new JDialog(frame, windowTitle, true);
            // Closing from the window frame only hides the dialog through the listener below, so
            // the same dialog can be shown again without being rebuilt.
            dialog_.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
            dialog_.addWindowListener(new WindowAdapter()
                                      {
                                          public void windowClosing(WindowEvent e)
                                          {
                                              dialog_.hide();
                                          }
                                      }
                                      );
            JButton butt;
            JLabel lab;
            JSeparator sep;
            // One GridBagLayout instance is shared by the content pane, the main pane and the
            // button pane, and one constraints object is reused for every component, so each block
            // resets every field it depends on before calling setConstraints.
            GridBagLayout gbl = new GridBagLayout();
            GridBagConstraints gbc = new GridBagConstraints();
            Container contentPane = dialog_.getContentPane();
            contentPane.setLayout(gbl);

            // Setup a panel for the main part of the about box.
            JPanel mainPane = new JPanel(gbl);
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.weightx = 1.0;
            gbc.weighty = 1.0;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            // setConstraints copies the constraints, which is why gbc can be changed freely for
            // the next component.
            gbl.setConstraints(mainPane, gbc);
            contentPane.add(mainPane);

            // Description text
            lab = new JLabel("FlatFileFields is used to make an XML description for a flat file.");
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.weightx = 1.0;
            gbc.weighty = 1.0;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbl.setConstraints(lab, gbc);
            mainPane.add(lab);
            // End of description text

            // Gif of head
            ImageIcon head_icon = new ImageIcon(getClass().getResource(HEAD_IMAGE_),
                                                "This is Jane");
            lab = new JLabel(head_icon);
            gbc.gridx = 0;
            gbc.gridy = 1;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.fill = GridBagConstraints.NONE;
            gbc.weightx = 1.0;
            gbc.weighty = 1.0;
            gbc.anchor = GridBagConstraints.CENTER;
            gbl.setConstraints(lab, gbc);
            mainPane.add(lab);
            // End of gif head

            // Attribution text
            lab = new JLabel("These programs were written by Jane Doe");
            gbc.gridx = 0;
            gbc.gridy = 2;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.weightx = 1.0;
            gbc.weighty = 1.0;
            gbc.anchor = GridBagConstraints.NORTH;
            gbl.setConstraints(lab, gbc);
            mainPane.add(lab);
            // End of attribution text

            // Separator in my pane
            sep = new JSeparator();
            // Row 1 of the content pane puts the separator between the main pane at row 0 and the
            // button pane at row 2.
            gbc.gridx = 0;
            gbc.gridy = 1;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.weightx = 1.0;
            gbc.weighty = 1.0;
            // These insets stay set on gbc until they are reset to zero for the button pane below;
            // otherwise later components would inherit the 3-pixel padding.
            gbc.insets = new Insets(3, 3, 3, 3);
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbl.setConstraints(sep, gbc);
            contentPane.add(sep);
            // End of separator in my pane

            // Setup a panel for the Close button.
            JPanel buttonPane = new JPanel(gbl);
            gbc.gridx = 0;
            gbc.gridy = 2;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.fill = GridBagConstraints.NONE;
            gbc.weightx = 1.0;
            gbc.weighty = 1.0;
            gbc.insets = new Insets(0, 0, 0, 0);
            gbc.anchor = GridBagConstraints.CENTER;
            gbl.setConstraints(buttonPane, gbc);
            contentPane.add(buttonPane);

            // Close Button
            butt = new JButton("Close");
            butt.addActionListener(new ActionListener()
                                   {
                                       public void actionPerformed(ActionEvent e)
                                       {
                                           dialog_.hide();
                                       }
                                   });
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.fill = GridBagConstraints.NONE;
            gbc.weightx = 1.0;
            gbc.weighty = 1.0;
            gbc.anchor = GridBagConstraints.CENTER;
            gbl.setConstraints(butt, gbc);
            buttonPane.add(butt);
            // End of Close button

            initialized_ = true;
            dialog_.pack();
        }
    }

    /**
     * Show me, centered on the given coordinates.
     */
    public void show(int x, int y)
    {
        // shown_ is only ever written here.
        shown_ = true;
        // setSize_ starts true and is never changed in this class, so this repack is skipped and
        // the size from setup is used.
        if (!setSize_)
            dialog_.pack();
        // setup() must have been called first; otherwise dialog_ is still null here.
        Dimension size = dialog_.getSize();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // The given point is the centre. For example, with x = 400 and a 300-wide dialog, localx
        // is 250.
        int localx = x - size.width / 2;
        int localy = y - size.height / 2;

        // The dialog is clamped so it stays fully on screen. If it is larger than the screen, the
        // upper bound goes negative, and the left or top edge wins, giving 0.
        if (localx < 0)
            localx = 0;
        else if (localx > (screenSize.width - size.width))
            localx = screenSize.width - size.width;

        if (localy < 0)
            localy = 0;
        else if (localy > (screenSize.height - size.height))
            localy = screenSize.height - size.height;

        dialog_.setLocation(new Point(localx, localy));
        dialog_.show();
    }

    // This is where the singleton lives.
    private static AboutBox instance_ = null;

    // This is the gif for the author's head.
    private static final String HEAD_IMAGE_ = "JaneHead.gif";

    // This is for just-in-time initialization.
    private boolean initialized_ = false;

    // This is my very own life dialog box.
    private JDialog dialog_ = null;

    // Have I been shown?
    private boolean shown_ = false;

    // Do I have my preferred size?
    private boolean setSize_ = true;

}
