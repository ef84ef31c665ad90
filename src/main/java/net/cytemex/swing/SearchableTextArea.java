package net.cytemex.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Document;
import javax.swing.text.Highlighter;

/**
 * SearchableTextArea A JTextArea that may be searched.
 *
 */
public class SearchableTextArea extends JTextArea
{
  /**
   * Create a new SearchableTextArea.
   */
  public SearchableTextArea()
  {
    super();

    init();
  }

  /**
   * Create a new SearchableTextArea
   */
  public SearchableTextArea(Document doc)
  {
    super(doc);

    init();
  }

  /**
   * Create a new SearchableTextArea
   */
  public SearchableTextArea(Document doc, String text, int rows, int columns)
  {
    super(doc, text, rows, columns);

    init();
  }

  /**
   * Create a new searchableTextArea
   */
  public SearchableTextArea(int rows, int columns)
  {
	super(rows, columns);

	init();
  }

  /**
   * Create a new searchableTextArea
   */
  public SearchableTextArea(String text)
  {
	super(text);

	init();
  }
  
  /**
   * Create a new searchableTextArea
   */
  public SearchableTextArea(String text, int rows, int columns)
  {
	super(text, rows, columns);

	init();
  }
 
  /**
   * Do a search for the search text. If the search text is the
   * same as the last search, move the search index/string forward
   * to find the next occurrence. If nothing is found to search
   * for, pop up the search dialog
   * @param parent The parent of the dialog
   * @param title The title of the dialog
   */
  public void searchAgain(Component parent, String title)
  {
	// If there's nothing to search for, pop up the dialog
	if (_searchString == null || _searchString.length() == 0)
	{
	  search(parent, title);
	}
	// otherwise, move forward one
	else
	{
	  if (_searchForward)
	  {
		// Step one character past the current match so the same match is not found again; backward
		// steps one before it.
		_searchIndex++;
	  }
	  else
	  {
		_searchIndex--;
	  }
	  doSearch();
	}
  }
  
