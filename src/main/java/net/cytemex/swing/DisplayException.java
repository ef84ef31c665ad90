package net.cytemex.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * A exception dialog display.
 * 
 * This singleton class displays exceptions to the user.
 */
public class DisplayException
{
  /**
   * Lazily created singleton; there is no synchronization, so first access belongs on one thread.
   */
  private static DisplayException instance_ = null;
  
  private String programName_ = null;
  private Color background_ = null;
  private Color foreground_ = null;
  private Font font_ = null;
  private ImageIcon leftArrow_ = null;
  private ImageIcon rightArrow_ = null;
  
  /**
   * Singleton accessor.
   */
  public static DisplayException instance() 
  {
    if (instance_ == null)
      instance_ = new DisplayException();
    return instance_;
  }

  /**
   * Set the name of the program that will be displayed in the error dialog.
   * 
   * @param programName the name to be used, may be null.
   */
  public void setProgramName(String programName)
  {
    programName_ = programName;
  }

  /**
   * Get the name of the program that will be displayed in the error dialog.
   * 
   * @return the name to be used, may be null.
   */
  public String getProgramName()
  {
    return programName_;
  }

  /**
   * Displays an exception message. Note: This blocks until the user dismisses the
   * dialog.
   * 
   * @param parentComponent determines the <code>Frame</code> in which the
   *          dialog is displayed; if <code>null</code>, or if the <code>parentComponent</code>
   *          has no <code>Frame</code>, a default <code>Frame</code> is
   *          used
   * @param thrown the throwable object with the stack trace information.
   * @param txt the message to be displayed
   */
  public void displayException(Component parentComponent, Throwable thrown, String txt)
  {
    String msg = null;
    String title = null;

    if (programName_ != null)
      title = programName_ + ": A Problem Occurred";
    else 
      title = "A Problem Occurred";

    //determine the parent frame
    Component c = parentComponent;
    // Climbs the containment tree until a Frame is found; if none is found, c ends up null and the
    // dialog is given no owner.
    while ((c != null) && !(c instanceof Frame))
      c = c.getParent();

    //create the dialog box
    JDialog d = null;
    
    // When c is non-null the loop only stopped at a Frame, so the instanceof test always holds
    // here and d is never left null.
    if (c != null)
    {
      if (c instanceof Frame)
        d = new JDialog((Frame)c, title, true);
    }
    else
      d = new JDialog((Frame)null, title, true);
    
    // This code attempts to mimic the actual java code for constructing
    // the JOptionPane.showMessageDialog() results.
    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();

    // The same GridBagLayout instance is shared by the content pane, top and panel; each component
    // carries its own constraints, so sharing works as long as setConstraints is called before
    // every add.
    Container contentPane = d.getContentPane();
    contentPane.setLayout(gbl);

    // This will become the JOptionPane.
    JPanel top = new JPanel(gbl);

    // OK, lets start by handling the icon and msg area
    JPanel panel = new JPanel(gbl);
    Icon icon = UIManager.getIcon("OptionPane.errorIcon");
    JLabel l = new JLabel(icon);

    gbc.gridx = 0; // cell along row
    gbc.gridy = 0; // cell along column
    gbc.weightx = 0.0; // relative allocation on a row
    gbc.weighty = 0.0; // relative allocation on a column
    gbc.gridheight = 1; // number of cells in the column used
    gbc.gridwidth = 1; // number of cells in the row used
    gbc.fill = GridBagConstraints.NONE;
    gbc.anchor = GridBagConstraints.WEST;
    // setConstraints copies gbc, which is why one constraints object can be reused and changed for
    // every later component.
    gbl.setConstraints(l, gbc);
    panel.add(l);

    // add the message field
    JTextField t = new JTextField ();
    t.setEditable(false);
    t.setFont(font_);
    t.setForeground(foreground_);
    t.setBackground(background_);
    // An empty border makes the read-only field look like a plain label next to the error icon.
    Border etch = new EmptyBorder(0, 0, 0, 0);
    t.setBorder(etch);
    // Null text falls back to the same wording as the title, so the row is never blank.
    if (txt != null)
      t.setText(txt);
    else
      t.setText("A Problem Occurred");
    
    gbc.gridx = 1; // cell along row
    gbc.gridy = 0; // cell along column
    gbc.weightx = 1.0; // relative allocation on a row
    gbc.weighty = 1.0; // relative allocation on a column
    gbc.gridheight = 1; // number of cells in the column used
    gbc.gridwidth = 1; // number of cells in the row used
    gbc.insets = new Insets(0, 5, 0, 0);
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.WEST;
    gbl.setConstraints(t, gbc);
    panel.add(t);
    
    // The gridx and gridy given to panel here are its cell inside top, not inside panel itself.
    gbc.gridx = 0; // cell along row
    gbc.gridy = 0; // cell along column
    gbc.weightx = 1.0; // relative allocation on a row
    gbc.weighty = 1.0; // relative allocation on a column
    gbc.gridheight = 1; // number of cells in the column used
    gbc.gridwidth = 2; // number of cells in the row used
    gbc.insets = new Insets(5, 5, 5, 5); // to keep the text a nice distance from it
    gbc.fill = GridBagConstraints.HORIZONTAL; 
    gbc.anchor = GridBagConstraints.NORTHWEST;  
    gbl.setConstraints(panel, gbc);
    top.add(panel);

    // setup the button panel
    {
      Frame f = null;
      JButton okay = new JButton("Okay");
      
      // mimic the behavior of a JOptionPane.
      d.getRootPane().setDefaultButton(okay);
      okay.addActionListener (new HideActionListener(d));
      // Enter in the message field closes the dialog in the same way as pressing Okay.
      t.addActionListener(new HideActionListener(d));
      {
        gbc.gridx = 0; // cell along row
        gbc.gridy = 1; // cell along column
        gbc.weightx = 0.0; // relative allocation on a row
        gbc.weighty = 0.0; // relative allocation on a column
        gbc.gridheight = 1; // number of cells in the column used
        gbc.gridwidth = 1; // number of cells in the row used
        gbc.insets = new Insets(0, 5, 0, 0);
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        gbl.setConstraints(okay, gbc);
        top.add(okay);
      }
      
      JButton saveAs = new JButton("Save As ...");
      saveAs.addActionListener(new SaveListener(thrown, d));
      gbc.gridx = 1; // cell along row
      gbc.gridy = 1; // cell along column
      gbc.weightx = 0.0; // relative allocation on a row
      gbc.weighty = 0.0; // relative allocation on a column
      gbc.gridheight = 1; // number of cells in the column used
      gbc.gridwidth = 1; // number of cells in the row used
      gbc.insets = new Insets(0, 5, 0, 0);
      gbc.fill = GridBagConstraints.NONE;
      gbc.anchor = GridBagConstraints.WEST;
      gbl.setConstraints(saveAs, gbc);
      top.add(saveAs);
      
      // add called "More"
      JButton b3 = new JButton("More", rightArrow_);
      b3.setHorizontalTextPosition(AbstractButton.LEFT);
      gbc.gridx = 2; // cell along row
      gbc.gridy = 1; // cell along column
      gbc.weightx = 1.0; // relative allocation on a row
      gbc.weighty = 1.0; // relative allocation on a column
      gbc.gridheight = 1; // number of cells in the column used
      gbc.gridwidth = 1; // number of cells in the row used
      gbc.insets = new Insets(0, 5, 0, 5);
      gbc.fill = GridBagConstraints.NONE;
      gbc.anchor = GridBagConstraints.EAST;
      gbl.setConstraints(b3, gbc);
      top.add(b3);

      // the scrollable message
      JTextArea msgArea = new JTextArea();
      // switch to writer to print the final message
      StringWriter sw = new StringWriter();
      // The stack trace is rendered once up front; SaveListener writes it again from the
      // throwable, so thrown must not be null.
      thrown.printStackTrace(new PrintWriter(sw));
      msgArea.setText(sw.toString());

      msgArea.setEditable(false);
      msgArea.setFont(font_);
      msgArea.setForeground(foreground_);
      msgArea.setBackground(background_);
      // Five rows sets the scroll pane's preferred height so that a long trace scrolls instead of
      // growing the dialog.
      msgArea.setRows(5);
      JScrollPane sp = new JScrollPane(msgArea);

      gbc.gridx = 0; // cell along row
      gbc.gridy = 2; // cell along column
      gbc.weightx = 1.0; // relative allocation on a row
      gbc.weighty = 1.0; // relative allocation on a column
      gbc.gridheight = 1; // number of cells in the column used
      gbc.gridwidth = 3; // number of cells in the row used
      gbc.insets = new Insets(5, 0, 0, 0);
      gbc.fill = GridBagConstraints.BOTH;
      gbc.anchor = GridBagConstraints.NORTHWEST;
      // The scroll pane gets constraints here but is not added; it starts hidden, and MyListener
      // adds and removes it to expand or collapse the trace.
      gbl.setConstraints(sp, gbc);
      b3.addActionListener(new MyListener(sp, top, d));
    }

    gbc.gridx = 0; // cell along row
    gbc.gridy = 0; // cell along column
    gbc.weightx = 1.0; // relative allocation on a row
    gbc.weighty = 1.0; // relative allocation on a column
    gbc.gridheight = 1; // number of cells in the column used
    // top spans the content pane with BOTH fill so it grows when the trace is shown.
    gbc.gridwidth = 2; // number of cells in the row used
    gbc.insets = new Insets(0, 0, 0, 0);
    gbc.fill = GridBagConstraints.BOTH;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbl.setConstraints(top, gbc);
    contentPane.add(top);

    // pack must run before the size is read for centring; otherwise getSize would return zero.
    d.pack();
    if (parentComponent == null)
    {
      // this should center it in the middle of the screen
      Dimension dim = d.getSize();
      Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
      // Example: a 1024x768 screen with a 400x200 dialog gives (312, 284).
      int x = (screenDim.width - dim.width) / 2;
      int y = (screenDim.height - dim.height) / 2;
      
      d.setLocation(new Point(x, y));
    }
    else
    {
      // have to make sure that it appears near the parent.
      Point p = parentComponent.getLocation();
      // getLocation is relative to the component's own container, so the centring point is exact
      // only when parentComponent is a top-level window.
      Dimension dim = parentComponent.getSize();
      
      int x = p.x + (dim.width / 2);
      int y = p.y + (dim.height / 2);

      Dimension dim2 = d.getSize();
      Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
      
      // Example: parent at (100,100) sized 600x400 with a 300x200 dialog gives centre (400,300),
      // then the corner (250,200).
      x -= (dim2.width / 2);
      y -= (dim2.height / 2);
      
      //make sure the x and y are not out of range
      if (x < 0)
        x = 0;
      else if (x > (screenDim.width - dim2.width))
        x = screenDim.width - dim2.width;
      
      if (y < 0)
        y = 0;
      else if (y > (screenDim.height - dim2.height))
        y = screenDim.height - dim2.height;
        
      d.setLocation(new Point(x, y));
    }
    // The dialog is modal, so show blocks until a listener hides it; dispose then releases its
    // native resources.
    d.show();
    d.dispose();
  }

