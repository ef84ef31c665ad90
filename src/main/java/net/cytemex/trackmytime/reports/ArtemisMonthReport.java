package net.cytemex.trackmytime.reports;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.UIManager;

import net.cytemex.trackmytime.reports.artemis.ArtemisMonthDialog;

/**
 * ArtemisMonthReport implements the reporting interface for an Artemis monthly
 * report.
 *
 * @see               net.cytemex.trackmytime.reports.Report
 */
public class ArtemisMonthReport 
  implements SwingReport
{
  /**
   * The frame, desktop pane and title stay null until set; ReportFactory.create installs all three
   * from its own settings.
   */
  private JFrame frame_= null;
  private JDesktopPane desktopPane_ = null;
  private int month_ = 0;
  private int year_ = 0;
  private String title_ = null;
  private ReportData reportData_ = null;

  /**
   * Method generate
   * @see        net.cytemex.trackmytime.reports.SwingReport
   * @param      month                   
   * @param      year                    
   */
  public void generate(int month, int year)
  {
    // Month is zero based, as in java.util.Calendar, so 10 with 1999 reads November 1999.
    month_ = month;
    year_ = year;
    reportData_ = new ReportData();
    // display hands this data straight to the dialog, so generate has to be called before display
    // or the dialog gets null data.
    reportData_.read(month_,year_);
  }

  /**
   * Method display
   * @see        net.cytemex.trackmytime.reports.SwingReport
   */
  public void display()
  {
    ArtemisMonthDialog dialog = new ArtemisMonthDialog();
    dialog.setup(frame_,desktopPane_,title_);
    dialog.setReportData(reportData_);
    // The point passed to show is the centre of the frame, e.g. a frame at (100,50) sized 800x600
    // gives (500,350).
    if (frame_ != null) {
      dialog.show(
        frame_.getLocation().x+frame_.getSize().width/2,
        frame_.getLocation().y+frame_.getSize().height/2
      );
    } else {
      // With no frame there is nothing to centre on, so the dialog is placed at the origin.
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
   * Constructor ArtemisMonthReport
   */
  ArtemisMonthReport()
  {
  }

  public static void main(String[] args)
  {
    try {
    	String version = System.getProperty("java.version");
	    // This compares strings, not numbers, so a version such as "1.10" sorts before "1.1.2" and
	    // would trigger the warning.
	    if (version.compareTo("1.1.2") < 0) {
	        System.out.println("!!!WARNING: Swing must be run with a "
		    + "1.1.2 or higher version VM!!!");
			}

			// Set cross-platform Java L&F (also called "Metal")
    	try {
				// A failure to set the look and feel is only printed; the run goes on with the
				// default one.
				UIManager.setLookAndFeel
				    (UIManager.getCrossPlatformLookAndFeelClassName());
			} catch (Exception exc) {
	    	System.out.println("Error loading L&F: " + exc);
			}
  
      ArtemisMonthReport report = new ArtemisMonthReport();
      // A null frame makes display take the branch that shows at (0,0).
      report.setFrame(null);
      report.setTitle("TEST");
      // Month 10 is November, since months are zero based.
      report.generate(10,1999);
      report.display();
    } catch (Exception exc) {
      exc.printStackTrace();
      System.exit(1);
    }
  }
}
