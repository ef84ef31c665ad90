package net.cytemex.trackmytime.reports;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;

/**
 * ReportFactory creates an object that represents a particular report. A client
 * to the reporting framework calls this class with an id to generate a
 * specific report.
 *
 * @see               net.cytemex.trackmytime.reports.Report
 * @see               net.cytemex.trackmytime.reports.ArtemisMonthReport
 * @see               net.cytemex.trackmytime.reports.ByTaskMonthReport
 * @see               net.cytemex.trackmytime.reports.TimeOffReport
 */
public class ReportFactory 
{
  // Well known Strings here 
  public final static String ARTEMIS_MONTH_REPORT = "Artemis";
  public final static String BY_TASK_MONTH_REPORT = "By Task";
  public final static String TIME_OFF_REPORT = "Time Off";

  /**
   * Lazily made singleton; instance() is not synchronized.
   */
  private static ReportFactory instance_ = null;
  private JFrame frame_ = null;
  private JDesktopPane desktopPane_ = null;
  private String title_ = null;


  /**
   * Method instance
   * @return     net.cytemex.trackmytime.reports.ReportFactory
   */
  public static ReportFactory instance()
  {
    // The first call creates the factory; later calls return the same object.
    if (instance_ == null) {
      instance_ = new ReportFactory();
    }
    return instance_;
  }

  /**
   * Method setJFrame
   * @param      frame                   
   */
  public void setJFrame(JFrame frame)
  {
    frame_ = frame;
  }

  /**
   * Method getJFrame
   */
  public JFrame getJFrame()
  {
    return frame_;
  }
  
  /**
   * Method setDesktopPane
   * @param      desktopPane             
   */
  public void setDesktopPane(JDesktopPane desktopPane)
  {
    desktopPane_ = desktopPane;
  }

  /**
   * Method getDesktopPane
   */
  public JDesktopPane getDesktopPane()
  {
    return desktopPane_;
  }

  /**
   * Method setTitle
   * @param      title                   
   */
  public void setTitle(String title)
  {
    title_ = title;
  }

  /**
   * Method getTitle
   */
  public String getTitle()
  {
    return title_;
  }

  /**
   * Method create
   * @param      id                      
   * @return     net.cytemex.trackmytime.reports.Report
   */
  public Report create(String id)
  {
    Report result = null;
  
    // Ids are matched exactly and case sensitively against the constants above. A null id throws
    // NullPointerException here.
    if (id.compareTo(ARTEMIS_MONTH_REPORT) == 0) {
      result = (Report)new ArtemisMonthReport();
    } else if (id.compareTo(BY_TASK_MONTH_REPORT) == 0) {
      result = (Report)new ByTaskMonthReport();
    } else if (id.compareTo(TIME_OFF_REPORT) == 0) {
      result = (Report)new TimeOffReport();
    }
    // install the AWT depedencies
    ((SwingReport)result).setFrame(frame_);
    ((SwingReport)result).setDesktopPane(desktopPane_);
    ((SwingReport)result).setTitle(title_);
      
    return result;
  }

  /**
   * Empty constructor ReportFactory
   */
  private ReportFactory()
  {
  }
}
