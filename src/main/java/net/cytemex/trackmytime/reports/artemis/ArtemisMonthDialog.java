/*
 * Shows a month report in a table that cannot be selected, either as an internal frame on a
 * desktop pane or as a standalone non-modal dialog; setup chooses by whether a desktop pane is
 * passed. Callers run setup first, then setReportData, then show, because show builds the window
 * title from the model's report data. The internal frame gets a File menu with Print, Save As and
 * Close, while the dialog gets only a Close button. Save As writes the table model's cells to a
 * file in the format picked from radio buttons in the file chooser. Every path shares table_ and
 * branches on whichever of dialog_ or iFrame_ exists.
 */
package net.cytemex.trackmytime.reports.artemis;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import net.cytemex.preferences.Configuration;
import net.cytemex.swing.DisplayError;
import net.cytemex.swing.DisplayException;
import net.cytemex.swing.ExtendedDesktopPane;
import net.cytemex.swing.JScrollPaneForJTable;
import net.cytemex.swing.SwingHelpers;
import net.cytemex.trackmytime.reports.ReportData;

public class ArtemisMonthDialog
{
  /**
   * These labels are also the radio buttons' action commands, and SaveToFile compares the selected
   * command against them to pick the output format.
   */
  private static final String TAB_SEPARATED_     = "Tab Separated";
  private static final String COMMA_SEPARATED_   = "Comma Separated";
  private static final String XML_               = "XML";
  private static final String PRINTABLE_TEXT_    = "Printable Text"; // Columns padded with spaces so they line up
  /**
   * Ends every row written by Save As, using the platform's line separator.
   */
  private static final String SEPARATOR_         = System.getProperty("line.separator");

  /**
   * Static and so shared by every instance; each show call takes the next value as the title
   * suffix, so windows opened one after another get different titles.
   */
  private static int _windowNumber               = 1;

  private String        title_                   = null;
  /**
   * While false, show re-packs the dialog to its preferred size before placing it.
   */
  private boolean       setSize_                 = false;
  /**
   * Setup creates exactly one of dialog_ and iFrame_; the other stays null, and later methods test
   * these fields to pick their branch.
   */
  private JDialog       dialog_                  = null;
  private JDesktopPane  desktopPane_             = null;
  private JInternalFrame iFrame_                 = null;
  private JTable        table_                   = null;
  private JScrollPaneForJTable pane_             = null;
  /**
   * Holds the last path saved to, so the next file chooser opens there; the first save starts in
   * the user.dir directory.
   */
  private String        fileName_                = null;
  /**
   * The panel holding the table's scroll pane, which print_ prints.
   */
  private JPanel        _mainPanel               = null;