  /**
   * Test code only.
   */
  public static void main(String[] args)
  {
    DisplayException.instance().setProgramName("TEST");
    DisplayException.instance().displayException(null, new Exception("myTest"), "This is a test");
    DisplayException.instance().displayException(null, new Exception("myTest2"), "This is a test 2");
    System.exit(0);
  }

  /**
   * Constructor.
   */
  private DisplayException()
  {
    JLabel t = new JLabel("A");
    background_ = t.getBackground();
    foreground_ = t.getForeground();
    font_ = t.getFont();
    
    // The icons are loaded relative to this class's package; getResource yields null if an icon is
    // missing.
    leftArrow_ = new ImageIcon (getClass().getResource("icons/leftarrow.gif"));
    rightArrow_ = new ImageIcon (getClass().getResource("icons/rightarrow.gif"));
  }
 
  private class HideActionListener implements ActionListener
  {
    private JDialog d_ = null;
    
    public HideActionListener(JDialog d)
    {
      d_ = d;
    }
    public void actionPerformed(ActionEvent e)
    {
      // Hiding ends the modal show call in displayException, which then disposes the dialog.
      d_.hide();
    }
  }

  private class SaveListener implements ActionListener
  {
    private Throwable thrown_ = null;
    private JDialog d_ = null;
    
