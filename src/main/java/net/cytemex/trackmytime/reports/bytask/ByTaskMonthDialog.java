/*
 * Shows the by-task month report table either as a JInternalFrame on a desktop pane or as a
 * non-modal JDialog with a Close button. setup must run first, because it creates the JTable and
 * its ByTaskMonthReportTableModel, which setReportData and getReportData reach through table_.
 * show then titles the window from the report's month and year and places it: a dialog is centred
 * on the given point and kept on screen, while an internal frame is added to the desktop and
 * selected. _windowNumber is static, so all instances share one running count in their titles.
 */
package net.cytemex.trackmytime.reports.bytask;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

import net.cytemex.preferences.Configuration;
import net.cytemex.swing.ExtendedDesktopPane;
import net.cytemex.swing.JScrollPaneForJTable;
import net.cytemex.trackmytime.reports.ReportData;

/**
 * The ByTaskMonthDialog class
 */
public class ByTaskMonthDialog
{
    
    /**
     * <code>_windowNumber</code>
     */
    private static int _windowNumber = 1;
    /**
     * <code>title_</code>
     */
    private String title_ = null;
    
    /**
     * <code>setSize_</code>
     */
    private boolean setSize_ = false;
    
    /**
     * <code>dialog_</code>
     */
    private JDialog dialog_ = null;
    
    /**
     * <code>desktopPane_</code>
     */
    private JDesktopPane desktopPane_ = null;
    
    /**
     * <code>iFrame_</code>
     */
    private JInternalFrame iFrame_ = null;
    
    /**
     * <code>table_</code>
     */
    private JTable table_ = null;
    
    /**
     * <code>pane_</code>
     */
    private JScrollPaneForJTable pane_ = null;
 
    /**
     * Creates a new ByTaskMonthDialog.
     */
    public ByTaskMonthDialog()
    {

    }
    