  /**
   * Must run before any other method, because it creates table_ and pane_. A non-null desktopPane
   * gives an internal frame with a File menu; a null one gives a dialog owned by jframe with a
   * Close button.
   */
  public void setup(JFrame jframe, JDesktopPane desktopPane, String title)
  {
    title_ = title;
    Container contentPane;
    Font font;

    GridBagLayout       layout     = new GridBagLayout();
    GridBagConstraints  gbc        = new GridBagConstraints();

    JMenuBar            jmb        = null;

    if (desktopPane != null)
    {
        desktopPane_ = desktopPane;
        iFrame_      = new JInternalFrame(title, true, true, true, true);
        contentPane  = iFrame_.getContentPane();

        // Add the menu bar
        jmb = new JMenuBar ();
        addMenuItems_ (jmb);
        iFrame_.setJMenuBar (jmb);
    }
    else
    {
        // The false argument makes the dialog non-modal, so the rest of the application stays
        // usable while it is open.
        dialog_ = new JDialog(jframe, null, false);
        // The title-bar close does nothing by default; the listener below hides and disposes the
        // dialog instead.
        dialog_.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog_.addWindowListener(new WindowAdapter()
        {
          public void windowClosing(WindowEvent e) 
          {
            dialog_.hide();
            dialog_.dispose();
          }
        });
        contentPane = dialog_.getContentPane();
    }

    // One GridBagLayout serves the content pane, the main panel and the bottom panel;
    // setConstraints stores a copy of gbc for each component, so gbc can be changed and reused for
    // the next one.
    contentPane.setLayout(layout);

    JPanel mainPanel = new JPanel(layout);
    _mainPanel = mainPanel;


    gbc.gridx         = 0;		
    gbc.gridy         = 0;		
    gbc.gridwidth     = 1;		
    gbc.gridheight    = 1;		
    gbc.fill          = GridBagConstraints.BOTH;
    gbc.weightx       = 1.0;		
    gbc.weighty       = 1.0;		
    gbc.anchor        = GridBagConstraints.NORTHWEST;		
    // Weights of 1.0 with BOTH fill let the main panel take all extra space when the window is
    // resized.
    layout.setConstraints(mainPanel, gbc);
    contentPane.add(mainPanel);

    // Setup the table
    table_ = new JTable (new ArtemisMonthReportTableModel());

    // Don't allow selection
    table_.setRowSelectionAllowed(false);
    table_.setColumnSelectionAllowed(false);
    table_.setCellSelectionEnabled(false);

    // Show table borders
    table_.setShowGrid(true);

    // Font size comes from the Configuration preference when set
    font = table_.getFont();
    // Without a font preference the size is 10; a stored preference is cast to Font, so it must
    // hold a Font object.
    int fontSize = 10;
   		Object prefFontSize = Configuration.instance().get("Font", "FONT");
    if (prefFontSize != null)
    {
      // The configured font gives the size.
      fontSize = ((Font)prefFontSize).getSize();
    }
    table_.setFont(new Font(font.getName(), font.getStyle(), fontSize));
    // Rows are 4 pixels taller than the font size, so a 10-point font gives 14-pixel rows.
    table_.setRowHeight (fontSize + 4);

	   
    // Adjust width of time columns
    TableColumnModel   tcm    = null;
    TableColumn        tmc    = null;
    // Columns from index 4 on hold times and the first four hold text; the renderer and the CSV
    // quoting use the same split.
    int                column = 4;
    int                width  = 0;
    MyRenderer         mrdr   = null;
    tcm  = table_.getColumnModel ();
    // The width is the pixel width of "000:00 " in the table font, which fits times with up to
    // three hour digits plus a gap.
    width = Toolkit.getDefaultToolkit ().getFontMetrics (table_.getFont ()).stringWidth ("000:00 "); 
    tmc   = tcm.getColumn (column);
    mrdr  = new MyRenderer ();
    // The loop stops when getColumn is asked for an index past the last column and throws; the
    // catch takes that as the normal end. One renderer instance is shared by every time column.
    try
    {
      while (tmc != null)
      {
        tmc.setPreferredWidth (width);
        tmc.setWidth (width);
        tmc.setCellRenderer (mrdr);
        tmc   = tcm.getColumn (++column);
      }
    }
    catch (Exception e)
    {
      // Normal exitcondition
     }
 

    // Set the header to look like the rest of the table
    JTableHeader header = table_.getTableHeader();
    // The header keeps its own font name and style but takes the table's size, so the two line up.
    font          = header.getFont();
    header.setFont(new Font(font.getName(), font.getStyle(), fontSize));

    // Create a JScrollPane
    pane_ = new JScrollPaneForJTable(table_);

    gbc.gridx         = 0;		
    gbc.gridy         = 0;		
    gbc.gridwidth     = 1;		
    gbc.gridheight    = 1;		
    gbc.fill          = GridBagConstraints.BOTH;
    gbc.weightx       = 1.0;		
    gbc.weighty       = 1.0;		
    gbc.anchor        = GridBagConstraints.NORTHWEST;		
    layout.setConstraints(pane_, gbc);
    mainPanel.add(pane_);

    // Only the dialog gets a separator and Close button below the table; the internal frame closes
    // through its menu.
    if (dialog_ != null)
    {
      // Create a separator between the table and the buttons
      JSeparator nameSep = new JSeparator ();
      gbc.gridx         = 0;		
      // The separator and the bottom panel go in rows 1 and 2 of the content pane, under the main
      // panel in row 0.
      gbc.gridy         = 1;		
      gbc.gridwidth     = 1;		
      gbc.gridheight    = 1;		
      gbc.fill          = GridBagConstraints.HORIZONTAL;
      gbc.weightx       = 1.;		
      gbc.weighty       = 1.;
      gbc.insets        = new Insets (3, 3, 3, 3);
      gbc.anchor        = GridBagConstraints.NORTHWEST;
      layout.setConstraints (nameSep, gbc);
      contentPane.add (nameSep);

      JPanel bottomPanel = new JPanel(layout);
      gbc.gridx         = 0;		
      gbc.gridy         = 2;		
      gbc.gridwidth     = 1;		
      gbc.gridheight    = 1;		
      gbc.fill          = GridBagConstraints.NONE;
      gbc.weightx       = 1.0;		
      gbc.weighty       = 1.0;		
      gbc.insets        = new Insets (0, 0, 0, 0);		
      gbc.anchor        = GridBagConstraints.NORTHWEST;		
      layout.setConstraints(bottomPanel, gbc);
      contentPane.add(bottomPanel);

      JButton button = new JButton("Close");
      button.addActionListener(new CloseActionListener());

      gbc.gridx         = 0;		
      gbc.gridy         = 0;		
      gbc.gridwidth     = 1;		
      gbc.gridheight    = 1;		
      gbc.fill          = GridBagConstraints.NONE;
      gbc.weightx       = 1.0;		
      gbc.weighty       = 1.0;		
      gbc.anchor        = GridBagConstraints.CENTER;		
      layout.setConstraints(button, gbc);
      bottomPanel.add(button);

      dialog_.pack();
    }
    else
    {
      iFrame_.pack ();
    }
  }

