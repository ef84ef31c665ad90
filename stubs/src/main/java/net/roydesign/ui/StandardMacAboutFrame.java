// Stand-in for the MRJAdapter library's StandardMacAboutFrame (not served): an About window with icon, name, version, credits and copyright.
package net.roydesign.ui;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.event.HyperlinkListener;

public class StandardMacAboutFrame extends JFrame
{
	private JLabel _iconLabel = new JLabel();
	private JLabel _versionLabel = new JLabel("", SwingConstants.CENTER);
	private JLabel _copyrightLabel = new JLabel("", SwingConstants.CENTER);
	private JEditorPane _credits = new JEditorPane();
	private String _version;

	public StandardMacAboutFrame(String applicationName, String version)
	{
		super("About " + applicationName);
		_version = version;
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		JLabel name = new JLabel(applicationName, SwingConstants.CENTER);
		name.setFont(name.getFont().deriveFont(Font.BOLD));
		_iconLabel.setHorizontalAlignment(SwingConstants.CENTER);
		_versionLabel.setText("Version " + version);
		_credits.setEditable(false);

		JPanel top = new JPanel(new BorderLayout());
		top.add(_iconLabel, BorderLayout.NORTH);
		top.add(name, BorderLayout.CENTER);
		top.add(_versionLabel, BorderLayout.SOUTH);
		JPanel panel = new JPanel(new BorderLayout(5, 5));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panel.add(top, BorderLayout.NORTH);
		panel.add(new JScrollPane(_credits), BorderLayout.CENTER);
		panel.add(_copyrightLabel, BorderLayout.SOUTH);
		getContentPane().add(panel);
		pack();
	}

	public void setApplicationIcon(Icon icon)
	{
		_iconLabel.setIcon(icon);
		pack();
	}

	public void setBuildVersion(String build)
	{
		_versionLabel.setText("Version " + _version + " (" + build + ")");
		pack();
	}

	public void setCopyright(String copyright)
	{
		_copyrightLabel.setText(copyright);
		pack();
	}

	public void setCredits(String credits, String mimeType)
	{
		_credits.setContentType(mimeType);
		_credits.setText(credits);
		_credits.setCaretPosition(0);
		pack();
	}

	public void setHyperlinkListener(HyperlinkListener listener)
	{
		_credits.addHyperlinkListener(listener);
	}
}
