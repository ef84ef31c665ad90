/*
 * Offers a modal dialog that reads a second project list from a file picked through a browser
 * filtered by XMLFileFilter. It shows that list's projects and adds the selected ones to a target
 * project list. A single shared instance holds the target list, the parent frame and the title
 * given to setup(). setup() must come before the first show(), because the dialog is built only
 * once, from frame_ and title_. The Read button fills the on-screen list from the chosen file. The
 * Add button copies the selected entries into projectList_ and hides the dialog, and Cancel only
 * hides it.
 */
package net.cytemex.trackmytime.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import net.cytemex.swing.DisplayException;
import net.cytemex.swing.TextWithFileBrowser;
import net.cytemex.trackmytime.project.Project;
import net.cytemex.trackmytime.project.ProjectList;

public class MergeProjectLists {

  // ------------------------------
  // --- Class Member Variables ---
  // ------------------------------
  /** Singleton instance of itself. */
  private static MergeProjectLists instance_ = null;

  // ----------------------------------
  // --- Non-Static Member Variables ---
  // ----------------------------------
  /** To hold the project list to be merged to */
  private ProjectList projectList_ = null;

  /** To hold the project list to be merged from */
  private ProjectList sourceProjectList_ = null;

  /** To hold the dialog's parent frame */
  private Frame frame_ = null;

  /** To hold the title of the Dialog */
  private String title_ = null;

  /** To hold the dialog */
  private JDialog dialog_ = null;

  /** To hold the "Read" button */
  private JButton readButton_ = null;

  /** To hold the list of Projects in the source list. */
  private JList list_ = null;

  /** To hold the File browser/selector */
  private TextWithFileBrowser fileSelector_ = null;

  // --------------
  // --- Static ---
  // --------------
  public static MergeProjectLists instance() {
    // The instance is created on the first call and reused afterwards, so every caller shares the
    // same target list, dialog and fields.
    if (instance_ == null) {
      instance_ = new MergeProjectLists();
    }
    return instance_;
  }

  // --------------
  // --- Public ---
  // --------------
  public void setup(final ProjectList projList, final Frame frame, final String title) {
    // This replaces the target list on every call. The Add button reads projectList_ only when
    // clicked, so the latest setup() call decides where projects go.
    projectList_ = projList;
    // frame_ and title_ shape the dialog only when it is first built. Later calls still change
    // centering and error reporting through frame_, but not the dialog's owner or title.
    frame_ = frame;
    // Example: a title of "Work" gives "Work: Merge from another project list".
    title_ = new String(title + ": Merge from another project list");
  }

  public void show() {
    // The dialog is built once and reused, so the file path and list contents from an earlier
    // showing remain when it is shown again.
    if (dialog_ == null) {
      createDialog_();
    }
    displayDialog_();
  }

  // -----------
  // --- GUI ---
  // -----------
  /**
   * Use this constructor only via the instance() method.
   */
  private MergeProjectLists() {} // end generic constructor

