/*
 * Builds a Swing form for creating an RSS file from a feed file, an HTML base directory, a base
 * URL and an item count, and runs the creation in a background worker. The constructor lays out
 * the rows on one GridBagLayout and then fills them from the RSSWhatsNewData model through
 * updateView. The button copies the fields back into that same model with updateModel and, if the
 * count parses, calls process. process shows a wait cursor and starts a worker that hands the
 * model to an RSSWhatsNewBatch. Status text from the batch goes to the read-only field at the
 * bottom, and the worker's finished step restores the cursor.
 */
package net.cytemex.rss.whatsnew;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.cytemex.preferences.Configuration;
import net.cytemex.swing.DisplayException;
import net.cytemex.swing.MultiExtensionFileFilter;
import net.cytemex.swing.SwingWorker;
import net.cytemex.swing.TextWithFileBrowser;

public class RSSWhatsNewView
   implements ConfigurationConstants
{
   /**
    * The frame is used only as the parent of the error dialogs raised by the button and the
    * worker.
    */
   private JFrame _frame = null;
   private JPanel _panel = null;
   private TextWithFileBrowser _feedFile = null;
   private TextWithFileBrowser _baseDir = null;
   private JTextField _baseURL = null;
   private JTextField _size = null;
   private JTextField _status = null;
   /**
    * The form and the background batch share this one model: updateModel writes it before process
    * starts the batch that reads it.
    */
   private RSSWhatsNewData _model = null;
      
   public RSSWhatsNewView(final JFrame frame,
                          final RSSWhatsNewData data) 
   {
      _frame = frame;
      _model = data;
      
      GridBagLayout layout = new GridBagLayout();
      // One constraints object is reused for every cell, so each cell must set every field it
      // relies on. Insets set for a text field stay in effect until the next label resets them.
      GridBagConstraints constraints = new GridBagConstraints();
      _panel = new JPanel(layout);

      // RSS feed file entry
      int row = 0;
      constraints.gridx = 0;
      constraints.gridy = row;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      // Labels get zero weight, so column 0 keeps its natural width and all extra width goes to
      // the entry fields in column 1.
      constraints.weightx = 0.0;
      constraints.weighty = 0.0;
      constraints.anchor = GridBagConstraints.EAST;
      constraints.fill = GridBagConstraints.NONE;
      JLabel l1 = new JLabel("RSS Feed File:");
      layout.setConstraints(l1, constraints);
      _panel.add(l1);
      constraints.gridx = 1;
      constraints.gridy = row;
      // REMAINDER makes the field span to the end of its row, to the right of the label.
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.gridheight = 1;
      constraints.weightx = 1.0;
      // Each entry row has weighty 1.0, so extra height is shared among those rows. The button and
      // status rows have zero weight and keep their natural height.
      constraints.weighty = 1.0;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      _feedFile = new TextWithFileBrowser();
      _feedFile.setTitle("RSS Feed File");
      // The chooser filter lists both .rss and .xml files under one description.
      MultiExtensionFileFilter rssFilter = new MultiExtensionFileFilter("RSS Files (.xml, .rss)");
      rssFilter.addExtension("rss");
      rssFilter.addExtension("xml");
      _feedFile.setFilter(rssFilter);
      layout.setConstraints(_feedFile, constraints);
      _panel.add(_feedFile);

      // HTML base directory entry
      row++;
      constraints.gridx = 0;
      constraints.gridy = row;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.weightx = 0.0;
      constraints.weighty = 0.0;
      constraints.anchor = GridBagConstraints.EAST;
      constraints.fill = GridBagConstraints.NONE;
      JLabel l2 = new JLabel("HTML Base Directory:");
      layout.setConstraints(l2, constraints);
      _panel.add(l2);
      constraints.gridx = 1;
      constraints.gridy = row;
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.gridheight = 1;
      constraints.weightx = 1.0;
      constraints.weighty = 1.0;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      _baseDir = new TextWithFileBrowser();
      _baseDir.setTitle("Base Directory for HTML files");
      // Only directories can be picked here, because the batch writes into this directory.
      _baseDir.setDirectoryOnly(true);
      layout.setConstraints(_baseDir, constraints);
      _panel.add(_baseDir);

      // Base URL text entry
      row++;
      constraints.gridx = 0;
      constraints.gridy = row;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.weightx = 0.0;
      constraints.weighty = 0.0;
      constraints.anchor = GridBagConstraints.EAST;
      constraints.fill = GridBagConstraints.NONE;
      JLabel l3 = new JLabel("Base URL:");
      layout.setConstraints(l3, constraints);
      _panel.add(l3);
      constraints.gridx = 1;
      constraints.gridy = row;
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.gridheight = 1;
      constraints.weightx = 1.0;
      constraints.weighty = 1.0;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      // Three pixels of padding on the left and right keep the text field off the label and the
      // panel edge.
      constraints.insets = new Insets(0, 3, 0, 3);
      _baseURL = new JTextField();
      // Forty columns only sets the preferred width; the HORIZONTAL fill still stretches the field
      // when the panel is wider.
      _baseURL.setColumns(40);
      layout.setConstraints(_baseURL, constraints);
      _panel.add(_baseURL);

      // Number of items text entry
      row++;
      constraints.gridx = 0;
      constraints.gridy = row;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.weightx = 0.0;
      constraints.weighty = 0.0;
      constraints.anchor = GridBagConstraints.EAST;
      constraints.fill = GridBagConstraints.NONE;
      // Resets the padding left over from the base URL field, so the label sits flush.
      constraints.insets = new Insets(0, 0, 0, 0);
      JLabel l4 = new JLabel("Number of items:");
      layout.setConstraints(l4, constraints);
      _panel.add(l4);
      constraints.gridx = 1;
      constraints.gridy = row;
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.gridheight = 1;
      constraints.weightx = 1.0;
      constraints.weighty = 1.0;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.insets = new Insets(0, 3, 0, 3);
      _size = new JTextField();
      _size.setColumns(40);
      layout.setConstraints(_size, constraints);
      _panel.add(_size);

      // "Doit" button
      row++;
      constraints.gridx = 0;
      constraints.gridy = row;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.weightx = 0.0;
      constraints.weighty = 0.0;
      constraints.anchor = GridBagConstraints.EAST;
      constraints.fill = GridBagConstraints.NONE;
      constraints.insets = new Insets(0, 0, 0, 0);
      JButton doit = new JButton("Create RSS file");
      // The form is copied into the model first. A bad item count such as "abc" shows an error
      // dialog and returns before process, so no batch runs. The fields copied before the count
      // stay in the model.
      doit.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) 
            {
               try
               {
                  updateModel();
               }
               catch (NumberFormatException nfe)
               {
                  DisplayException.instance().displayException(_frame, nfe,
                                                               "The number of items is not a number");
                  return;
               }
               process();
            }
         });
      layout.setConstraints(doit, constraints);
      _panel.add(doit);

      // "Status" bar
      row++;
      constraints.gridx = 0;
      constraints.gridy = row;
      // The status field spans both columns, below the button.
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.gridheight = 1;
      constraints.weightx = 0.0;
      constraints.weighty = 0.0;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.insets = new Insets(0, 0, 0, 0);
      _status = new JTextField("Ready");
      // Read-only, so only _StatusListener changes its text once "Ready" is replaced.
      _status.setEditable(false);
      layout.setConstraints(_status, constraints);
      _panel.add(_status);

      // Update view from the model
      updateView();
   }

   /**
    * Does not read the form itself, so callers must call updateModel first, as the button does.
    * The wait cursor set here stays until the worker's finished method resets it.
    */
   public void process()
   {
      _panel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      new _MySwingWorker().start();
   }

   public JPanel getPanel()
   {
      return _panel;
   }
   
   public RSSWhatsNewData getModel()
   {
      return _model;
   }

   /**
    * Copies the form into the model; a blank or non-numeric item count makes Integer.parseInt
    * throw NumberFormatException after the other fields are copied, and leaves the model's item
    * count as it was.
    */
   public void updateModel()
   {
      _model.setRssFileName(_feedFile.getFileName());
      _model.setBaseDirectory(_baseDir.getFileName());
      _model.setBaseURL(_baseURL.getText());
      _model.setSize(Integer.parseInt(_size.getText()));
   }

   /**
    * Only values that are set are copied: null strings and a negative size leave their fields as
    * they are. For example, size 20 shows "20", while -1 leaves the count field empty.
    * setDefaultFile also points each file browser at the stored path.
    */
   public void updateView()
   {
      if (_model.getRssFileName() != null)
      {
         _feedFile.setDefaultFile(new File(_model.getRssFileName()));
         _feedFile.getTextArea().setText(_model.getRssFileName());
      }
      if (_model.getBaseDirectory() != null)
      {
         _baseDir.setDefaultFile(new File(_model.getBaseDirectory()));
         _baseDir.getTextArea().setText(_model.getBaseDirectory());
      }
      if (_model.getBaseURL() != null)
      {
         _baseURL.setText(_model.getBaseURL());
      }
      if (_model.getSize() >= 0)
      {
         _size.setText(String.valueOf(_model.getSize()));
      }
   }

   /**
    * Writes each message from the batch straight into the status field.
    */
   private class _StatusListener
      implements StatusListener 
   {
      public void updateStatus(final String text)
      {
         _status.setText(text);
      }
   }

   /**
    * Runs the batch through construct, then restores the cursor in finished. Each button press
    * creates a new worker.
    */
   private class _MySwingWorker
      extends SwingWorker 
   {
      private File[] _results = null;
      
      public _MySwingWorker() {}
      
      /**
       * Every exception from the batch or the configuration lookup is caught, printed and shown in
       * a dialog over the frame. The method returns null in every case, so success and failure
       * look the same to the caller.
       */
      public Object construct()
      {
         try 
         {
            RSSWhatsNewBatch batch = new RSSWhatsNewBatch();
            // A new listener is attached for each run, so status from this batch goes to this
            // view's status field.
            batch.addStatusListener(new _StatusListener());
            // The configured extension filter must be a
            // net.cytemex.utility.MultiExtensionFileFilter, a different class from the swing
            // one used for the feed chooser; any other type ends in ClassCastException and the
            // error dialog.
            batch.setFilter((net.cytemex.utility.MultiExtensionFileFilter)Configuration.
                            instance().get("File Extensions", "File Extension"));
            // The batch reads the file name, directory, URL and size stored by updateModel.
            batch.process(_model);
         }
         catch (Exception e)
         {
            e.printStackTrace();
            DisplayException.instance().displayException(_frame, e,
                                                         "Failed to construct RSS file");
         }
         
         return null;
      }
      
      public File[] getResults()
      {
         return _results;
      }
      
      public void finished() 
      {
         // Undoes the wait cursor set in process.
         _panel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      }
   }
}