  /**
   * Centers the window on (x, y). A 400x300 dialog asked for (100, 100) gets x = 100 - 200 = -100
   * and y = 100 - 150 = -50, which are clamped to (0, 0). On a 1280-wide screen, a center x of
   * 1200 gives 1000, which is capped at 1280 - 400 = 880.
   */
  public void show(int x, int y)
  {
    if (dialog_ != null)
    {
      initializeDialog_();

      if (!setSize_)
      {
        dialog_.pack();
      }

      // Center the dialog on the point passed in, keeping it on the screen
      Dimension dim    = dialog_.getSize();
      Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();

      x -= dim.width/2;
      y -= dim.height/2;

      if (x < 0) 
      { 
        x = 0; 
      }
      else if (x > (screen.width - dim.width))
      {
        x = (screen.width - dim.width);
      }

      if (y < 0) 
      { 
        y = 0; 
      }
      else if (y > (screen.height - dim.height))
      {
        y = (screen.height - dim.height);
      }
      dialog_.setLocation(new Point(x, y));

      dialog_.show();
    }
    else
    {
      // The internal frame is cascaded when the desktop pane is an ExtendedDesktopPane and added
      // plainly otherwise. A failed setSelected is ignored, so the frame is still made visible.
      initializeDialog_();
      iFrame_.pack ();
      if (desktopPane_ instanceof ExtendedDesktopPane)
        ((ExtendedDesktopPane)desktopPane_).addCascaded(iFrame_, JLayeredPane.DEFAULT_LAYER);
      else
        desktopPane_.add (iFrame_);
 
      desktopPane_.moveToFront(iFrame_); 
      try { iFrame_.setSelected(true); } catch (Exception e) { }
      iFrame_.setVisible(true);
    }
  }

  private void initializeDialog_()
  {
    // The title reads like "Title: 3/2024 (5)"; the month is shown as getMonth()+1, and the
    // post-increment moves the shared counter on for the next window.
    String title = title_ + ": " + (getReportData().getMonth()+1) + "/" + getReportData().getYear() + " (" + _windowNumber++ + ")";
    
    if (dialog_ != null)
    {
      dialog_.setTitle(title);
    }
    else
    {
      iFrame_.setTitle (title);
    }
  }

  /**
   * Passes the data to the table model, then sizes the scroll pane to the new row count; table_
   * and pane_ must already exist from setup.
   */
  public void setReportData (ReportData adata)
  {
    ((ArtemisMonthReportTableModel)table_.getModel ()).setReportData (adata);
    pane_.setPreferredSizeFromJTable (table_.getModel ().getRowCount ());
  }