  /**
   * Sets up and displays the search dialog box form the user to input
   * the query.
   */
  public void search(Component parent, String title)
  {
	/*
	 * Get the container and create the dialog
	 */
	// Walk up to the nearest enclosing Frame.
	_modal = true;
	GridBagLayout gridbag = new GridBagLayout();
	// This one constraints object and layout are reused for every sub-panel, so each field set
	// here carries into the next component unless it is set again.
	GridBagConstraints c = new GridBagConstraints();  
	Component curParent = parent;
	while (curParent != null && !(curParent instanceof Frame))
	{
	  curParent = curParent.getParent();
	}

	if (curParent != null)
	{
	  _dialog = new JDialog((Frame)curParent, title, _modal);

	  /*
	   * Set up the main dialog headers and labels
	   */
     _dialog.getContentPane().setLayout(new BoxLayout(_dialog.getContentPane(), BoxLayout.Y_AXIS));
	  // "Search for:" input box
	 	JPanel queryPanel = new JPanel();
     queryPanel.setLayout(gridbag);
	  JLabel searchForLabel = new JLabel("Search for:");
	  searchForLabel.setHorizontalAlignment(SwingConstants.RIGHT);
	  c.gridx = 1;
	  c.gridy = 1;
	  c.weightx = ((double)0.0);
	  c.weighty = ((double)0.0);
	  c.fill = GridBagConstraints.NONE;
	  gridbag.setConstraints(searchForLabel, c);
	  _searchField = new JTextField();
	  _searchField.addActionListener(new OkayActionListener());
	  if (_searchString != null)
	  {
		_searchField.setText(_searchString);
	  }
	  c.gridx = 2;
	  c.gridy = 1;
	  c.weightx = ((double)1.0);
	  c.weighty = ((double)0.0);
	  c.fill = GridBagConstraints.HORIZONTAL;
	  gridbag.setConstraints(_searchField, c);
	  queryPanel.add(searchForLabel);
	  queryPanel.add(_searchField);
     _dialog.getContentPane().add(queryPanel);
	  
	  // Case sensitivity check box, reflecting the current setting.
     JPanel casePanel = new JPanel();
     casePanel.setLayout(gridbag);
	  JCheckBox caseCheck = new JCheckBox("Case-sensitive");
	  caseCheck.setSelected(_caseSensitive);
	  caseCheck.addItemListener(new ItemListener()
      {
			public void itemStateChanged(ItemEvent e)
			{
		  _caseSensitive = (e.getStateChange() == ItemEvent.SELECTED);
			}
      }
		);
		c.gridx = 1;
		c.gridy = 1;
		c.weightx = ((double)0.0);
		c.weighty = ((double)0.0);
		c.fill = GridBagConstraints.NONE;
		gridbag.setConstraints(caseCheck, c);
		casePanel.add(caseCheck);
		_dialog.getContentPane().add(casePanel);

	  // Add the radio buttons for the search direction.
     JPanel dirPanel = new JPanel();
     dirPanel.setLayout(gridbag);
	  ButtonGroup radioGroup = new ButtonGroup();
	  JRadioButton startTopRadio = new JRadioButton("Forward");
	  startTopRadio.setSelected(_searchForward);
	  startTopRadio.addActionListener(new ActionListener()
	  {
		public void actionPerformed(ActionEvent e)
		{
		  _searchForward = true;
		}
	  }
	  );
	  c.gridx = 1;
	  c.gridy = 1;
	  c.weightx = ((double)1.0);
	  c.weighty = ((double)1.0);
	  c.fill = GridBagConstraints.NONE;
	  c.anchor = GridBagConstraints.NORTHWEST;
	  gridbag.setConstraints(startTopRadio, c);
	  radioGroup.add(startTopRadio);
	  dirPanel.add(startTopRadio);
	  JRadioButton endBottomRadio = new JRadioButton("Backward");
	  endBottomRadio.setSelected(!_searchForward);
	  endBottomRadio.addActionListener(new ActionListener()
	  {
		public void actionPerformed(ActionEvent e)
		{
		  _searchForward = false;
		}
	  }
	  );
	  c.gridx = 1;
	  c.gridy = 2;
	  c.weightx = ((double)1.0);
	  c.weighty = ((double)1.0);
	  c.fill = GridBagConstraints.NONE;
	  c.anchor = GridBagConstraints.NORTHWEST;
	  gridbag.setConstraints(endBottomRadio, c);
	  radioGroup.add(endBottomRadio);
	  dirPanel.add(endBottomRadio);
	  c.gridx = 2;
	  c.gridy = 1;
	  c.weightx = ((double)0.0);
	  c.weighty = ((double)0.0);
	  c.fill = GridBagConstraints.NONE;
	  gridbag.setConstraints(dirPanel, c);
	  // The direction panel sits in column 2 of the case panel, beside the check box.
	  casePanel.add(dirPanel);
	  
	  /*
	   * Set up the "okay" and "cancel" button.
	   * The okay button is anchored to the left and the
	   * cancel button to the right, with the cancel button
	   * taking the larger share of the empty space.
	   */
    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(gridbag);
	  JButton okayButton = new JButton("Okay");
	  c.gridx = 1;
	  c.gridy = 1;
	  c.weightx = ((double)0.35);
	  c.weighty = ((double)0.0);
	  c.fill = GridBagConstraints.NONE;
	  c.anchor = GridBagConstraints.NORTHWEST;
	  gridbag.setConstraints(okayButton, c);
	  okayButton.addActionListener(new OkayActionListener());
	  okayButton.setDefaultCapable(true);
	  _dialog.getRootPane().setDefaultButton(okayButton);
	  buttonPanel.add(okayButton);
	  JButton cancelButton = new JButton("Cancel");
	  c.gridx = 2;
	  c.gridy = 1;
	  c.weightx = ((double)0.7);
	  c.weighty = ((double)0.0);
	  c.fill = GridBagConstraints.NONE;
	  c.anchor = GridBagConstraints.NORTHEAST;
	  gridbag.setConstraints(cancelButton, c);
	  cancelButton.addActionListener(new ActionListener()
	  {
		public void actionPerformed(ActionEvent e)
		{
		  _dialog.setVisible(false);
		  _dialog.dispose();
		}
	  }
	  );
	  buttonPanel.add(cancelButton);
     _dialog.getContentPane().add(buttonPanel);
	  
  	_dialog.pack();

	  // Move the dialog to the center position of the parent component
	  Dimension frameSize = _dialog.getRootPane().getSize();
	  // Centres on the parent's own location, which is relative to its container, not to the
	  // screen.
	  Point pLoc = parent.getLocation();
	  Dimension pSize = parent.getSize();
	  Point cLoc = new Point(pLoc.x + (pSize.width - frameSize.width)/2,
	  pLoc.y + (pSize.height - frameSize.height)/2);

	  _dialog.setLocation(cLoc);
	  _dialog.setVisible(true);
	  _searchField.requestFocus();
    
	}
  }
  
