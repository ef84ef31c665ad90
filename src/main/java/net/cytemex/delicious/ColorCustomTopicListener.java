package net.cytemex.delicious;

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

import net.cytemex.preferences.CustomTopicListener;
import net.cytemex.preferences.DoneListener;

/**
 * This class implements a custom topic listener for editing
 * the color of an item already in del.icio.us.
 */
public class ColorCustomTopicListener
    implements CustomTopicListener, DoneListener, ConfigurationConstants {
    private JButton _colorButton = null;

    /**
     * Default constructor for ColorCustomTopicListener.
     */
    public ColorCustomTopicListener() {
    }

    /**
     * Method to determine if this listener handles the specified topic.
     *
     * @param topic  the requested topic to handle.
     * @return  a flag specifying if this listener handles this topic.
     */
    public boolean handlesTopic(final String topic) {
        boolean handled = false;

        // Only the GUI_TOPIC ("Interface") topic is handled; a null topic throws.
        if (topic.compareTo(GUI_TOPIC) == 0) {
            handled = true;
        }

        return handled;
    }

    /**
     *
     * Method to return an appropriate interface for displaying
     * the contents of the specified topic.
     *
     * @param topic  the requested topic to handle.
     * @param frame  reference to the main frame.
     * @return  the JPanel appropriate for editing the requested
     * topic.
     */
    public JPanel provideInterface(final String topic, final JFrame frame) {
        JPanel panel = new JPanel();
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        panel.setLayout(layout);

        // Setup the label and the color button
        JLabel lbl = new JLabel(DELICIOUS_ITEMS);

        // The button's foreground color holds the pending choice; complete() reads it back from
        // there.
        _colorButton = new JButton("Color");
        Color color =
            (Color)
            net.cytemex.preferences.Configuration.instance().get(GUI_TOPIC, DELICIOUS_ITEMS);
        if (color != null) {
            _colorButton.setForeground(color);
        } else {
            // With no stored color the button shows white, and complete() will then save white.
            _colorButton.setForeground(java.awt.Color.white);
        }
        // The action starts from the stored color, which may be null, in which case the chooser
        // opens with its own default.
        _foreAction = new _ForeColorAction(panel, color);
        _colorButton.addActionListener(_foreAction);

        // label
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 0.0;
        constraints.weighty = 1.0;
        // The label gets 3-pixel insets all round and keeps its natural size; the button in column
        // 1 takes all the extra width.
        constraints.insets = new Insets(3, 3, 3, 3);
        constraints.fill = GridBagConstraints.NONE;
        layout.setConstraints(lbl, constraints);

        // color button
        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.insets = new Insets(0, 3, 0, 3);
        constraints.fill = GridBagConstraints.HORIZONTAL;
        layout.setConstraints(_colorButton, constraints);
        panel.add(lbl);
        panel.add(_colorButton);

        return panel;
    }

    /**
     * Method to be called when the user indicates they are
     * done editing the items for the specified topic.
     */
    public void complete() {
        // Relies on provideInterface having run first, since _colorButton is null until then.
        java.awt.Color color = _colorButton.getForeground();
        if (color != null) {
            net.cytemex.preferences.Configuration.instance().set(GUI_TOPIC, DELICIOUS_ITEMS, color, DELICIOUS_ITEMS_PROMPT);
        }
    }

    /**
     * Replaced each time provideInterface runs, so only the latest panel's action is kept.
     */
    private _ForeColorAction _foreAction = null;

    private class _ForeColorAction implements ActionListener {
        private java.awt.Color _color = null;
        private JPanel _panel = null;

        public _ForeColorAction(final JPanel panel, final java.awt.Color previous) {
            _color = previous;
            _panel = panel;
        }

        public void actionPerformed(final ActionEvent event) {
            String title = DELICIOUS_ITEMS_PROMPT;
            // The chooser returns null on cancel, and the previous color is then kept.
            java.awt.Color newColor = JColorChooser.showDialog(_panel, title, _color);
            if (newColor != null) {
                _colorButton.setForeground(newColor);
                _color = newColor;
            }
        }
    }
}