    public SaveListener(Throwable thrown, JDialog d)
    {
      thrown_ = thrown;
      d_ = d;
    }
    public void actionPerformed(ActionEvent e)
    {
      String dir = System.getProperty("user.dir");
      JFileChooser saveFileChooser = new JFileChooser(dir);
  
      saveFileChooser.setFileHidingEnabled(false);
      saveFileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
      saveFileChooser.resetChoosableFileFilters();
      saveFileChooser.setAccessory(null);
      saveFileChooser.setFileView(null);
  
      // Reads the enclosing instance's programName_ when clicked, so a name change made after the
      // dialog opened still appears.
      if (programName_ != null)
        saveFileChooser.setDialogTitle(programName_ + ": Save exception text to file");
      else
        saveFileChooser.setDialogTitle("Save exception text to file");

      int r = saveFileChooser.showSaveDialog(d_);

      if (r == JFileChooser.APPROVE_OPTION)
      {
        File f = saveFileChooser.getSelectedFile();
        String filename = f.getAbsolutePath();
        
        if (filename != null)
        {
          PrintWriter out = null;
          try
          {
            // FileWriter replaces any existing file at the chosen path without asking.
            out = new PrintWriter(new FileWriter(filename));
            thrown_.printStackTrace(out);
          }
          catch (Exception e2)
          {
            // A write failure is only printed to standard error; the user is not told about it.
            e2.printStackTrace();
          }
          finally
          {
            if (out != null)
            {
              try
              {
                out.close();
              }
              catch (Exception e3) {}
            }
          }
        }  
      }
    }
  }