  /**
   * Go to the top of the text, similar to CTL+HOME
   */
  public void gotoTop()
  {
	// Looks up the editor's caret-begin action by name and runs it.
	String topName = "caret-begin";
	for (int x = 0; x < _actions.length; x++)
	{
	  Object o = _actions[x].getValue(Action.NAME);
	  if ((o instanceof String) &&
		  (((String)o).compareTo(topName) == 0))
		{
		  ActionEvent event = new ActionEvent(this, 0, topName);
		  _actions[x].actionPerformed(event);
		  break;
		}
	}
  }
  
  /**
   * Go to the bottom of the text, similar to CTL+END
   */
  public void gotoBottom()
  {
	String botName = "caret-end";
	for (int x = 0; x < _actions.length; x++)
	{
	  Object o = _actions[x].getValue(Action.NAME);
	  if ((o instanceof String) &&
		  (((String)o).compareTo(botName) == 0))
		{
		  ActionEvent event = new ActionEvent(this, 0, botName);
		  _actions[x].actionPerformed(event);
		  break;
		}
	}
  }

  /**
   * Search from the starting place of the string, moving down/right within it.
   */
  public int findForward(String searchString, int startPos, boolean caseSensitive)
  {
	int retVal = -1;

	if (caseSensitive)
	{
	  retVal = getText().indexOf(searchString, startPos);
	}
	else
	{
	  String uppercaseSearchString = searchString.toUpperCase();
	  // Both sides are upper-cased so positions still line up with the original text for the usual
	  // case of same-length case mapping.
	  retVal = getText().toUpperCase().indexOf(uppercaseSearchString, startPos);
	}

	return retVal;
  }
  
  /**
   * Search from the starting place of the string, moving up/left within it.
   */
  public int findBackward(String searchString, int startPos, boolean caseSensitive)
  {
	int retVal = -1;

	if (caseSensitive)
	{
	  // lastIndexOf finds a match starting at or before startPos; a negative startPos gives -1.
	  retVal = getText().lastIndexOf(searchString, startPos);
	}
	else
	{
	  String uppercaseSearchString = searchString.toUpperCase();
	  retVal = getText().toUpperCase().lastIndexOf(uppercaseSearchString, startPos);
	}

	return retVal;
  }

  /**
   * Set the selection color as the color passed in
   */
  public void setSelectColor(Color selectColor)
  {
	_highlightColor = selectColor;
  }

  /**
   * Replace the string passed in as "searchString" with the
   * "new" version we want. Where the first occurence of searchString
   * starts, the replacement string will be inserted there. Everything
   * else in teh text will be pushed to after the newString end.
   * The search is not case-sensitive.
   */
  public void replaceString(String searchString, String newString)
  {
	// Only the first case-insensitive match is replaced; setText then replaces the whole document.
	int foundIndex = findForward(searchString, 0, false);
	if (foundIndex >= 0)
	{
	  int searchEndPos = foundIndex + searchString.length();
	  String newText = getText();
	  newText = newText.substring(0, foundIndex) + 
				newString + 
				newText.substring(searchEndPos);
	  this.setText(newText);
	}
  }

