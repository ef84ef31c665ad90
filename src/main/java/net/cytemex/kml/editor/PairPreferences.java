/*
 * Serves as both the storage handler and the panel provider for Pair preferences: set and get turn
 * a Pair into one bar-joined string and back through Utilities, and provideInterface builds a
 * table over the topic's Pairs. It claims stored items by the type name Utilities records for
 * them, and claims panels for the single topic given at construction.
 */
package net.cytemex.kml.editor;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import net.cytemex.preferences.CustomTopicListener;
import net.cytemex.preferences.IConfigurationItemHandler;
import net.cytemex.preferences.Utilities;
import net.cytemex.utility.Pair;

/**
 * Stores Pair values as "name|value" and shows the Pairs of one topic as a table in the
 * preferences dialog.
 */
public class PairPreferences implements IConfigurationItemHandler, CustomTopicListener
{
    private String _topic = null;

    public PairPreferences(String topic)
    {
	_topic = topic;
    }

    public boolean handlesItem(String topic, String name)
    {
	return Utilities.getType(topic, name).equals(Pair.class.getName());
    }

    public boolean handlesItem(Object item)
    {
	return item instanceof Pair;
    }

    public void set(String topic, String name, Object value, String prompt)
    {
	Pair pair = (Pair) value;
	Utilities.setValue(topic, name, Pair.class.getName(), pair.getName() + "|" + pair.getValue(), prompt);
    }

    public Object get(String topic, String name)
    {
	String value = Utilities.getValue(topic, name);
	// Splits at the first bar, so "a|b|c" reads back as name "a" and value "b|c"; a name holding a
	// bar does not come back unchanged.
	int bar = value.indexOf("|");
	return new Pair(value.substring(0, bar), value.substring(bar + 1));
    }

    public boolean handlesTopic(String topic)
    {
	return _topic.equals(topic);
    }

    public JPanel provideInterface(String topic, JFrame frame)
    {
	JPanel panel = new JPanel();
	panel.add(new JScrollPane(new JTable(new PairTableModel(topic, frame))));
	return panel;
    }
}
