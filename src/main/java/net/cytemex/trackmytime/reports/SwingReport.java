package net.cytemex.trackmytime.reports;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;

/**
 * SwingReport is a wrapper interface used specifically by the Java Swing
 * framework reports. This wrapper class wraps the above java.awt.Frame
 * dependencies. These dependencies have to be installed in an instance of the
 * SwingReport implementor to use the SwingReport specific methods.
 * 
 * @see           net.cytemex.trackmytime.reports.Report
 * @see           java.awt.Frame
 */
public interface SwingReport extends Report
{
  /**
   * Method setFrame which sets the AWT JFrame dependency for the concrete class
   * which implements this interface.
   * 
   * @param frame A JFrame that belongs to a client running the reports.
   */
  void setFrame(JFrame frame);
  /**
   * Method getFrame
   * 
   * @return javax.swing.JFrame
   */
  JFrame getFrame();
  /**
   * Method setDesktopPane
   * 
   * @param desktopPane The JDesktopPane used by the reporting.
   */
  void setDesktopPane(JDesktopPane desktopPane);
  /**
   * Method getDesktopPane
   * 
   * @return javax.swing.JDesktopPane
   */
  JDesktopPane getDesktopPane();
  /**
   * Method setTitle which sets the title of the report.
   * 
   * @param title The Title of the report.
   */
  void setTitle(String title);
  /**
   * Method getTitle
   * 
   * @return String
   */
  String getTitle();
}
