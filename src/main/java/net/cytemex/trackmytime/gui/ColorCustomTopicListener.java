package net.cytemex.trackmytime.gui;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.cytemex.preferences.Configuration;
import net.cytemex.preferences.CustomTopicListener;
import net.cytemex.preferences.DoneListener;

/**
 * A provider for custom interfaces to the color topic.
 */
public class ColorCustomTopicListener 
    implements CustomTopicListener, DoneListener, ConfigurationConstants
{
    //// Private Fields

    private JButton            _backColorButton = null;    
    /**
     * The two buttons are the only record of the chosen colors, and complete() reads them back.
     * Until provideInterface has run they are null, and complete() stores nothing.
     */
    private JButton            _foreColorButton = null;    
    private _BackColorAction   _backAction      = null;
    private _ForeColorAction   _foreAction      = null;

    //// Implementation of the CustomTopicListener interface

    /**
     * Returns true if the configuration data topic is one 
     * that this provider knows how to customize.
     *
     * @param topic The configuration topic.
     * @return True if this provider handles the topic.
     */
    public boolean handlesTopic(final String topic)
    {
	boolean handles = false;
	// This is an exact, case-sensitive match against the color topic. A null topic throws
	// NullPointerException here.
	if (topic.compareTo(SELECTION_COLOR_TOPIC) == 0)
	{
	    handles = true;
	}
	return handles;
    }

    /**
     * Provide a customization interface to the given 
     * configuration topic.
     *
     * @param topic The configuration topic.
     * @param frame The frame the interface will belong to.
     * @return The interface panel.
     */
    public JPanel provideInterface(final String topic, final JFrame frame)
    {
	JPanel panel = new JPanel(); // Panel to hold everything
	GridBagLayout layout = new GridBagLayout();
	GridBagConstraints constraints = new GridBagConstraints();
	panel.setLayout(layout);
	JLabel label = new JLabel
	    ("Background color for the currently-active task");
	JLabel foreLabel = new JLabel
	    ("Foreground color for the currently-active task");
	_backColorButton = new JButton("Background"); 
	_foreColorButton = new JButton("Foreground");
	// Either lookup returns null when nothing has been stored yet, and the defaults below then
	// apply.
	Color backColor = (Color) Configuration.instance().get
	    (SELECTION_COLOR_TOPIC, SELECTION_COLOR);
	Color foreColor = (Color) Configuration.instance().get
	    (SELECTION_COLOR_TOPIC, FORE_SELECTION_COLOR);
	// Both buttons always carry the same background and foreground, so each one previews the pair
	// of colors the active task will be shown with.
	if (backColor != null)
	{
	    _backColorButton.setBackground(backColor);
	    _foreColorButton.setBackground(backColor);
	}
	else
	{
	    // complete() writes these defaults to the configuration even if the user never opens a
	    // chooser.
	    _backColorButton.setBackground(Color.darkGray);
	    _foreColorButton.setBackground(Color.darkGray);
	}
	if (foreColor != null)
	{
	    _foreColorButton.setForeground(foreColor);
	    _backColorButton.setForeground(foreColor);
	}
	else
	{
	    _foreColorButton.setForeground(Color.white);
	    _backColorButton.setForeground(Color.white);
	}
	// The actions start from the stored colors, which may be null, not from the defaults painted
	// on the buttons.
	_backAction = new _BackColorAction(panel, backColor);
	_backColorButton.addActionListener(_backAction);
	_foreAction = new _ForeColorAction(panel, foreColor);
	_foreColorButton.addActionListener(_foreAction);
	// One constraints object is reused for all four components, so every field is set again before
	// each setConstraints call. Labels get weightx 0, so any extra width goes to the buttons in
	// column 1.
	constraints.gridx = 0;
	constraints.gridy = 0;
	constraints.weightx = 0;
	constraints.weighty = 1.0;
	constraints.insets = new Insets(3,3,3,3);
	constraints.fill = GridBagConstraints.NONE;
	layout.setConstraints(label, constraints);
	constraints.gridx = 1;
	constraints.gridy = 0;
	constraints.weightx = 1.0;
	constraints.weighty = 1.0;
	constraints.insets = new Insets(0,3,0,3);
	constraints.fill = GridBagConstraints.HORIZONTAL;
	layout.setConstraints(_backColorButton, constraints);
	panel.add(label);
	panel.add(_backColorButton);
	constraints.gridx = 0;
	constraints.gridy = 1;
	constraints.weightx = 0;
	constraints.weighty = 1.0;
	constraints.insets = new Insets(3,3,3,3);
	constraints.fill = GridBagConstraints.NONE;
	layout.setConstraints(foreLabel, constraints);
	constraints.gridx = 1;
	constraints.gridy = 1;
	constraints.weightx = 1.0;
	constraints.weighty = 1.0;
	constraints.insets = new Insets(0,3,0,3);
	constraints.fill = GridBagConstraints.HORIZONTAL;
	layout.setConstraints(_foreColorButton, constraints);
	panel.add(foreLabel);
	panel.add(_foreColorButton);
	return panel;
    }
      
    //// Implementation of the DoneListener interface

    /**
     * Data entry complete.
     */
    public void complete()
    {
        // Only non-null colors are saved. Otherwise the key keeps whatever value it already had.
        Color background = _backColorButton == null ? null : _backColorButton.getBackground();
        if (background != null)
        {
            Configuration.instance().set
                (SELECTION_COLOR_TOPIC, SELECTION_COLOR, background, 
		 SELECTION_COLOR_PROMPT);
        }
        Color foreground = _foreColorButton == null ? null : _foreColorButton.getForeground();
        if (foreground != null)
        {
            Configuration.instance().set
                (SELECTION_COLOR_TOPIC, FORE_SELECTION_COLOR, foreground, 
		 FORE_SELECTION_COLOR_PROMPT);
        }
    }

    //// Private Inner Classes

    /**
     * Accept an action corresponding to selecting a new foreground color.
     */
    private class _ForeColorAction 
        implements ActionListener
    {
        private Color _color = null;
	private JPanel _panel = null;
	/**
         * Provide a color to use as a default.
         *
         * @param color The default color.
	 * @param panel The panel.
         */
        public _ForeColorAction(final JPanel panel, final Color color)
        {
            _color = color;
	    _panel = panel;
        }
        /**
         * Perform an action.
         *
         * @param  event The event to respond to.
         */
        public void actionPerformed(final ActionEvent event)
        {
            // showDialog returns null when cancelled, which leaves both buttons and the remembered
            // color unchanged. Keeping the last pick makes the next dialog open on it.
            Color color = JColorChooser.showDialog
                (_panel, "Choose Color for Selected Task", _color);
            if (color != null)
            {
                // The foreground changes on both buttons so the preview pair stays consistent.
                _foreColorButton.setForeground(color);
		_backColorButton.setForeground(color);
                _color = color;
            }
        }
    }

    /**
     * Accept an action corresponding to selecting a new background color.
     */
    private class _BackColorAction
        implements ActionListener
    {
        private Color _color = null;
        private JPanel _panel = null;
        /**
         * Provide a color to use as a default.
         *
         * @param color The default color.
         * @param panel The panel.
         */
        public _BackColorAction(final JPanel panel, final Color color)
        {
            _color = color;
            _panel = panel;
        }
        /**
         * Perform an action.
         *
         * @param  event The event to respond to.
         */
        public void actionPerformed(final ActionEvent event)
        {
            // A null result means the dialog was cancelled. Remembering the pick makes the next
            // dialog open on it.
            Color color = JColorChooser.showDialog
                (_panel, "Choose Color for Selected Task", _color);
            if (color != null)
            {
                // The background changes on both buttons so the preview pair stays consistent.
                _foreColorButton.setBackground(color);
                _backColorButton.setBackground(color);
                _color = color;
            }
        }
    }
}