    /**
     * <code>setup</code>
     *
     * @param frame a <code>JFrame</code> value
     * @param desktopPane a <code>JDesktopPane</code> value
     * @param title a <code>String</code> value
     */
    public void setup(JFrame frame, JDesktopPane desktopPane, String title)
    {
	
        title_ = title;
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        Font tmpFont = null;
        Object obj = null; 
        int fontSize = 10;
        JTableHeader header = null;
        Container contentPane = null;

        // A non-null desktop pane selects internal-frame mode; otherwise dialog_ is created and
        // later code tests dialog_ to decide which mode is active.
        if(desktopPane != null)
        {
            desktopPane_ = desktopPane;
            iFrame_ = new JInternalFrame(title, true, true, true, true);
            contentPane = iFrame_.getContentPane();
        }
        else
        {
            // The dialog is non-modal and ignores the default close action; the listener hides and
            // disposes it instead, as the Close button does.
            dialog_ = new JDialog(frame, null, false);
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
	
        // One GridBagLayout serves the content pane and both inner panels, which works because
        // constraints are stored per component.
        contentPane.setLayout(gbl);
        JPanel panel = new JPanel(gbl);
        
        gbc.gridx = 0; gbc.gridy = 0;
        gbc.gridwidth = 1; gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1.0; gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        
        gbl.setConstraints(panel, gbc);
        contentPane.add(panel);
    
        // The model starts without report data, so until setReportData is called it reports ten
        // empty rows.
        table_ = new JTable(new ByTaskMonthReportTableModel());
        table_.setRowSelectionAllowed(false);
        table_.setColumnSelectionAllowed(false);
        table_.setCellSelectionEnabled(false);
        table_.setShowGrid(true);
        
        tmpFont = table_.getFont();
        
        // Set the font size
        if((obj = Configuration.instance().get("Font", "FONT")) != null)
        {
            // The configured font gives the size. The row height gets 4 pixels of padding above
            // the font size.
            fontSize = ((Font)(obj)).getSize();
        }
        
        // The size is 10 unless the configuration holds a Font under "Font"/"FONT"; only the size
        // is taken from it, while the table's own font name and style are kept.
        table_.setFont(new Font(tmpFont.getName(), tmpFont.getStyle(), fontSize));
        table_.setRowHeight(fontSize+4);
        
        // Set the header font
        header = table_.getTableHeader();
        tmpFont = header.getFont();
        // The header uses the same size as the cells so both scale together with the configured
        // font.
        header.setFont(new Font(tmpFont.getName(), tmpFont.getStyle(), fontSize));
            
        pane_ = new JScrollPaneForJTable(table_);
        pane_.setPreferredSizeFromJTable(11);
        
        gbc.gridx = 0; gbc.gridy = 0;
        gbc.gridwidth = 1; gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1.0; gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        
        gbl.setConstraints(pane_, gbc);
        panel.add(pane_);
    
        // Only dialog mode gets the separator and Close button; an internal frame closes through
        // its own title-bar control.
        if(dialog_ != null)
        {
            JSeparator separator = new JSeparator();
            
            gbc.gridx = 0; gbc.gridy = 1;
            gbc.gridwidth = 1; gbc.gridheight = 1;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.weightx = 1.0; gbc.weighty = 1.0;
            gbc.insets = new Insets(3,3,3,3);
            gbc.anchor = GridBagConstraints.NORTHWEST;
            
            gbl.setConstraints(separator, gbc);
            contentPane.add(separator);
            
            JPanel buttonPanel = new JPanel(gbl);
            
            gbc.gridx = 0; gbc.gridy = 2;
            gbc.gridwidth = 1; gbc.gridheight = 1;
            gbc.fill = GridBagConstraints.NONE;
            gbc.weightx = 1.0; gbc.weighty = 1.0;
            gbc.insets = new Insets(0,0,0,0);
            gbc.anchor = GridBagConstraints.NORTHWEST;
            
            gbl.setConstraints(buttonPanel, gbc);
            contentPane.add(buttonPanel);
            
            JButton button = new JButton("Close");
            button.addActionListener(new ActionListener()
		{
		    public void actionPerformed(ActionEvent e)
		    {
			dialog_.hide();
			dialog_.dispose();
		    }
		});
            
            gbc.gridx = 0; gbc.gridy = 0;
            gbc.gridwidth = 1; gbc.gridheight = 1;
            gbc.fill = GridBagConstraints.NONE;
            gbc.weightx = 1.0; gbc.weighty = 1.0;
            gbc.anchor = GridBagConstraints.CENTER;
            
            gbl.setConstraints(button, gbc);
            buttonPanel.add(button);
            
            dialog_.pack();
        }
        else
        {
            iFrame_.pack();
        }
    }    
    
    /**
     * <code>show</code>
     *
     * @param x an <code>int</code> value
     * @param y an <code>int</code> value
     */
    public void show(int x, int y)
    {
        // setReportData must have been called before show, because initializeDialog_ reads the
        // month and year from the model's report data.
        if(dialog_ != null)
        {
            initializeDialog_();
            
            if(!setSize_)
            {
                dialog_.pack();
            }
            
            Dimension size = dialog_.getSize();
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            // Centres the window on (x, y), then clamps it to the screen. For example, a 400x300
            // dialog asked for at (100, 100) would start at (-100, -50) and is moved to (0, 0).
            int locX = x - (size.width/2);
            int locY = y - (size.height/2);
            
            // make sure we don't put the dialog off screen
            if(locX < 0)
            {
                locX = 0;
            }
            else if(locX > (screenSize.width - size.width))
            {
                locX = screenSize.width - size.width;
            }
            
            if(locY < 0)
            {
                locY = 0;
            }
            else if(locY > (screenSize.height - size.height))
            {
                locY = screenSize.height - size.height;
            }
            
            dialog_.setLocation(new Point(locX, locY));
            dialog_.show();
        }
        else
        {
            initializeDialog_();
            iFrame_.pack();
            // An ExtendedDesktopPane places the frame cascaded on the default layer; any other
            // desktop pane just adds it.
            if(desktopPane_ instanceof ExtendedDesktopPane)
            {
                ((ExtendedDesktopPane)desktopPane_).addCascaded(iFrame_, JLayeredPane.DEFAULT_LAYER);
            }
            else
            {
                desktopPane_.add(iFrame_);
            }

            desktopPane_.moveToFront(iFrame_);
            // setSelected can veto the selection with an exception; the frame is shown either way.
            try
            {
                iFrame_.setSelected(true);
            }
            catch(Exception e)
            {
            }
            iFrame_.setVisible(true);
        }
    }
    
    /**
     * <code>initializeDialog_</code>
     *
     */
    private void initializeDialog_()
    {
        // The month is shown plus one, matching the 0-based months of Calendar. Each call takes
        // the next number from the shared static counter, so repeated shows get distinct titles
        // such as "(1)", "(2)".
        String str = title_ + ": " + (getReportData().getMonth()+1) + "/" + getReportData().getYear() + " (" + _windowNumber++ + ")";
        if(dialog_ != null)
        {
            dialog_.setTitle(str);
        }
        else
        {
            iFrame_.setTitle(str);
        }
    }
    
    /**
     * <code>setReportData</code>
     *
     * @param reportData a <code>ReportData</code> value
     */
    public void setReportData(ReportData reportData)
    {
        // Depends on setup having created table_; the model fires a table change, so the visible
        // table refreshes.
        ByTaskMonthReportTableModel model = (ByTaskMonthReportTableModel)(table_.getModel());
        model.setReportData(reportData);
    }
    
    /**
     * <code>getReportData</code>
     *
     * @return a <code>ReportData</code> value
     */
    public ReportData getReportData()
    {
        ByTaskMonthReportTableModel model = (ByTaskMonthReportTableModel)(table_.getModel());
        return(model.getReportData());
    }

}
