package net.cytemex.trackmytime.reports;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;

import net.cytemex.trackmytime.reports.timeoff.TimeOffMonthDialog;

/**
 * TimeOffReport implements the reporting interface for an PTO monthly
 * report.
 *
 */
public class TimeOffReport 
  implements SwingReport
{
  private JFrame frame_= null;
  private JDesktopPane desktopPane_ = null;
  private String title_ = null;
  private int year_ = 0;
  private ReportData reportData_ = null;
  
  /**
   * Method generate
   * @see        net.cytemex.trackmytime.reports.SwingReport
   * @param      month                   Does nothing
   * @param      year                    
   */
  public void generate(int month, int year)
  {
    // The month argument is ignored; the whole year is read.
    year_ = year;
    reportData_ = new ReportData();
    // Reads all twelve months, one item per readable day.
    reportData_.read(year_);
  }

  /**
   * Method display
   * @see        net.cytemex.trackmytime.reports.SwingReport
   */
  public void display()
  {
    TimeOffMonthDialog dialog = new TimeOffMonthDialog();
    // setup and setReportData run before show, so generate must have been called first or the
    // dialog receives null data.
    dialog.setup(frame_,desktopPane_,title_);
    dialog.setReportData(reportData_);
    // Centres the dialog on the frame, e.g. a frame at (100,50) sized 800x600 gives (500,350).
    if (frame_ != null) {
      dialog.show(
        frame_.getLocation().x+frame_.getSize().width/2,
        frame_.getLocation().y+frame_.getSize().height/2
      );
    } else {
      // With no frame the dialog is placed at the origin.
      dialog.show(0,0);
    }
  }

  /**
   * Method print
   * @see        net.cytemex.trackmytime.reports.SwingReport
   */
  public void print()
  {
  }

  /**
   * Method setFrame
   * @see        net.cytemex.trackmytime.reports.SwingReport
   * @param      frame                   
   */
  public void setFrame(javax.swing.JFrame frame)
  {
    frame_ = frame;
  }

  /**
   * Method getFrame
   * @see        net.cytemex.trackmytime.reports.SwingReport
   */
  public JFrame getFrame()
  {
    return frame_;
  }

  /**
   * Method setDesktopPane
   * @see        net.cytemex.trackmytime.reports.SwingReport
   * @param      desktopPane             
   */
  public void setDesktopPane(javax.swing.JDesktopPane desktopPane)
  {
    desktopPane_ = desktopPane;
  }

  /**
   * Method getDesktopPane
   * @see        net.cytemex.trackmytime.reports.SwingReport
   */
  public JDesktopPane getDesktopPane()
  {
    return desktopPane_;
  }

  /**
   * Method setTitle
   * @see        net.cytemex.trackmytime.reports.SwingReport
   * @param      title                   
   */
  public void setTitle(String title)
  {
    title_ = title;
  }

  /**
   * Method getTitle
   * @see        net.cytemex.trackmytime.reports.SwingReport
   */
  public String getTitle()
  {
    return title_;
  }

  /**
   * Empty constructor TimeOffReport
   */
  TimeOffReport()
  {}
}
