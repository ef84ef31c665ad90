package net.cytemex.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

/**
 * A error dialog display.
 * 
 * This singleton class displays errors to the user.
 */
public class DisplayError
{
  /**
   * The single shared instance, created lazily on first call to instance(); the check is
   * unsynchronized, so it is meant to be reached from one thread.
   */
  private static DisplayError instance_ = null;
  
  private String programName_ = null;
  private Color background_ = null;
  private Color foreground_ = null;
  private Font font_ = null;
  
  /**
   * Singleton accessor.
   */
  public static DisplayError instance() 
  {
    if (instance_ == null)
      instance_ = new DisplayError();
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
   * Displays an error message. Note: This blocks until the user dismisses the
   * dialog.
   * 
   * @param parentComponent determines the <code>Frame</code> in which the
   *          dialog is displayed; if <code>null</code>, or if the <code>parentComponent</code>
   *          has no <code>Frame</code>, a default <code>Frame</code> is
   *          used
   * @param txt the error message to be displayed
   */
  public void displayError(Component parentComponent, String txt)
  {
    String msg = null;
    String title = null;

    if (programName_ != null)
      title = programName_ + ": A Problem Occured";
    else 
      title = "A Problem Occured";

    // A fresh text area per call picks up the label-derived font and colours, so the message
    // matches plain label text rather than the look of an editable field.
    JTextArea t = new JTextArea();
    t.setEditable(false);
    t.setFont(font_);
    t.setForeground(foreground_);
    t.setBackground(background_);
    
    // With null text the area stays empty and only the title and error icon are shown.
    if (txt != null)
      t.setText(txt);
    
    // Blocks until dismissed; a null parent makes JOptionPane fall back to its default frame.
    JOptionPane.showMessageDialog(parentComponent, t, title,
        JOptionPane.ERROR_MESSAGE);
  }

  /**
   * Test code only.
   */
  public static void main(String[] args)
  {
    DisplayError.instance().setProgramName("TEST");
    DisplayError.instance().displayError(null, "This is a test");
  }

  /**
   * Constructor.
   */
  private DisplayError()
  {
    // A throwaway label is created only to read the look-and-feel defaults, so the constructor has
    // to run after any look-and-feel change that should apply.
    JLabel t = new JLabel("A");
    background_ = t.getBackground();
    foreground_ = t.getForeground();
    font_ = t.getFont();
  }
}
