/*
 * A Swing panel for dividing the lines of a flat text file into fixed-width fields by placing
 * separators with the mouse. It stacks four views in one column: a field-name table, a ruler, the
 * text panel and a name editor. Mouse events from the text panel and the ruler go to one
 * FieldListener_, which edits a shared FFSeparatorModel and the FFColumnModel and then repaints
 * the views. Scrolling either the text panel or the name table moves the other views to the same
 * horizontal position. XML load and save run on background threads, and a load finishes its
 * refresh on the event thread; flatFileInput should run before a load, because loading uses the
 * longest line length.
 */
package net.cytemex.fffields;

import com.objectspace.jgl.ForwardIterator;
import com.objectspace.jgl.OrderedSet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.cytemex.swing.FontManager;
import net.cytemex.swing.SwingCursor;

public class FFFieldSelector extends JPanel {

  private static final String NAME_        = "NAME";
  private static final String DESCRIPTION_ = "DESCRIPTION";
  private static final String TYPE_        = "TYPE";
  private static final String FIELD_       = "FIELD";
  private static final String END_         = "END";
  private static final String IGNORE_      = "IGNORE";
  private static final String VALUE_       = "VALUE";

  private int charWidth_ = 0;
  private FFFieldNameEditor ffFieldNameEditor_ = null;
  private FFFieldNames      ffFieldNames_      = null;
  private FFFieldRuler      ffFieldRuler_      = null;
  private FFFieldTextPanel  ffFieldTextPanel_  = null;
  private FFColumnModel     columnModel_       = null;
  private FieldListener_    fieldListener_     = null;