  /**
   * Do a text search and move the cursor caret according to where the
   * search returned us.
   */
  protected void doSearch()
  {
	if (_searchForward)
	{
	  _searchIndex = findForward(_searchString, _searchIndex, _caseSensitive);
	}
	else
	{
	  // The match index becomes the next starting point; -1 marks a failed search.
	  _searchIndex = findBackward(_searchString, _searchIndex, _caseSensitive);
	}
	updateSearchLocation();
  }

  /**
   * Move the caret to the current search index and highlight the match,
   * or report that nothing was found.
   */
  protected void updateSearchLocation()
  {
	if (_searchIndex != -1)
	{
      // Moving the caret fires the caret listener, which clears the old highlight before the new
      // one is added.
      this.setCaretPosition(_searchIndex);
	  // Highlight the last item, by first removing
	  // any highlights we might have done last time.
	  if (_lastHighlight != null)
	  {
		_highlighter.removeHighlight(_lastHighlight);
		_lastHighlight = null;
	  }
	  try
	  {
		_lastHighlight =
		  _highlighter.addHighlight(_searchIndex,
								  _searchIndex + _searchString.length(),
								  _searchPainter);
	  }
	  catch (BadLocationException ex)
	  {
		_lastHighlight = null;
	  }
	}
	else
	{
	  JOptionPane.showMessageDialog(this, "Failed to find string <" + _searchString + ">",
									"Search Failed", JOptionPane.WARNING_MESSAGE);
	}
  }
    
  //////////////////////////////////////////////////////////////////////////////
  // PRIVATE METHODS
  
  /**
   * Initializes private data members
   */
  private void init()
  {
	_highlighter = this.getHighlighter();
	_searchPainter =
	  new DefaultHighlighter.DefaultHighlightPainter(Color.yellow);
	// Clear the search highlight whenever the caret moves.
	this.getCaret().addChangeListener(new _SearchCaretChangeListener());

	_searchIndex = 0;
	_searchString = new String();
	// default selection is yellow-hi-lite
	_highlightColor = Color.yellow;
	// Cached once; actions added to the editor later are not seen by gotoTop or gotoBottom.
	_actions = this.getActions();
  }

  private class _SearchCaretChangeListener implements ChangeListener
  {
	public void stateChanged(ChangeEvent evt)
	{
	  if (_lastHighlight != null)
	  {
		_highlighter.removeHighlight(_lastHighlight);
		_lastHighlight = null;
	  }
	}
  }

  protected class OkayActionListener implements ActionListener
  {
	public void actionPerformed(ActionEvent e)
	{
	  // A new search starts from the caret, not from the previous match.
	  _searchIndex = getCaretPosition();
	  _searchString = _searchField.getText();
	  if (_modal)
	  {
		_dialog.setVisible(false);
		_dialog.dispose();
	  }
	  doSearch();
	}
  }

  //////////////////////////////////////////////////////////////////////////////
  // PRIVATE MEMBERS
  private Color _highlightColor;
  /**
   * The highlight tag of the last search match; removed before
   * a new one is added.
   */
  private Object _lastHighlight = null;
  /**
   * A DefaultHighlightPainter is used to highlight text.
   * It's cached here so it is created only once.
   */
  private DefaultHighlighter.DefaultHighlightPainter _searchPainter = null;
  
  private Highlighter _highlighter;
  private int _searchIndex;
  private String _searchString;
  private JTextField _searchField;
  private boolean _caseSensitive = true;
  private boolean _searchForward = true;
  private JDialog _dialog;
  /**
   * Let't us know if we're a modal dialog or not
   */
  private boolean _modal = false;
  /**
   * The editor actions, cached at construction and used by
   * gotoTop and gotoBottom.
   */
  private Action[] _actions;
  
} // end class SearchableTextArea