  public ReportData getReportData ()
  {
    return ((ArtemisMonthReportTableModel)table_.getModel ()).getReportData ();
  }

  /**
   * Shows a busy cursor on whichever window exists while Save As runs; setDefaultCursor_ restores
   * it.
   */
  private void setWaitCursor_ ()
  {
    if (iFrame_ != null)
    {
      iFrame_.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }
    else if (dialog_ != null)
    {
      dialog_.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }
  }

  private void setDefaultCursor_()
  {
      if (iFrame_ != null)
        {
            iFrame_.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
        else if (dialog_ != null)
        {
            dialog_.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
  }
  ////////////////////////////////////////////////////////////////////////
  // Builds the File menu of the internal frame
  private void addMenuItems_ (JMenuBar jmb)
  {
    JMenuItem jmi   = null;
    JMenu     jm    = null;

    // Mnemonics f, p, a and c give keyboard access to the menu and its items.
    jm = jmb.add (new JMenu  ("File"));
    jm.setMnemonic('f');

    jmi = jm.add (new JMenuItem ("Print ..."));
    jmi.setMnemonic ('p');
    jmi.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) 
        {
          print_();
        }
      });

    jm.add(new JSeparator());

    jmi = jm.add (new JMenuItem ("Save As ..."));
    jmi.setMnemonic ('a');
    jmi.addActionListener(new SaveToFile());

    jm.add(new JSeparator());