  public FFFieldSelector(int fontSize) {
    // charWidth_ is the pixel width of "w" in the monospaced font; readXML_ multiplies a column
    // number by it to get a separator's pixel position, so with a 7-pixel width column 25 is drawn
    // at x=175.
    Font font = FontManager.instance().getFont("Monospaced", Font.PLAIN, fontSize);
    charWidth_ = Toolkit.getDefaultToolkit().getFontMetrics(font).stringWidth("w");

    ffFieldNameEditor_ = new FFFieldNameEditor();
    // The listener reads ffFieldNames_ only when an event fires, so assigning that field a few
    // lines later in the constructor is fine; edits are pushed back only while a column is
    // selected.
    ffFieldNameEditor_.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        if (ffFieldNames_.getSelectedColumn() != -1) {
          ffFieldNames_.updateColumns(columnModel_);
          ffFieldNames_.requestFocus();
        }
      }
    });

    ffFieldNames_ = new FFFieldNames();
    ffFieldNames_.addListSelectionListener(new MyTableSelectionListener_());
    ffFieldNames_.addAdjustmentListener(new AdjTableListener_());

    ffFieldRuler_ = new FFFieldRuler();
    ffFieldTextPanel_ = new FFFieldTextPanel();
    // FieldListener_'s constructor uses ffFieldTextPanel_ and ffFieldRuler_, so it must be created
    // after both. One instance is registered on the text panel and on the ruler, so a press on one
    // and a release on the other share the same start and end state.
    fieldListener_ = new FieldListener_();
    ffFieldTextPanel_.addFFFieldTextListener(fieldListener_);
    ffFieldRuler_.addFFFieldTextListener(fieldListener_);
    ffFieldTextPanel_.addAdjustmentListener(new AdjTextListener_());

    ffFieldRuler_.setCharacterFont(font);
    ffFieldNames_.setCharacterFont(font);
    ffFieldTextPanel_.setCharacterFont(font);
    ffFieldRuler_.setPreferredSize(ffFieldTextPanel_.getPreferredSize());

    columnModel_ = new FFColumnModel();

    // Do the layout.
    GridBagLayout      gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    setLayout(gridbag);

    c.gridx = 0; c.gridy = 0;
    c.gridwidth = 1; c.gridheight = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 1; c.weighty = 0;
    c.anchor = GridBagConstraints.NORTH;
    c.insets = new Insets(0, 0, 0, 0);
    c.ipadx = 0; c.ipady = 0;
    // GridBagLayout.setConstraints stores a copy of c, so reusing and changing c for the next rows
    // leaves this row's constraints as they were.
    gridbag.setConstraints(ffFieldNames_, c);
    add(ffFieldNames_);

    c.gridy = 1;
    gridbag.setConstraints(ffFieldRuler_, c);
    add(ffFieldRuler_);

    c.gridy = 2;
    gridbag.setConstraints(ffFieldTextPanel_, c);
    add(ffFieldTextPanel_);

    c.weighty = 1; c.gridy = 3;
    gridbag.setConstraints(ffFieldNameEditor_, c);
    add(ffFieldNameEditor_);
  }


  /**
   * Asynchronously loads the flat file description as XML.
   * 
   * @param fileName - The XML file to load
   */                      
  public void loadDescriptionAsXML(final String fileName) {
    // Returns at once; the loaded fields appear only after LoadXML_ queues UpdateDisplay_ on the
    // event thread.
    LoadXML_ loadXML = new LoadXML_(fileName);
    new Thread(loadXML).start();
  }

  /**
   * Asynchronously saves the flat file description as XML.
   * 
   * @param fileName - The XML file to write the description to.
   */                      
  public void saveDescriptionAsXML(final String fileName) {
    SaveXML_ saveXML = new SaveXML_(fileName);
    new Thread(saveXML).start();
  }


  /**
   * Brings up an error dialog box to inform the user of an error. The dialog
   * is parented on the enclosing JFrame, if there is one.
   */
  protected void displayException(String title, Exception e) {
    // The message goes into a read-only JTextArea styled like a JLabel, with selection colours
    // matching the normal ones so a selection stays invisible. The parent chain is walked up to
    // the first JFrame, and the dialog falls back to a null parent when there is none.
    e.printStackTrace();
    JFrame jFrame = null;
    Component comp = getParent();
    while (comp != null) {
      if (comp instanceof JFrame) {
        jFrame = (JFrame) comp;
        break;
      } else {
        comp = comp.getParent();
      }
    }

    JTextArea scrollArea = new JTextArea();
    JLabel x = new JLabel();
    scrollArea.setEditable(false);
    scrollArea.setBackground(x.getBackground());
    scrollArea.setFont(x.getFont());
    scrollArea.append(e.getMessage());
    scrollArea.setSelectionColor(x.getBackground());
    scrollArea.setSelectedTextColor(scrollArea.getForeground());

    // For XMLFlatFileDescriptionException the stack trace of the wrapped exception is appended
    // under the message.
    if (e instanceof XMLFlatFileDescriptionException) {
      StringWriter sWriter = new StringWriter();
      PrintWriter  pWriter = new PrintWriter(sWriter);
      ((XMLFlatFileDescriptionException) e).getException().printStackTrace(pWriter);
      scrollArea.append("\n\n" + sWriter.toString());
    } 

    if (jFrame != null)
      JOptionPane.showMessageDialog(
          jFrame, scrollArea, title, JOptionPane.ERROR_MESSAGE
      );
    else
      JOptionPane.showMessageDialog(
          null, scrollArea, title, JOptionPane.ERROR_MESSAGE
      );

  }

  public void loadDescription(String fileName) {
    System.out.println("loadDescription:Not yet implemented");
  }


  public void saveDescription(String fileName) {
    System.out.println("SaveDescription: Not yet implemented");
  }


  public void flatFileInput(String fileName) {
    // The file is shown, then the name table and ruler are sized to the text's pixel width.
    // Failures are only printed, and the stream is closed in finally whether or not reading
    // worked.
    FileInputStream stream = null;
    try {
      stream = new FileInputStream(fileName);
      ffFieldTextPanel_.displayLinesFromFile(stream);
      ffFieldNames_.setTableWidth(ffFieldTextPanel_.widthOfText());
      // The initial definition puts forward the whole text in one column.
      columnModel_.addColumn(ffFieldTextPanel_.charsInLongestLine());
      ffFieldRuler_.setRulerWidth(ffFieldTextPanel_.widthOfText());
    } catch (Exception exp) {
      exp.printStackTrace();
    } finally {
      if (stream != null) {
        try {
          stream.close();
        } catch (Exception exp) {
          exp.printStackTrace();
        }
      }
    }
  }

  /**
   * Gives callers the same column model that the listeners change in place.
   */
  public FFColumnModel getModel () {
    return columnModel_;
  }

  // ========================================================
  private class FieldListener_ implements FFFieldTextListener {
    /**
     * startColumn_ and endColumn_ hold the character column of the press and of the latest drag or
     * release; the Loc_ fields hold the matching pixel x. -1 means not set, and all four go back
     * to -1 after every release.
     */
    private int startColumn_    = -1;
    private int endColumn_      = -1;
    private int startColumnLoc_ = -1;
    private int endColumnLoc_   = -1;
    private boolean inside_     = true;
    private FFSeparatorModel model_ = null;

    /**
     * The separator model is created here and handed to the text panel, which draws it, and to the
     * ruler.
     */
    public FieldListener_() {
      model_ = new FFSeparatorModel();
      ffFieldTextPanel_.setSeparatorModel(model_);
      ffFieldRuler_.updateColumns(model_);
    }

    public FFSeparatorModel getModel () {
      return model_;
    }
                                 
    /**
     * One gesture runs press, drag, release. For example, a press at column 10 then a release at
     * 10 sets the separator to 10 and calls addColumn(10). A drag from 10 to 15 calls
     * modifyColumnRight(10, 15), and a drag from 15 to 10 calls modifyColumnLeft(15, 10). A second
     * release with click count 2 calls removeColumn at that column.
     */
    public void click(FFFieldTextEvent e) {
      // Read before the switch: the release and drag branches act only when a press has already
      // selected a separator.
      FFSeparator separator = model_.getSelectedSeparator();
      switch (e.getType()) {
        case 0:       // Mouse released.
          if (separator != null) {
            switch (e.getClickCount()) {
              case 1:
              case 0:
                endColumn_    = e.getColumnNumber();
                endColumnLoc_ = e.getColumnLocation();
                // A column of -1 means the mouse position could not be mapped to text; the column
                // model is then left unchanged.
                if (endColumn_ != -1) {
                  if ((startColumn_ != -1) && startColumn_ != endColumn_) {
                    if (startColumn_ > endColumn_) {
                      columnModel_.modifyColumnLeft(startColumn_, endColumn_);
                    } else {
                      columnModel_.modifyColumnRight(startColumn_, endColumn_);
                    }
                  } else {
                    separator.setColumn(endColumn_);
                    separator.setColumnLocation(endColumnLoc_);
                    columnModel_.addColumn(endColumn_);
                  }
                  model_.deselectSeparator();
                  ffFieldTextPanel_.repaint();  
                  ffFieldNames_.updateColumns(columnModel_);
                  ffFieldRuler_.repaint();
                } break;
              // In a double click, the second press has already selected a separator at the
              // clicked column before this release removes the column there.
              case 2:
                endColumn_ = e.getColumnNumber();
                model_.clearSelection();
                columnModel_.removeColumn(endColumn_);
                ffFieldTextPanel_.repaint();  
                ffFieldNames_.updateColumns(columnModel_);
                ffFieldRuler_.repaint();
                break;
              default:
                System.out.println("Whoops!");
                break;
            }
            ffFieldNames_.requestFocus();               
          } 
          // The reset runs on every release, even when no separator was selected, so a stale start
          // column never reaches the next gesture.
          startColumn_      = endColumn_ = startColumnLoc_ = endColumnLoc_ = -1;
          break;
        case 1:       // Mouse pressed.
          inside_ = true;
          // Don't put a column on the last character.
          if (e.getColumnNumber() < ffFieldTextPanel_.charsInLongestLine()) {
            // A press at or past the longest line length, such as column 80 for 80-character
            // lines, leaves startColumn_ at -1 and selects nothing.
            startColumn_ = e.getColumnNumber(); 
            startColumnLoc_ = e.getColumnLocation(); 
            endColumn_ = e.getColumnNumber();
            endColumnLoc_ = e.getColumnLocation();
            model_.selectSeparator(endColumn_, endColumnLoc_);
            ffFieldTextPanel_.repaint();  
            ffFieldRuler_.repaint();
          } break;
        case 2:       // Mouse dragged.
          // The separator moves only when the drag reaches a new character column, which avoids
          // repainting for every pixel of movement; both the column and the pixel location are
          // updated.
          if ((endColumn_ != e.getColumnNumber()) && (separator != null)) {
            endColumn_    = e.getColumnNumber();
            endColumnLoc_ = e.getColumnLocation();
            separator.setColumn(endColumn_);
            separator.setColumnLocation(endColumnLoc_);
            ffFieldTextPanel_.repaint();
            ffFieldRuler_.repaint();
          } break;
        case 3:       // Mouse exited.
          inside_ = false;   
          break;
        case 4:       // Mouse entered.
          inside_ = true;
          break;
      }
    }
  }

  // ========================================================
  private class MyTableSelectionListener_ implements ListSelectionListener {

    /**
     * Walks the column model with its begin/hasMoreElements/get/next iteration up to the index of
     * the selected table column. The editor title is 1-based, so selecting table column 2 loads
     * the third column info under title 3.
     */
    public void valueChanged(ListSelectionEvent event) {
      int selectedColumn = ffFieldNames_.getSelectedColumn();

      if (selectedColumn != -1) {
        ffFieldNameEditor_.setEnabled(true);
        columnModel_.begin();
        int i = 0;
        while (columnModel_.hasMoreElements()) {
          FFColumnInfo columnInfo = columnModel_.get();
          if (i == selectedColumn) {
            ffFieldNameEditor_.setTitle(selectedColumn + 1);
            ffFieldNameEditor_.setColumnInfo(columnInfo);
            break;
          }
          columnModel_.next();
          i++;
        }
      } else {
        // With nothing selected, the title is 0 and the editor is disabled and cleared.
        ffFieldNameEditor_.setTitle(0);
        ffFieldNameEditor_.setEnabled(false);
        ffFieldNameEditor_.setColumnInfo(null);
      }
    }
  }

  // ========================================================

  private class AdjTextListener_ implements AdjustmentListener {

    /**
     * Scrolling the text panel moves the name table and the ruler to the same pixel offset,
     * keeping their columns aligned with the text.
     */
    public void adjustmentValueChanged(AdjustmentEvent event) {
      int loc = event.getAdjustable().getValue();
      ffFieldNames_.setHorizontalScrollLocation(loc);
      ffFieldRuler_.setHorizontalScrollLocation(loc);
    }
  }

  // ========================================================

  private class AdjTableListener_ implements AdjustmentListener {

    /**
     * This is the reverse link: scrolling the name table moves the text panel and the ruler.
     */
    public void adjustmentValueChanged(AdjustmentEvent event) {
      int loc = event.getAdjustable().getValue();
      ffFieldTextPanel_.setHorizontalScrollLocation(loc);
      ffFieldRuler_.setHorizontalScrollLocation(loc);
    }
  }

  // ========================================================

  private class SaveXML_ implements Runnable {

    private String fileName_    = null;
    /**
     * The cursor helper is created on the calling thread when the save is started, before the
     * worker thread runs.
     */
    private SwingCursor cursor_ = null;

    public SaveXML_ (String fileName) {
      fileName_ = fileName;
      cursor_ = new SwingCursor(FFFieldSelector.this);
    }

    /**
     * Run is called by the Thread code. All I do here is call saveXML_().
     *
     */
    public void run() { saveXML_(); }

    /**
     * This is the 'working' method. This sets the mouse cursor to a 'busy' state
     * while this is running.
     * <p>
     * The column infos of the column model are collected into an OrderedSet
     * ordered by an FFColumnInfoPredicate and written to the XML file.
     *
     */
    private void saveXML_() {
      // restoreCursor comes after the catch, so the busy cursor is cleared after a failed save
      // too.
      cursor_.waitCursor();
      try {
        // Each column info goes into an OrderedSet ordered by FFColumnInfoPredicate, and that set
        // is what gets written to the XML file.
        OrderedSet columnInfo = new OrderedSet(new FFColumnInfoPredicate());
        columnModel_.begin();
        while (columnModel_.hasMoreElements()) {
          columnInfo.add(columnModel_.get());
          columnModel_.next();
        }

        XMLFlatFileDescription xmlFFile = new XMLFlatFileDescription();
        xmlFFile.saveDescriptionAsXML(columnInfo, fileName_);
      } catch (Exception e) {
        displayException("Failed to save XML file", e);
      }
      cursor_.restoreCursor();
    }
  }

  // ========================================================

  /**
   * Load the data in a separate Thread and set the cursor to a 'busy' state appropriately.
   * This takes the incoming data and populates the column model for this values,
   * then runs the updates asyncronously in the awt event thread via SwingUtilities.
   *
   */
  private class LoadXML_ implements Runnable {

    private String fileName_    = null;
    /**
     * The busy cursor is set in readXML_ and restored only in UpdateDisplay_, on the event thread.
     */
    private SwingCursor cursor_ = null;

    public LoadXML_ (String fileName) {
      fileName_ = fileName;
      cursor_ = new SwingCursor(FFFieldSelector.this);
    }

    /**
     * Called by the Thread code. This reads the XML file and then ensures
     * that the <code>UpdateDisplay_</code> is run as a swing event for display.
     *
     */
    public void run() {
      // UpdateDisplay_ is queued even if readXML_ failed, so the display refreshes and the cursor
      // is restored in every case.
      readXML_();
      SwingUtilities.invokeLater(new UpdateDisplay_());
    }

    /**
     * This method does the work. Populates the <code>columnModel_</code>
     * and the separator model with info from the XML file <code>fileName_</code>.
     *
     */
    private void readXML_() {
      // For example, with a longest line of 80 and loaded end columns 10 and 25: the model is
      // cleared and addColumn(80) is called. Field 1's attributes are copied into the info that
      // call returned, then addColumn(10) is called. Field 2's attributes go into the info from
      // addColumn(10), then addColumn(25) is called. After the loop, field 2's attributes are
      // copied again into the info from addColumn(25).
      try {
        cursor_.waitCursor();
        FFColumnInfo currInfo = null;
        FFColumnInfo tmpInfo  = null;
        int endIndex          = 0;
        XMLFlatFileDescription xmlFFile = new XMLFlatFileDescription();
        OrderedSet columnInfo = xmlFFile.loadDescriptionAsXML(fileName_);

        // When the file yields no fields, the column model is not cleared, and the separators
        // below are rebuilt from the columns that already exist.
        if ((columnInfo != null) && (columnInfo.size() > 0)) {

          // Reset the column model.
          columnModel_.clear();

          // Ensure that the first column is always set.
          tmpInfo = columnModel_.addColumn(ffFieldTextPanel_.charsInLongestLine());

          // Each loaded field's attributes go to the current column, then a new
          // column is split off at the field's end column.
          ForwardIterator iter = columnInfo.start();
          while (iter.hasMoreElements()) {
            currInfo = (FFColumnInfo) iter.get(0);
            endIndex = currInfo.getEndColumn();
            // Be sure that we didn't load it from something way too big.
            if (endIndex > ffFieldTextPanel_.charsInLongestLine()) {
              // The loop stops at the first field that ends past the longest line, and later
              // fields are not loaded. currInfo then still refers to that field, so its attributes
              // are the ones copied into the final column.
              break;
            } else {
              tmpInfo.setColumnName(currInfo.getColumnName());
              tmpInfo.setDescription(currInfo.getDescription());
              tmpInfo.setIgnoreField(currInfo.isIgnoreField());
              tmpInfo = columnModel_.addColumn(endIndex);
            }
            iter.advance();
          }

          // Set the final column.
          if (currInfo != null) {
            tmpInfo.setColumnName(currInfo.getColumnName());
            tmpInfo.setDescription(currInfo.getDescription());
            tmpInfo.setIgnoreField(currInfo.isIgnoreField());
          }
        }

        // Ok, now it's time to populate the separator model so that we can
        // show the FF separators we just created.
        FFSeparatorModel separatorModel = fieldListener_.getModel();
        // Separators are rebuilt from each column's end column, and their pixel position is that
        // column times charWidth_.
        separatorModel.clear();
        columnModel_.begin();
        while (columnModel_.hasMoreElements()) {
          FFColumnInfo info = columnModel_.get();
          separatorModel.getSeparator(info.getEndColumn(), (info.getEndColumn() * charWidth_)); 
          columnModel_.next();
        }
      } catch (Exception e) {
        displayException("Error loading XML file", e);
      }
    }

    // ========================================================
    /**
     * Refreshes the display in the event thread after loading and restores
     * the cursor.
     *
     */
    private class UpdateDisplay_ implements Runnable {

      /**
       * Selects the first field, refreshes all the views and gives the ruler the rebuilt separator
       * model. The cursor is restored after the catch, so it is cleared even when the refresh
       * fails.
       */
      public void run() {
        try {
          FFSeparatorModel separatorModel = fieldListener_.getModel();
          ffFieldNames_.setSelectedColumn(0);
          ffFieldTextPanel_.repaint();  
          ffFieldNames_.updateColumns(columnModel_);
          ffFieldRuler_.updateColumns(separatorModel);
          invalidate();
          repaint();
        } catch (Exception exp) {
          displayException("Problem loading XML file", exp);
        }

        cursor_.restoreCursor();
      }
    }

  }

  //==========================================================================
  /**
   * Runs the field selector standalone on "testdata.txt".
   *
   */
  public static void main(String args[]) {

    try {
      // If the look and feel cannot be set, the error is printed and the default one is used.
      UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
    } catch(Exception exp) {
      System.out.println("Error loading L&F: " + exp);
    }

    WindowAdapter windowListener = new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        System.exit(0);
      }
    };

    FontManager.instance();

    JFrame myFrame;
    myFrame = new JFrame("Test");
    myFrame.addWindowListener(windowListener);
    myFrame.getAccessibleContext().setAccessibleDescription("Select the time off you would like");
    // Dialogs shown with a null parent, such as displayException's fallback, are then parented on
    // this frame.
    JOptionPane.setRootFrame(myFrame);

    final FFFieldSelector  fieldPanel = new FFFieldSelector(12);
    // The path is relative to the working directory; if the file cannot be opened, flatFileInput
    // prints the error and the panel stays empty.
    fieldPanel.flatFileInput("testdata.txt");

    myFrame.getContentPane().setLayout(new BorderLayout());
    myFrame.getContentPane().add(fieldPanel, BorderLayout.CENTER);
    myFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

    myFrame.pack();
    myFrame.show();
    myFrame.validate();
    myFrame.repaint();
    // Gives keyboard focus to the first component in the frame's focus order.
    myFrame.getFocusTraversalPolicy().getDefaultComponent(myFrame).requestFocus();
  }

}
