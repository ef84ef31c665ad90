package net.cytemex.packagefinder;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import net.cytemex.swing.TextWithFileBrowser;

/** A GUI interface for {@link PackageFinder}.
 */
public class PackageFinderView
{
  /** The _inputFile field is a <code>TextWithFileBrowser</code> for
   *  input file information. */
  private TextWithFileBrowser _inputFile = null;

  /** The _outputFile field is a <code>TextWithFileBrowser</code> for
   *  output file information. */
  private TextWithFileBrowser _outputFile = null;

  /** The _baseDirectory field is a <code>TextWithFileBrowser</code> for
   *  base directory information. */
  private TextWithFileBrowser _baseDirectory = null;

  /** The _ashkelonFormat field is a {@link JRadioButton} to specify
   *  that the input format is Ashkelon Java XML. */
  private JRadioButton _ashkelonFormat = null;

  /** The _goButton field is a {@link JButton} to initiate the
   *  package finder process. */
  private JButton _goButton = null;

  /** The _inputLabel field is a {@link JLabel} that indicates on what
   *  the input file should be typed. */
  private JLabel _inputLabel = null;

  /** The _FIELD_WIDTH field is the standard length, in columns, of
   *  the text fields used in the input dialog. */
  private static final int _FIELD_WIDTH = 20;