  private class MyListener implements ActionListener
  {
    /**
     * Tracks whether the trace pane is currently in top; every click switches it and keeps the
     * button text and icon in step.
     */
    private boolean showing_ = false;
    private JScrollPane sp_ = null;
    private JPanel top_ = null;
    private JDialog d_ = null;
    
    public MyListener(JScrollPane sp, JPanel top, JDialog d)
    {
      sp_ = sp;
      top_ = top;
      d_ = d;
    }

    public void actionPerformed(ActionEvent evt)
    {
      if (showing_)
      {
        // then hide it
        top_.remove(sp_);
        JButton jb = (JButton)evt.getSource();
        jb.setText("More");
        jb.setIcon(rightArrow_);
        jb.setHorizontalTextPosition(AbstractButton.LEFT);
        showing_ = false;

        // resize the dialog
        d_.pack();
      }
      else
      {
        // get the text area
        JTextArea msg = (JTextArea)sp_.getViewport().getView();
        msg.setRows(5);
        
        // keep the scroll pane at least as large as the text area's
        // preferred size for the set number of rows (5).
        Dimension size = msg.getPreferredSize();
        // Without a minimum size, GridBagLayout may collapse the scroll pane to almost nothing
        // when space is short.
        sp_.setMinimumSize(size);
        
        // add the scroll pane to the layout and then to the top panel.
       
        GridBagLayout gbl = (GridBagLayout)top_.getLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        
        // These values must match the constraints set in displayException so that the pane lands
        // in row 2 across all three columns.
        gbc.gridx = 0; // cell along row
        gbc.gridy = 2; // cell along column
        gbc.weightx = 1.0; // relative allocation on a row
        gbc.weighty = 1.0; // relative allocation on a column
        gbc.gridheight = 1; // number of cells in the column used
        gbc.gridwidth = 3; // number of cells in the row used
        gbc.insets = new Insets(5, 0, 0, 0);
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbl.setConstraints(sp_, gbc);
        top_.add(sp_);

        // set the more button to less
        JButton jb = (JButton)evt.getSource();
        jb.setText("Less");
        jb.setIcon(leftArrow_);
        jb.setHorizontalTextPosition(AbstractButton.RIGHT);
        showing_ = true;
          
        // resize the dialog
        d_.pack();
      }
    }
  }
}
