package net.cytemex.swing;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractListModel;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

/**
 *  Class to select from the installed look and feels.
 */

public class LookAndFeelSelector extends JPanel
{
	/**
	 * Installed look-and-feels, read once at construction; the list shows their names. Ones
	 * installed later do not appear.
	 */
	UIManager.LookAndFeelInfo[] _items = null;
	private JList _list = null;
	private _ListModel _model = null;
	
	public LookAndFeelSelector(
		LayoutManager layout,
		boolean isDoubleBuffered
	) {
		super(layout, isDoubleBuffered);
		_init();
	}

	public LookAndFeelSelector(
		LayoutManager layout
	) {
		super(layout);
		_init();
	}

	public LookAndFeelSelector(
		boolean isDoubleBuffered
	) {
		super(isDoubleBuffered);
		_init();
	}

	public LookAndFeelSelector(
	) {
		super();
		_init();
	}

	/**
	 *  Sets the selection to the named Look and Feel.
	 */
	public void selectLookAndFeel(String name) {
		// Matches by display name, not class name.
		_list.setSelectedValue(name, true);
	}

	/**
	 *  Gets the selected Look and Feel's class name.
	 */
	public String getSelectedLookAndFeelClassName() {
		String returnValue = null;
		if (_list.getSelectedValue() != null) {

			String selectedName = _list.getSelectedValue().toString();

			for (int i = 0; i < _items.length; i++) {
				if (_items[i].getName().compareTo(selectedName) == 0) {
					returnValue = _items[i].getClassName();
				}
			}
		}
		return returnValue;
	}

	/**
	 *  Gets the selected Look and Feel's name.
	 */
	public String getSelectedLookAndFeel() {
		String returnValue = null;
		if (_list.getSelectedValue() != null) {
			returnValue = _list.getSelectedValue().toString();
		}
		return returnValue;
	}

	/**
	 *  Gets the selected Look and Feel's Info.
	 *  See LookAndFeelInfo for details on the returned object.
	 *
	 *  @return A LookAndFeelInfo object describing the returned Look and Feel,
	 *  or null if no Look and Feel is selected (ie null).
	 */
	public UIManager.LookAndFeelInfo getSelectedLookAndFeelInfo() {
		String selectedName = getSelectedLookAndFeel();
		UIManager.LookAndFeelInfo returnVal = null;
		if (selectedName != null) {
			for (int i = 0; i < _items.length; i++) {
				if (_items[i].getName().compareTo(selectedName) == 0) {
					returnVal = _items[i];
					break;
				}
			}
		}
		return returnVal;
	}

	private void _init()
	{
		_items = UIManager.getInstalledLookAndFeels();
		
		GridBagLayout gridBagLayout = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		
		this.setLayout(gridBagLayout);
		
		_model = new _ListModel();
		_list = new JList(_model);
		JScrollPane scrollPane = new JScrollPane(_list);
		
		c.gridx = 0;
		c.gridy = 0;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.gridheight = 1;
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.NORTHWEST;
				
		gridBagLayout.setConstraints(scrollPane, c);
		this.add(scrollPane);
		
        // Preselects the active look-and-feel by name and scrolls it into view. Nothing is
        // selected if its name is not among the installed ones.
        javax.swing.LookAndFeel currentLookAndFeel = javax.swing.UIManager.getLookAndFeel();
        if (currentLookAndFeel != null) {
        	_list.setSelectedValue(currentLookAndFeel.getName(), true);
		}
	}
	
	public static void main(String[] args) {

		try {
			UIManager.setLookAndFeel(
				UIManager.getCrossPlatformLookAndFeelClassName());
		} catch (Exception e) {
			System.out.println("Error loading L&F: " + e);
		}

		WindowAdapter closer = new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		};

		JFrame frame = new JFrame("Test");
		frame.addWindowListener(closer);
		frame
			.getAccessibleContext()
			.setAccessibleDescription("Select the time off you would like");

		// putting this here seems like a nuke or -- get rid of it by removing
		// 'closer'
		JOptionPane.setRootFrame(frame);

		LookAndFeelSelector laf = new LookAndFeelSelector();

		frame.getContentPane().setLayout(new GridLayout(1,1));
		frame.getContentPane().add(laf);
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		frame.pack();
		frame.show();

		frame.validate();
		frame.repaint();

		frame.getFocusTraversalPolicy().getDefaultComponent(frame).requestFocus();

	}
	
	/**
	 * Read-only view over _items; it never fires change events, as the array does not change after
	 * _init.
	 */
	private class _ListModel extends AbstractListModel
	{
		public int getSize(){
			int returnValue = -1;
			returnValue = _items.length;
			return returnValue;
		}
		
		public Object getElementAt(int index){
			String returnValue = "";
			returnValue = _items[index].getName();
			return returnValue;
		}
	}

}