  /** The PackageFinderView constructor initializes the component and
   *  sets the cross-platform look and feel. */
  public PackageFinderView()
  {
    try
    {
      UIManager.setLookAndFeel
      (UIManager.getCrossPlatformLookAndFeelClassName());
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

  }

  /** The display method initializes the objects and components for
   *  the <code>PackageFinderView</code> object and displays the
   *  dialog for the user. */
  public void display()
  {
    JFrame frame = new JFrame("PackageFinderView");
    // Registering the frame as the root frame makes later JOptionPane dialogs that are given no
    // parent center on this window.
    JOptionPane.setRootFrame(frame);
    frame.getAccessibleContext().setAccessibleDescription
    ("PackageFinderView main window");

    // Closing the window ends the whole process with status 0, not just the frame, so nothing
    // after the window closes will run.
    frame.addWindowListener(new WindowAdapter()
      {
        public void windowClosing(WindowEvent ev) {
          System.exit(0);
        }
      });
    frame.setName("PackageFinderView");
    Container contentPane = frame.getContentPane();

    // One GridBagLayout instance is shared by the center and south panels; each component's
    // constraints are stored against that component, so they stay separate.
    GridBagLayout gridBagLayout = new GridBagLayout();
    // This single constraints object is mutated and reused for every component; setConstraints
    // takes a copy, so each field must be reset before the next component or the last value
    // carries over.
    GridBagConstraints gridBagConstraints = new GridBagConstraints();

    JPanel centerPanel = new JPanel();
    centerPanel.setLayout(gridBagLayout);
    contentPane.add(centerPanel, BorderLayout.CENTER);

    JPanel southPanel = new JPanel();
    southPanel.setLayout(gridBagLayout);
    contentPane.add(southPanel, BorderLayout.SOUTH);

    gridBagConstraints.weightx = 0.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.gridheight = 1;
    gridBagConstraints.gridwidth = 1;
    gridBagConstraints.fill = GridBagConstraints.NONE;
    gridBagConstraints.anchor = GridBagConstraints.CENTER;

    int xPos = 0;
    int yPos = 0;
    JLabel formatLabel = new JLabel("Format: ");
    gridBagConstraints.gridy = yPos;
    gridBagConstraints.gridx = xPos++;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagLayout.setConstraints(formatLabel, gridBagConstraints);
    centerPanel.add(formatLabel);

    JPanel formatPanel = new JPanel(new GridLayout(1,2));
    gridBagConstraints.gridx = xPos++;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagLayout.setConstraints(formatPanel, gridBagConstraints);
    centerPanel.add(formatPanel);

    ButtonGroup formatGroup = new ButtonGroup();
    
    _ashkelonFormat = new JRadioButton("Ashkelon");
    _ashkelonFormat.setSelected(true);
    _ashkelonFormat.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent ev)
      {
        // Only the Ashkelon button has a listener; since both buttons share a ButtonGroup,
        // choosing Text deselects Ashkelon and fires this with isSelected false, disabling the
        // input row.
        if (((JRadioButton) ev.getSource()).isSelected())
          _setEnabledInputFile(true);
        else
          _setEnabledInputFile(false);
        // Text needs no input file, so the Go check changes with the format.
        _setEnabledGoButton();
      }
    }
    );
    formatGroup.add(_ashkelonFormat);
    formatPanel.add(_ashkelonFormat);

    JRadioButton textFormat = new JRadioButton("Text");
    textFormat.setSelected(false);
    formatGroup.add(textFormat);
    formatPanel.add(textFormat);

    // Each row starts back at column 0 and moves down one; xPos++ gives label column 0 and field
    // column 1.
    ++yPos;
    xPos = 0;
    gridBagConstraints.weightx = 1.0;
    _inputLabel = new JLabel("Input file: ");
    gridBagConstraints.gridx = xPos++;
    gridBagConstraints.gridy = yPos;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagLayout.setConstraints(_inputLabel, gridBagConstraints);
    centerPanel.add(_inputLabel);

    _inputFile = new TextWithFileBrowser();
    _inputFile.getTextArea().setColumns(_FIELD_WIDTH);
    // Every caret move in any of the three fields re-runs the full Go button check, so typing
    // updates the button state at once.
    _inputFile.getTextArea().addCaretListener(this.new _GoButtonCaretListener());
    gridBagConstraints.gridx = xPos++;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagLayout.setConstraints(_inputFile, gridBagConstraints);
    centerPanel.add(_inputFile);
    _setEnabledInputFile(true);
    // Fill is reset so the next row's label is not stretched horizontally.
    gridBagConstraints.fill = GridBagConstraints.NONE;

    ++yPos;
    xPos = 0;
    JLabel outputLabel = new JLabel("Output file: ");
    gridBagConstraints.gridx = xPos++;
    gridBagConstraints.gridy = yPos;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagLayout.setConstraints(outputLabel, gridBagConstraints);
    centerPanel.add(outputLabel);

    _outputFile = new TextWithFileBrowser();
    _outputFile.getTextArea().setColumns(_FIELD_WIDTH);
    _outputFile.getTextArea().addCaretListener(this.new _GoButtonCaretListener());
    gridBagConstraints.gridx = xPos++;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagLayout.setConstraints(_outputFile, gridBagConstraints);
    centerPanel.add(_outputFile);

    ++yPos;
    xPos = 0;
    JLabel baseDirectoryLabel = new JLabel("Base directory: ");
    gridBagConstraints.gridx = xPos++;
    gridBagConstraints.gridy = yPos;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagLayout.setConstraints(baseDirectoryLabel, gridBagConstraints);
    centerPanel.add(baseDirectoryLabel);

    _baseDirectory = new TextWithFileBrowser();
    // Limits the browser to picking directories, matching the isDirectory check used to enable Go.
    _baseDirectory.setDirectoryOnly(true);
    _baseDirectory.getTextArea().setColumns(_FIELD_WIDTH);
    _baseDirectory.getTextArea().addCaretListener(this.new _GoButtonCaretListener());
    gridBagConstraints.gridx = xPos++;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagLayout.setConstraints(_baseDirectory, gridBagConstraints);
    centerPanel.add(_baseDirectory);

    ++yPos;
    xPos = 0;
    JSeparator separator1 = new JSeparator();
    separator1.setOrientation(SwingConstants.HORIZONTAL);
    gridBagConstraints.gridx = xPos;
    gridBagConstraints.gridy = yPos;
    gridBagConstraints.weightx = 1.0;
    // The separator spans both columns of the south panel, above the Quit and Go buttons.
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.anchor = GridBagConstraints.CENTER;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagLayout.setConstraints(separator1, gridBagConstraints);
    southPanel.add(separator1);

    gridBagConstraints.gridwidth = 1;
    gridBagConstraints.weightx = 0.0;

    xPos = 0;
    ++yPos;
    JButton quitButton = new JButton("Quit");
    quitButton.addActionListener
    (
     new ActionListener()
     {
       public void actionPerformed(ActionEvent ev) 
       {
         exitApplication(0);
       }
     }
    );
    gridBagConstraints.gridx = xPos++;
    gridBagConstraints.gridy = yPos;
    // Both buttons get weight 0.5, so the extra width of the south panel is split evenly between
    // their two cells.
    gridBagConstraints.weightx = 0.5;
    gridBagConstraints.fill = GridBagConstraints.NONE;
    gridBagLayout.setConstraints(quitButton, gridBagConstraints);
    southPanel.add(quitButton);

    _goButton = new JButton("Go");
    _goButton.addActionListener
    (
     new ActionListener()
     {
       public void actionPerformed(ActionEvent ev) 
       {
	 PackageFinder packageFinder = new PackageFinder();
	 packageFinder.setOutputFile(_outputFile.getTextArea().getText());
	 packageFinder.setBaseDirectory(_baseDirectory.getTextArea().getText());
	 try
	 {
	   // Only the Ashkelon format reads the input file; both formats then write, as the command
	   // line does.
	   if (_ashkelonFormat.isSelected())
	   {
	     packageFinder.setFormat("ashkelon");
	     packageFinder.setInputFile(_inputFile.getTextArea().getText());
	   }
	   else
	     packageFinder.setFormat("text");
	   packageFinder.process();
	   packageFinder.write();	
	 }
	 catch (BadFormatException bfe)
	 {
	   bfe.printStackTrace();
	 }
	 catch (Exception ex)
	 {
	   ex.printStackTrace();
	 }
       }
     }
    );
    // Go starts disabled and is only enabled by the caret listener once the output name, base
    // directory and, for Ashkelon, the input file pass their checks.
    _setEnabledGoButton(false);
    gridBagConstraints.gridx = xPos++;
    gridBagConstraints.gridy = yPos;
    gridBagLayout.setConstraints(_goButton, gridBagConstraints);
    southPanel.add(_goButton);
    frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

    frame.pack();
    frame.show();
    frame.validate();
    frame.repaint();
  }

  /** The exitApplication method ends the <code>PackageFinderView</code>
   *  processes.
   *  @param status The status <code>int</code> passed to
   *  <code>System.exit</code> as the termination code. */
  public void exitApplication(int status)
  {
    System.exit(status);
  }

  /** The main method instantiates a
   *  <code>PackageFinderView</code> object and calls its
   *  <code>display()</code> method to display a GUI interface to
   *  the user. */
  public static void main(String[] args)
  {
    try 
    {
      PackageFinderView view = new PackageFinderView();
      view.display();
    }
    catch (Exception exc) 
    {
      // Any Exception escaping construction or display lands here with this message, not only
      // look-and-feel failures; the constructor already catches those itself.
      System.err.println("Error loading Cross-platform L&F");
      exc.printStackTrace();
    }
    catch (Error err)
    {
      System.err.println("Unknown error occurred");
      err.printStackTrace();
    }

 }

 /** The _setEnabledGoButton method enables or disables the GO button
   * depending on whether all the required field have a value. */
  private void _setEnabledGoButton()
  {
    boolean enableGoButton = false;
    String inputFileName = _inputFile.getTextArea().getText();
    String outputFileName = _outputFile.getTextArea().getText();
    String directoryName = _baseDirectory.getTextArea().getText();
    // An empty output name always disables Go, whatever the format.
    if (outputFileName == null || outputFileName.length() <= 0)
    {
      _setEnabledGoButton(false);
      return;
    }
    if (!_doesDirectoryExist(directoryName))
    {
      _setEnabledGoButton(false);
      return;
    }
    // The input file must be an existing regular file only when Ashkelon is selected; Text needs
    // no input file.
    if (_ashkelonFormat.isSelected())
      enableGoButton = _doesFileExist(inputFileName);
    else
      enableGoButton = true;
    _setEnabledGoButton(enableGoButton);
  }

  /** The _doesFileExist method checks the 
   * specified file to determine if it does exist.
   * <p>
   * This method returns one of the following:
   * <ul>
   * <li> <B>true</B>
   *</ul>
   * <ul>
   * <li> <B> false</B>
   *</ul>
   */
  private boolean _doesFileExist(String name)
  {
    int result = 0;
    File checkFile = new File(name);
    // A directory or a missing path gives false; only an existing regular file gives true.
    return checkFile.isFile();
  }

  /** The _doesDirectoryExist method checks the 
   * specified directory to determine if it does exist.
   * <p>
   * This method returns one of the following:
   * <ul>
   * <li> <B>true</B>
   *</ul>
   * <ul>
   * <li> <B> false</B>
   *</ul>
   */
  private boolean _doesDirectoryExist(String name)
  {
    int result = 0;
    File checkDirectory = new File(name);
    // An empty name gives false, so Go stays disabled until a real directory is entered.
    return checkDirectory.isDirectory();
  }

  private void _setEnabledGoButton(boolean enabled)
  {
    _goButton.setEnabled(enabled);
  }

  private void _setEnabledInputFile(boolean enabled)
  {
    _inputLabel.setEnabled(enabled);
    _inputFile.setEnabled(enabled);
  }

  /** The _GoButtonCaretListener internal listener re-checks the
   * fields whenever the caret in one of them changes.  */
  private class _GoButtonCaretListener implements CaretListener 
  {
    /** Verify all the fields and update the Go button accordingly.
     * @param ev The caret event to respond to.
     */ 
    public void caretUpdate(CaretEvent ev)
    {
      _setEnabledGoButton();
    }
  }
}