  /**
   * Builds the dialog and its components.
   */
  private void createDialog_() {
    // The third argument makes the dialog modal, so show() in displayDialog_ blocks the caller
    // until the dialog is hidden.
    dialog_ = new JDialog(frame_, title_, true);
    // This position does not last, because displayDialog_ sets the location explicitly after
    // pack().
    dialog_.setLocationRelativeTo(frame_);

    // One layout object and one constraints object are reused for every panel. Each setConstraints
    // call stores a copy, so later changes to gbc do not affect components already registered.
    final GridBagLayout gbl = new GridBagLayout();
    final GridBagConstraints gbc = new GridBagConstraints();

    final Container cp = dialog_.getContentPane();
    cp.setLayout(new BorderLayout());

    final JPanel gridPanel = new JPanel(gbl);
    fileSelector_ = new TextWithFileBrowser();
    fileSelector_.setFilter(new XMLFileFilter());
    fileSelector_.getTextArea().setColumns(30);
    // Keeps the Read button enabled only while the path field is non-empty. readButton_ is
    // assigned further down; the listener reads that field only when the text changes, not when it
    // is registered.
    fileSelector_.getTextArea().getDocument().addDocumentListener(new DocumentListener() {
      public void changedUpdate(DocumentEvent evt) {
        readEnabler_();
      }

      public void removeUpdate(DocumentEvent evt) {
        readEnabler_();
      }

      public void insertUpdate(DocumentEvent evt) {
        readEnabler_();
      }

      private void readEnabler_() {
        if (fileSelector_.getTextArea().getText().length() > 0) {
          readButton_.setEnabled(true);
        } else {
          readButton_.setEnabled(false);
        }
      }
    });

    gbc.gridx = 0; gbc.gridy = 0;
    gbc.gridwidth = 1; gbc.gridheight = 1;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.weightx = 1.0; gbc.weighty = 1.0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbl.setConstraints(fileSelector_, gbc);
    gridPanel.add(fileSelector_);

    readButton_ = new JButton("Read");
    // Starts disabled because the path field is empty when the dialog is built.
    readButton_.setEnabled(false);
    readButton_.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        try {
          final String str = fileSelector_
              .getTextArea().getText();
          // A null or empty path reads nothing, and the list keeps its current contents.
          if ((str != null) &&
              (str.length() > 0)) {
            // Create ProjectList for source file and
            // import projects.
            sourceProjectList_ =
              new ProjectList();
            sourceProjectList_.initialize(
                new File(str));

            // Now load them into the list.
            final Vector vec = new Vector();
            for (Enumeration projEnum =
              sourceProjectList_.elements();
            projEnum.hasMoreElements();) {
              vec.addElement((Project) projEnum.nextElement());
            }
            list_.setListData(vec);
          }
        }
        catch (final Exception exc) {
          DisplayException.instance().displayException(
              frame_,
              exc,
              "Failed to read source project list");
        }

      } // end actionPerformed()
    }); // end inline ActionListener class

    gbc.gridx = 0; gbc.gridy = 1;
    gbc.gridwidth = 1; gbc.gridheight = 1;
    gbc.fill = GridBagConstraints.NONE;
    gbc.weightx = 1.0; gbc.weighty = 1.0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbl.setConstraints(readButton_, gbc);
    gridPanel.add(readButton_);

    gbc.gridx = 0; gbc.gridy = 0;
    gbc.gridwidth = 1; gbc.gridheight = 1;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.weightx = 1.0; gbc.weighty = 1.0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbl.setConstraints(gridPanel, gbc);
    cp.add(gridPanel, BorderLayout.NORTH);

    final JPanel projectPanel = new JPanel(gbl);
    list_ = new JList();
    final JScrollPane sp = new JScrollPane(list_);
    gbc.gridx = 0; gbc.gridy = 0;
    gbc.gridwidth = 1; gbc.gridheight = 1;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.weightx = 1.0; gbc.weighty = 1.0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbl.setConstraints(sp, gbc);
    projectPanel.add(sp);

    gbc.gridx = 0; gbc.gridy = 1;
    gbc.gridwidth = 1; gbc.gridheight = 1;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.weightx = 1.0; gbc.weighty = 1.0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbl.setConstraints(projectPanel, gbc);
    cp.add(projectPanel, BorderLayout.CENTER);

    final JPanel buttonPanel = new JPanel(gbl);

    final JButton okButton = new JButton("Add Selected Projects");
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
          // Grab all selected projects.
        final Object[] projs = list_.getSelectedValues();

        // Add the projects.
        for (int i = 0; i < projs.length; i++) {
          // Non-Project entries are printed to standard output and skipped, so only Projects reach
          // projectList_.
          if (projs[i] instanceof Project) {
            projectList_.add(projs[i]);
          } else {
            System.out.println("Object is not a Project");
            continue;
          }
        }
        // Hide the dialog.
        dialog_.hide();
      } // end actionPerformed()
    }); // end inline ActionListener class

    gbc.gridx = 0; gbc.gridy = 0;
    gbc.gridwidth = 1; gbc.gridheight = 1;
    gbc.fill = GridBagConstraints.NONE;
    gbc.weightx = 1.0; gbc.weighty = 1.0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbl.setConstraints(okButton, gbc);
    buttonPanel.add(okButton);

    final JButton cancelButton = new JButton("Cancel");
    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        dialog_.hide();
      } // end actionPerformed()
    }); // end inline ActionListener class

    gbc.gridx = 1; gbc.gridy = 0;
    gbc.gridwidth = 1; gbc.gridheight = 1;
    gbc.fill = GridBagConstraints.NONE;
    gbc.weightx = 1.0; gbc.weighty = 1.0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbl.setConstraints(cancelButton, gbc);
    buttonPanel.add(cancelButton);

    gbc.gridx = 0; gbc.gridy = 2;
    gbc.gridwidth = 1; gbc.gridheight = 1;
    gbc.fill = GridBagConstraints.NONE;
    gbc.weightx = 1.0; gbc.weighty = 1.0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbl.setConstraints(buttonPanel, gbc);
    cp.add(buttonPanel, BorderLayout.SOUTH);
  } // end createDialog_()

  /**
   * This method is used to actually display the dialog.
   */
  private void displayDialog_() {
    // Compute where to place the Dialog so it is in the center of
    // the frame.
    dialog_.pack();
    // pack() has already set the dialog to its preferred size, so dlgSize is the size used for
    // centering.
    final Dimension dlgSize  = dialog_.getSize();
    final Dimension frmSize = Toolkit.getDefaultToolkit()
        .getScreenSize();
    final Point frmLoc = frame_.getLocation();
    final Dimension frameSize = frame_.getSize();
    // Centers the dialog on the frame. With the frame at (100, 50), sized 800x600, and a 400x300
    // dialog: x = 100 + 400 - 200 = 300 and y = 50 + 300 - 150 = 200.
    int x = frmLoc.x + frameSize.width / 2;
    int y = frmLoc.y + frameSize.height / 2;
    SwingUtilities.convertPointToScreen(frmLoc, frame_);
    x -= dlgSize.width / 2;
    y -= dlgSize.height / 2;
    // Clamps the position to the screen. A negative x becomes 0, and on a screen 1024 wide a
    // 400-wide dialog is held at x = 624 or less so its right edge stays visible.
    if (x < 0) {
      x = 0;
    }
    else if (x > frmSize.width - dlgSize.width) {
      x = frmSize.width - dlgSize.width;
    }
    if (y < 0) {
      y = 0;
    }
    else if (y > frmSize.height - dlgSize.height) {
      y = frmSize.height - dlgSize.height;
    }
    // The location is recomputed on every show(), so the dialog follows the frame if the frame has
    // moved since the last showing.
    dialog_.setLocation(new Point(x, y));

    // Display the Dialog.
    dialog_.show();
  } // end displayDialog_()
} // end class declaration
