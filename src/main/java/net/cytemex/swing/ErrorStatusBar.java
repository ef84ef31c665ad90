/*
 * Extends the status bar with a read-only error text field, placed after a separator, and shares
 * one lazily built bar through instance(). Callers size the field in columns and set its text,
 * while main builds a small test frame with the bar at the bottom.
 */
package net.cytemex.swing;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * A status bar with an additional error message field.
 */
public class ErrorStatusBar extends StatusBar 
{
  private JTextField _errorMessageTF;

  /**
   * Built on the first instance() call and reused after that, so every caller updates the same bar
   * and field.
   */
  private static ErrorStatusBar _instance = null;
  
  public static ErrorStatusBar instance()
  {
    if (_instance == null)
      _instance = new ErrorStatusBar();
    return _instance;
  }

  public void setErrorMessageColumns(int column)
  {
    _errorMessageTF.setColumns(column);
  }

  public void setErrorMessage(String errorMessage)
  {
    _errorMessageTF.setText(errorMessage);
  }
  
  protected JTextField getMessageField()
  {
    return _errorMessageTF;
  }

  private ErrorStatusBar()
  {
    init();
  }

  private void init()
  {
    // init() runs from the only constructor, so the field exists before setErrorMessage or
    // setErrorMessageColumns can reach it.
    _errorMessageTF = new JTextField();
    // Read-only, so the user cannot type over the message.
    _errorMessageTF.setEditable(false);

    addSeparator();
    add(_errorMessageTF);
  }

  /**
   * Test method.
   */
  public static void main(String[] args)
  {
    try
    {
      // On failure the test goes on with the current look and feel and only prints the exception.
      UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
    }
    catch (Exception exc)
    {
      System.out.println("Error loading L&F: " + exc);
    }

    WindowAdapter wa = new WindowAdapter() 
    {
      public void windowClosing(WindowEvent e) 
      {
        System.exit(0);
      }
    };

    String title = "Test";
    JFrame frame = new JFrame(title);
    frame.addWindowListener(wa);
    frame.getAccessibleContext().setAccessibleDescription("Test application");
    // JOptionPane dialogs given no parent use this frame as their owner.
    JOptionPane.setRootFrame(frame);

    JPanel panel = new JPanel();
    panel.setLayout(new BorderLayout());
    panel.getAccessibleContext().setAccessibleDescription("panel");
    ErrorStatusBar bar = ErrorStatusBar.instance();
    bar.setAccessibleColumns(20);
    bar.setErrorMessageColumns(20);
    bar.getAccessibleContext().setAccessibleDescription("STATUS BAR");
    bar.setErrorMessage("Error Message");
    frame.getContentPane().setLayout(new GridLayout(1, 1));
    // SOUTH keeps the bar along the bottom edge of the panel.
    panel.add(bar, BorderLayout.SOUTH);
    frame.getContentPane().add(panel);
    frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    frame.pack();
    frame.show();
    frame.validate();
    frame.repaint();

    // Runs after the frame is shown and packed, so the focus policy can find a default component.
    frame.getFocusTraversalPolicy().getDefaultComponent(frame).requestFocus();
  }
}
