package net.cytemex.trackmytime.reports;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;

import net.cytemex.trackmytime.reports.bytask.ByTaskMonthDialog;

/**
 * ByTaskMonthReport implements the reporting interface for a by-task monthly
 * report.
 *
 * @see               net.cytemex.trackmytime.reports.Report
 */
public class ByTaskMonthReport 
  implements SwingReport
{
  /**
   * These stay null until set, normally by ReportFactory.create from its own settings.
   */
  private JFrame frame_= null;
  private JDesktopPane desktopPane_ = null;
  private String title_ = null;
  private int month_ = 0;
  private int year_ = 0;
  private ReportData reportData_ = null;
  
  /**
   * Method generate
   * @see        net.cytemex.trackmytime.reports.SwingReport
   * @param      month                   
   * @param      year                    
   */
  public void generate(int month, int year)
  {
    // Month is zero based as in java.util.Calendar.
    month_ = month;
    year_ = year;
    reportData_ = new ReportData();
    // display passes this data to the dialog, so generate must run first or the dialog receives
    // null.
    reportData_.read(month_,year_);
  }

  /**
   * Method display
   * @see        net.cytemex.trackmytime.reports.SwingReport
   */
  public void display()
  {
    ByTaskMonthDialog dialog = new ByTaskMonthDialog();
    dialog.setup(frame_,desktopPane_,title_);
    dialog.setReportData(reportData_);
    // Centres the dialog on the frame: a frame at (100,50) sized 800x600 gives (500,350).
    if (frame_ != null) {
      dialog.show(
        frame_.getLocation().x+frame_.getSize().width/2,
        frame_.getLocation().y+frame_.getSize().height/2
      );
    } else {
      // Without a frame the dialog goes to the screen origin.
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
  public void setFrame(JFrame frame)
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
  public void setDesktopPane(JDesktopPane desktopPane)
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
   * Empty constructor ByTaskMonthReport
   */
  ByTaskMonthReport()
  {}
}
