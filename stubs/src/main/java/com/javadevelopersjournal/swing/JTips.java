// Stand-in for the JTips library class (no registry serves it): a tip-of-the-day dialog over a text file of tips, one a line.
package com.javadevelopersjournal.swing;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class JTips
{
	private JFrame _owner;
	private String _tipsFile;
	private Properties _properties;
	private Vector _tips = new Vector();
	private int _index = 0;

	/**
	 * @param tipsFile the tips, a resource beside the owner's class or else a file.
	 * @param properties "tips.show" says whether startup shows a tip, "tips.index" which one;
	 * when the dialog closes, "tips.show" holds the check box and "tips.next" the tip last shown.
	 */
	public JTips(JFrame owner, String tipsFile, Properties properties)
	{
		_owner = owner;
		_tipsFile = tipsFile;
		_properties = properties;
	}

	/**
	 * Shows the tips dialog, modal, when "tips.show" is true and there are tips.
	 */
	public void startup()
	{
		if (!"true".equalsIgnoreCase(_properties.getProperty("tips.show")))
		{
			return;
		}
		try
		{
			InputStream in = _owner.getClass().getResourceAsStream(_tipsFile);
			BufferedReader reader = new BufferedReader(new InputStreamReader(in != null ? in : new FileInputStream(_tipsFile)));
			String line;
			while ((line = reader.readLine()) != null)
			{
				if (line.trim().length() > 0)
				{
					_tips.addElement(line.trim());
				}
			}
			reader.close();
			_index = Integer.parseInt(_properties.getProperty("tips.index", "0"));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		if (_tips.isEmpty())
		{
			return;
		}
		_index = (_index % _tips.size() + _tips.size()) % _tips.size();

		final JDialog dialog = new JDialog(_owner, "Tip of the Day", true);
		final JTextArea text = new JTextArea((String) _tips.elementAt(_index), 4, 40);
		text.setEditable(false);
		text.setLineWrap(true);
		text.setWrapStyleWord(true);
		text.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		final JCheckBox show = new JCheckBox("Show tips at startup", true);
		JButton next = new JButton("Next Tip");
		next.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				_index = (_index + 1) % _tips.size();
				text.setText((String) _tips.elementAt(_index));
			}
		});
		JButton close = new JButton("Close");
		close.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dialog.dispose();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(show);
		buttons.add(next);
		buttons.add(close);
		dialog.getContentPane().add(text, BorderLayout.CENTER);
		dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
		dialog.pack();
		dialog.setLocationRelativeTo(_owner);
		dialog.setVisible(true);
		_properties.put("tips.show", String.valueOf(show.isSelected()));
		_properties.put("tips.next", String.valueOf(_index));
	}
}