    jmi = jm.add (new JMenuItem ("Close"));
    jmi.setMnemonic ('c');
    jmi.addActionListener (new CloseActionListener ());
  }

  private void print_()
  {
    // Prints the main panel, parented to the Frame found by getFrame_, which may be null.
    SwingHelpers.print(getFrame_(), _mainPanel);
  }

  private Frame getFrame_()
  {
    // Walks up the parents from the internal frame or the dialog to the first Frame and returns
    // it, or null if the chain ends without one.
    Frame   f    = null;
    Component c  = null;

    if (iFrame_ != null)
      c = iFrame_;
    else
      c = dialog_;

    while (c != null)
    {
      if (c instanceof Frame)
      {
        f = (Frame)c;
        break;
      }
      
      c = c.getParent ();
    }

    return (f);
  }


  ////////////////////////////////////////////////////////////////////////

  private class OutputTypes_ extends JPanel
  {
    /**
     * Kept so getOutputType can read which radio button is selected.
     */
    private ButtonGroup  bg_ = null;

    public OutputTypes_ ()
    {
      super ();
      // Four rows give one radio button per output type, stacked in the chooser's accessory area.
      // Tab Separated starts selected and XML is disabled.
      GridLayout gl = new GridLayout ();
      gl.setRows (4);

      setLayout (gl);
      ButtonGroup bg   = new ButtonGroup ();
      JRadioButton rb  = null;
      bg_ = bg;


      rb  = makeRB_ (bg, gl, TAB_SEPARATED_, KeyEvent.VK_T);
      rb.setSelected (true);
      // Selecting through the group as well makes sure getSelection is non-null before the user
      // clicks anything.
      bg.setSelected (rb.getModel (), true);

      rb  = makeRB_ (bg, gl, COMMA_SEPARATED_, KeyEvent.VK_C);
      rb  = makeRB_ (bg, gl, XML_, KeyEvent.VK_X);
      rb.setEnabled (false);

      rb  = makeRB_ (bg, gl, PRINTABLE_TEXT_, KeyEvent.VK_P);
   }

   public String getOutputType ()
   {
      // Returns the action command that makeRB_ set to the button's label, so it equals one of the
      // output type constants.
      return (bg_.getSelection ().getActionCommand());
   }


   private JRadioButton makeRB_ (ButtonGroup bg, GridLayout gl, String text, int ch)
   {
     JRadioButton rb = new JRadioButton(text);

     rb.setMnemonic (ch);
     rb.setActionCommand (text);
     gl.addLayoutComponent (text, rb);
     bg.add(rb);
     add (rb);

     return (rb);
   }

 }
 ////////////////////////////////////////////////////////////////////////
  private class SaveToFile implements ActionListener
  {
    /**
     * Shows a save chooser with the format panel attached. On approve, it writes every row of the
     * table model in the chosen format and shows an error if writing fails. The writer is closed
     * in every case, and the cursor is reset at the end.
     */
    public void actionPerformed(ActionEvent ev)
    {
      setWaitCursor_ ();
      FileWriter     fw        = null;
      int            i         = 0;
      int            j         = 0;
 
      if (fileName_ == null)
      {
        fileName_ = System.getProperty ("user.dir");
      }

      JFileChooser jfc = new JFileChooser (fileName_);
      jfc.setMultiSelectionEnabled (false);
      jfc.setDialogType (JFileChooser.SAVE_DIALOG);
      jfc.setFileHidingEnabled(false);
      jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
      // No file filters are offered; the format comes only from the accessory panel.
      jfc.resetChoosableFileFilters ();
      jfc.setFileView (null);
      OutputTypes_ my_formats = new OutputTypes_ ();
      jfc.setAccessory (my_formats);
      jfc.setDialogTitle("Artemis Report: Save to file");
      int retval = 0;

      if (iFrame_ != null)
      {
        retval = jfc.showDialog(iFrame_, null);
      }
      else
      {
        retval = jfc.showDialog(dialog_, null);
      }

      if (retval == JFileChooser.APPROVE_OPTION)
      {
        // Remembered in fileName_ so the next save starts from this file's location.
        fileName_ = jfc.getSelectedFile ().getAbsolutePath ();

        if (fileName_ != null)
        {
          try
          {
            fw = new FileWriter  (fileName_);
            String outputType = my_formats.getOutputType ();
            // Tab separated: every cell, including the last one in a row, is followed by a tab,
            // and a null cell is written as empty text.
            if (outputType.compareTo (TAB_SEPARATED_) == 0)
            {
              for (i = 0; i < table_.getModel ().getRowCount (); i++)
              {
                for (j = 0; j < table_.getModel ().getColumnCount (); j++)
                {
                  Object o = table_.getModel ().getValueAt (i, j);
                  
                  if (o != null)
                    fw.write (o.toString ());
                  fw.write ("\t");
                }
                fw.write (SEPARATOR_);
              }
            }
            else if (outputType.compareTo (COMMA_SEPARATED_) == 0)
            {
              for (i = 0; i < table_.getModel ().getRowCount (); i++)
              {
                for (j = 0; j < table_.getModel ().getColumnCount (); j++)
                {
                  Object o = table_.getModel ().getValueAt (i, j);
                  
                  if (o != null)
                  {
                    // Only the four text columns are quoted; time columns are written as they are.
                    // Every cell ends with a comma, so rows have a trailing comma.
                    if (j < 4)
                    {
                      fw.write ("\"");
                      fw.write (o.toString ());
                      fw.write ("\"");
                    }
                    else
                    {
                      fw.write (o.toString ());
                    }
                  }
                  fw.write (",");
                }
                fw.write (SEPARATOR_);
              }
            }
            else if (outputType.compareTo (XML_) == 0)
            {
              // XML is disabled in the chooser; if it is chosen, only an error message is shown.
              if (iFrame_ != null)
              {
                DisplayError.instance ().displayError (iFrame_, "Not yet implemented");
              }
              else
              {
                DisplayError.instance ().displayError (null, "Not yet implemented");
              }
            }
            else if (outputType.compareTo (PRINTABLE_TEXT_) == 0)
            {

              // Printable text makes two passes: first it finds each column's width, then it pads
              // every cell to that width.
              int    k  = 0;
              // Determine how wide the columns should be
              int[] columnWidths = new int [table_.getModel ().getColumnCount ()];
              int lastColumn = columnWidths.length - 1;
              
              // Text columns start at width 0 and the time columns before the last start at 5. The
              // last column keeps the array's default of 0. Each width then grows to the longest
              // value in that column; a time column holding "8:00" and "123:45" becomes 6 wide.
              for (i = 0; i < 4; i++)
                columnWidths[i] = 0;

              for (i = 4; i < lastColumn; i++)
                columnWidths[i] = 5;

              for (i = 0; i < table_.getModel ().getRowCount (); i++)
              {
                for (j = 0; j < table_.getModel ().getColumnCount (); j++)
                {
                  Object o = table_.getModel ().getValueAt (i, j);
                  
                  if (o != null)
                  {
                    k = o.toString ().length ();
                    if (k > columnWidths[j])
                      columnWidths[j] = k;
                  }
                }
              }


              for (i = 0; i < table_.getModel ().getRowCount (); i++)
              {
                StringBuffer sb = new StringBuffer ();
                for (j = 0; j < table_.getModel ().getColumnCount (); j++)
                {
                  Object o = table_.getModel ().getValueAt (i, j);
                  
                  if (o == null)
                    o = "";
                  sb.append (o.toString ());
                  // Pads up to the column width plus one space, e.g. "12:30" in a width-5 column
                  // becomes "12:30 |". Null cells are padded as empty text, so later columns in
                  // that row stay aligned.
                  for (k = o.toString ().length (); k <= columnWidths[j]; k++)
                    sb.append (" ");
                  // A bar closes every column, including the last one in the row.
                  sb.append ("|");
                }
                fw.write (sb.toString ());
                fw.write (SEPARATOR_);
                sb = null;
              } 
            }
            else
            {
              if (iFrame_ != null)
              {
                DisplayError.instance ().displayError (iFrame_, "Output Type " + outputType + " is not supported");
              }
              else
              {
                DisplayError.instance ().displayError (null, "Output Type " + outputType + " is not supported");
              }
            }
          }
          catch (IOException ioe)
          {
            // The error is shown over the internal frame, or with no parent when the dialog is in
            // use.
            if (iFrame_ != null)
            {
              DisplayException.instance ().displayException (iFrame_, ioe, "Failed to write to file " + fileName_);
            }
            else
            {
              DisplayException.instance ().displayException (null, ioe, "Failed to write to file " + fileName_);
            }
          }
          finally
          {
            // Closing in finally releases the file whether writing finished, failed, or wrote
            // nothing.
            if (fw != null)
              try { fw.close (); } catch (Exception e) { }
          }
        }
        else
        {
          System.out.println ("No file selected");
        }

      }
       setDefaultCursor_ ();
    }
  }

  ////////////////////////////////////////////////////////////////////////
  private class CloseActionListener implements ActionListener
  {
    /**
     * Disposes whichever window exists and sets its field to null.
     */
    public void actionPerformed(ActionEvent ev)
    {
       if (dialog_ != null)
       {
         dialog_.hide();
         dialog_.dispose();
         dialog_ = null;
       }
       else
       {
         iFrame_.dispose();
         iFrame_ = null;
       }
    }
  }

  ////////////////////////////////////////////////////////////////////////
  private class MyRenderer extends DefaultTableCellRenderer
  {
	    public MyRenderer()
      {
        super();
      }


      /**
       * Reads the week-label flag from table_'s model, not from the table parameter. Week-label
       * rows are painted light gray and all other rows white. The first four columns are
       * left-aligned and the time columns right-aligned.
       */
      public Component getTableCellRendererComponent (JTable table, Object cellValue,
													boolean isSelected, boolean hasFocus, int row, int column)
     {
	      Component c = super.getTableCellRendererComponent
		      (table, cellValue, isSelected, hasFocus, row, column);

        // Week label rows get a gray background
        if (((ArtemisMonthReportTableModel)table_.getModel ()).isWeekLabelRow (row) == true)
        {
		      c.setBackground (Color.lightGray);
        }
        else
        {
		      c.setBackground (Color.white);
        }

      // The colors are set on every call because one renderer component paints every cell, so a
      // gray row would otherwise leave its color on later rows.
      if (c instanceof JLabel)
      {
        if (column < 4)
          ((JLabel) c).setHorizontalAlignment(SwingConstants.LEFT);
        else
          ((JLabel) c).setHorizontalAlignment(SwingConstants.RIGHT);
	    }

     return (c);
    }
  }
}
