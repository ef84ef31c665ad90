/*
 * Builds and runs the main window: a toolbar, menus, a Percentages panel and a scrollable
 * DrawOnLabel on which the user draws filled shapes. Opening a GIF loads it into that label. Each
 * loaded image and each new, deleted or changed shape calls evaluatePercentages on the panel. A
 * toolbar button and its menu item share one action listener, so both run the same code. Window
 * bounds are read from Configuration at startup and written back on exit. Exit then either ends
 * the JVM or, when embedded, disposes the frame and calls the ExitListener.
 */
package net.cytemex.imageAreas.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.util.Vector;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;

import net.cytemex.preferences.Configuration;
import net.cytemex.swing.DisplayException;
import net.cytemex.swing.FileChooserSingleton;
import net.cytemex.swing.FontManager;
import net.cytemex.swing.MTBItem;
import net.cytemex.swing.ToolBar;
import net.cytemex.swing.image.ChangeShapeListener;
import net.cytemex.swing.image.DeleteShapeListener;
import net.cytemex.swing.image.DrawOnLabel;
import net.cytemex.swing.image.DrawnShapeEvent;
import net.cytemex.swing.image.NewShapeListener;

public class ImageAreasGUI {
	private final static String PROGRAM_NAME_ = "JImageAreas";
	/**
	 * Resource path of the JavaHelp set that initializeHelp_ looks up.
	 */
	private final static String HELP_SET_ = "net/cytemex/imageAreas/help/JImageAreas.hs";

	private static final String CONFIG_WINDOW_X_ = "WINDOW_X";
	private static final String CONFIG_WINDOW_Y_ = "WINDOW_Y";
	private static final String CONFIG_WINDOW_WIDTH_ = "WINDOW_WIDTH";
	private static final String CONFIG_WINDOW_HEIGHT_ = "WINDOW_HEIGHT";
	/**
	 * The configuration topic under which the four window keys above are stored.
	 */
	private static final String CONFIG_WINDOW_TOPIC_ = "WINDOW";

	/**
	 * Static, so the look and feel is set only once per JVM, even when several windows are built.
	 */
	private static boolean initialized_ = false;

	/**
	 * True only through the listener constructor. It makes exitApplication_ dispose the frame
	 * instead of calling System.exit.
	 */
	private boolean applet_ = false;
	private JFrame frame_ = null;
	private HelpSet helpSet_ = null;
	private HelpBroker helpBroker_ = null;
	private ExitListener exitListener_ = null;
	private JMenuBar menuBar_ = null;
	private ToolBar toolBar_ = null;
	private DrawOnLabel imageArea_ = null;
	/**
	 * The last file approved in the Open dialog; null until the user approves one.
	 */
	private File imageFile_ = null;
	private Percentages percentages_ = null;

	/**
	 * Embedded use: exitApplication_ closes the window and tells the listener instead of ending
	 * the JVM.
	 */
	public ImageAreasGUI(ExitListener listener) {
		this.applet_ = true;
		this.exitListener_ = listener;
		init_();
	}

	public ImageAreasGUI() {
		init_();
	}

	/**
	 * The order matters. The program name is set on Configuration before any setting is read. The
	 * look and feel is set before components are created, so they use it. The saved bounds are
	 * applied after pack, so they replace the packed size.
	 */
	private void init_() {
		Configuration.instance().setProgramName(PROGRAM_NAME_);
		if (initialized_ == false) {
			initializeSwing_();
			initialized_ = true;
		}

		DisplayException.instance().setProgramName(PROGRAM_NAME_);
		FontManager.instance();

		createInterface_();
		frame_.pack();
		setWindowSize_();
		frame_.show();
		frame_.validate();
		frame_.repaint();
	}

	private void createInterface_() {
		frame_ = new JFrame(PROGRAM_NAME_);
		frame_.getAccessibleContext().setAccessibleDescription("Calculates percentage of image with different qualities");

		WindowAdapter listener = new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				exitApplication_(0);
			}
		};
		frame_.addWindowListener(listener);

		// Makes this frame the parent that JOptionPane's static dialogs use when none is passed.
		JOptionPane.setRootFrame(frame_);

		// Runs after frame_ exists, so the help key can be bound to the frame's root pane.
		initializeHelp_();

		/*
		 * Add content panel
		 */
		Container container = frame_.getContentPane();
		container.setLayout(new BorderLayout());

		// Fills menuBar_ and toolBar_, which the next two lines need.
		buildMenuAndToolBar_();
		frame_.setJMenuBar(menuBar_);
		container.add(toolBar_, BorderLayout.NORTH);

		container.add(createMainArea_(), BorderLayout.CENTER);

		frame_.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		frame_.pack();
	}

	/**
	 * Restores the bounds only when all four values are stored; otherwise the packed size and
	 * default location stay. A stored value that is not an Integer throws ClassCastException
	 * before any setter runs, and it is caught and printed.
	 */
	private void setWindowSize_() {
		try {
			Integer x = (Integer) Configuration.instance().get(CONFIG_WINDOW_TOPIC_, CONFIG_WINDOW_X_);
			Integer y = (Integer) Configuration.instance().get(CONFIG_WINDOW_TOPIC_, CONFIG_WINDOW_Y_);
			Integer w = (Integer) Configuration.instance().get(CONFIG_WINDOW_TOPIC_, CONFIG_WINDOW_WIDTH_);
			Integer h = (Integer) Configuration.instance().get(CONFIG_WINDOW_TOPIC_, CONFIG_WINDOW_HEIGHT_);
			if (x != null && y != null && w != null && h != null) {
				frame_.setSize(new Dimension(w.intValue(), h.intValue()));
				frame_.setLocation(new Point(x.intValue(), y.intValue()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lays out two cells: the percentages at column 0 keep their preferred size, and the scroll
	 * pane at column 1 takes all extra space through its weights of 1.0.
	 */
	private JPanel createMainArea_() {
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		JPanel panel = new JPanel(layout);

		/*
		 * Add the percentages panel
		 */
		imageArea_ = new DrawOnLabel();
		percentages_ = new Percentages(imageArea_);
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.weightx = 0;
		constraints.weighty = 0;
		constraints.insets = new Insets(0, 0, 0, 0);
		layout.setConstraints(percentages_, constraints);
		panel.add(percentages_);

		imageArea_.setFilled(true);
		// All three shape events trigger the same recomputation, so the figures follow every edit.
		imageArea_.addNewShapeListener(new NewShapeListener() {
			public void newShapeCreated(DrawnShapeEvent e) {
				percentages_.evaluatePercentages();
			}
		});
		imageArea_.addDeleteShapeListener(new DeleteShapeListener() {
			public void deletedShape(DrawnShapeEvent e) {
				percentages_.evaluatePercentages();
			}
		});
		imageArea_.addChangeShapeListener(new ChangeShapeListener() {
			public void shapeChanged(DrawnShapeEvent e) {
				percentages_.evaluatePercentages();
			}
		});

		/*
		 * Add the image
		 */
		JScrollPane scroll_pane = new JScrollPane(imageArea_, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		layout.setConstraints(scroll_pane, constraints);
		panel.add(scroll_pane);

		return panel;
	}

	/**
	 * Wraps a text button in a toolbar item. The icon is kept on the item rather than set on the
	 * button. The listener is also stored on the item, so addMenuItems_ can attach it to a menu
	 * item. Icon files are resolved relative to this class.
	 */
	private MyMTBItem_ makeButton_(String iconName, String fileName, ActionListener listener) {
		MyMTBItem_ result = new MyMTBItem_();

		ImageIcon buttonIcon = new ImageIcon(getClass().getResource(fileName), iconName);

		JButton button = new JButton(iconName);
		button.setBorderPainted(false);
		button.addActionListener(listener);

		result.setActionListener(listener);
		result.setIconName(iconName);
		result.setIcon(buttonIcon);
		result.setComponent(button);

		return result;
	}

	/**
	 * Like makeButton_, but uses a check box whose selected and pressed states both show the
	 * second icon.
	 */
	private MyMTBItem_ makeCheckBox_(String iconName, String iconFileName, String selectedIconFileName,
			ActionListener listener) {
		MyMTBItem_ result = new MyMTBItem_();

		ImageIcon buttonIcon = new ImageIcon(getClass().getResource(iconFileName), iconName);
		ImageIcon selectedIcon = new ImageIcon(getClass().getResource(selectedIconFileName), iconName);

		JCheckBox checkBox = new JCheckBox(buttonIcon);
		checkBox.setSelectedIcon(selectedIcon);
		checkBox.setPressedIcon(selectedIcon);
		checkBox.setBorderPainted(false);
		checkBox.addActionListener(listener);

		result.setActionListener(listener);
		result.setIconName(iconName);
		result.setIcon(buttonIcon);
		result.setComponent(checkBox);

		return result;
	}

	/**
	 * Like makeCheckBox_, but uses a radio button. Adding it to group lets at most one button in
	 * the group be selected.
	 */
	private MyMTBItem_ makeRadioButton_(String iconName, String iconFileName, String selectedIconFileName,
			ButtonGroup group, ActionListener listener) {
		MyMTBItem_ result = new MyMTBItem_();

		ImageIcon buttonIcon = new ImageIcon(getClass().getResource(iconFileName), iconName);
		ImageIcon selectedIcon = new ImageIcon(getClass().getResource(selectedIconFileName), iconName);

		JRadioButton button = new JRadioButton(buttonIcon);
		button.setSelectedIcon(selectedIcon);
		button.setPressedIcon(selectedIcon);
		button.setBorderPainted(false);
		button.addActionListener(listener);

		group.add(button);

		result.setActionListener(listener);
		result.setIconName(iconName);
		result.setIcon(buttonIcon);
		result.setComponent(button);

		return result;
	}

	/**
	 * Adds one menu. Each item becomes a menu item labelled with its icon name that fires the
	 * stored listener. Every element must be a MyMTBItem_, or the cast throws.
	 */
	private void addMenuItems_(JMenuBar menuBar, String name, Vector menuItems) {
		JMenu menu = new JMenu(name);
		menuBar.add(menu);
		for (int i = 0; i < menuItems.size(); ++i) {
			MyMTBItem_ aItem = (MyMTBItem_) menuItems.elementAt(i);
			JMenuItem menuItem = new JMenuItem(aItem.getIconName());
			menuItem.addActionListener(aItem.getActionListener());
			menu.add(menuItem);
		}
	}

	private void buildMenuAndToolBar_() {
		Vector toolbarItems = new Vector();
		Vector fileMenuItems = new Vector();
		Vector editMenuItems = new Vector();
		Vector helpMenuItems = new Vector();
		MyMTBItem_ item;

		// The chooser is shared, so its title, filter and single selection are set again before
		// each use.
		item = makeButton_("Open...", "icons/OpenDoc.gif", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JFileChooser chooser = FileChooserSingleton.instance();
				chooser.setDialogTitle(PROGRAM_NAME_ + ": Select an image");
				chooser.setFileFilter(new GIFFileFilter());
				chooser.setMultiSelectionEnabled(false);
				int result = chooser.showOpenDialog(frame_);

				if (result == JFileChooser.APPROVE_OPTION) {
					imageFile_ = chooser.getSelectedFile();
					try {
						// The icon is loaded from the file path, and the percentages are
						// recomputed right after the label's icon changes.
						ImageIcon icon = new ImageIcon(imageFile_.getPath());
						imageArea_.setIcon(icon);
						percentages_.evaluatePercentages();
					} catch (Exception ex) {
						DisplayException.instance().displayException(frame_, ex, "Failed to load image");
					}
				}
			}
		});
		toolbarItems.addElement(item);
		fileMenuItems.addElement(item);

		// Shape mode 3 selects existing shapes, mode 1 draws new ones
		toolbarItems.addElement(makeCheckBox_("Select", "icons/Select.gif", "icons/SelectPressed.gif",
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						JCheckBox box = (JCheckBox) e.getSource();
						// The box's new state sets the mode on each toggle, so the mode always
						// matches the box.
						if (box.isSelected()) {
							setDrawingShape_(3);
						} else {
							setDrawingShape_(1);
						}
					}
				}));

		// Toolbar only. Select and the three colour buttons are not in any menu either.
		toolbarItems.addElement(makeButton_("Delete Rectangle", "icons/Delete.gif", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				imageArea_.deleteSelectedShape();
			}
		}));

		ActionListener radioListener;

		// Each colour listener acts only when its own button becomes selected; the shared group
		// deselects the other two.
		radioListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JRadioButton radio = (JRadioButton) e.getSource();
				if (radio.isSelected()) {
					imageArea_.setColor(Color.red);
				}
			}
		};
		ButtonGroup group = new ButtonGroup();
		toolbarItems.addElement(makeRadioButton_("Content", "icons/Red.gif", "icons/RedPressed.gif", group,
				radioListener));

		radioListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JRadioButton radio = (JRadioButton) e.getSource();
				if (radio.isSelected()) {
					imageArea_.setColor(Color.blue);
				}
			}
		};
		toolbarItems.addElement(makeRadioButton_("Navigation", "icons/Blue.gif", "icons/BluePressed.gif", group,
				radioListener));

		radioListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JRadioButton radio = (JRadioButton) e.getSource();
				if (radio.isSelected()) {
					imageArea_.setColor(Color.green);
				}
			}
		};
		toolbarItems.addElement(makeRadioButton_("Advertising", "icons/Green.gif", "icons/GreenPressed.gif", group,
				radioListener));

		item = makeButton_("Preferences", "icons/Document.gif", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Configuration.instance().edit(frame_, PROGRAM_NAME_ + ": Edit Preferences");
			}
		});
		toolbarItems.addElement(item);
		editMenuItems.addElement(item);

		item = makeButton_("About", "icons/info.gif", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				aboutBox_();
			}
		});
		toolbarItems.addElement(item);
		helpMenuItems.addElement(item);

		item = makeButton_("Help", "icons/help.gif", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// helpBroker_ stays null if help failed to load, and then Help does nothing.
				if (helpBroker_ != null) {
					helpBroker_.setDisplayed(true);
					helpBroker_.setCurrentID("How_to_use_" + PROGRAM_NAME_);
				}
			}
		});
		toolbarItems.addElement(item);
		helpMenuItems.addElement(item);

		item = makeButton_("Exit", "icons/exit.gif", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				exitApplication_(0);
			}
		});
		toolbarItems.addElement(item);
		fileMenuItems.addElement(item);

		// The menus are built after every item exists; addMenuItems_ reuses the items' stored
		// listeners.
		menuBar_ = new JMenuBar();
		addMenuItems_(menuBar_, "File", fileMenuItems);
		addMenuItems_(menuBar_, "Edit", editMenuItems);
		addMenuItems_(menuBar_, "Help", helpMenuItems);

		toolBar_ = new ToolBar(toolbarItems);
		toolBar_.setOrientation(0);
		toolBar_.displayIcons();
	}

	/**
	 * Passes the mode straight to the label; the Select toggle uses 3 and 1.
	 */
	private void setDrawingShape_(int occurrenceShape) {
		imageArea_.setShape(occurrenceShape);
	}

	/**
	 * The bounds are saved first in both branches. rc is used only as the System.exit status.
	 */
	private void exitApplication_(int rc) {
		addWindowLocationAndSizeToConfiguration_();
		if (applet_) {
			frame_.dispose();
			// A null listener is allowed; the frame then just closes.
			if (exitListener_ != null) {
				exitListener_.exiting();
			}
		} else {
			System.exit(rc);
		}
	}

	/**
	 * Writes the four keys that setWindowSize_ reads at the next start, under the same topic.
	 */
	private void addWindowLocationAndSizeToConfiguration_() {
		Point p = frame_.getLocation();
		Dimension d = frame_.getSize();
		Configuration config = Configuration.instance();

		config.set(CONFIG_WINDOW_TOPIC_, CONFIG_WINDOW_X_, new Integer(p.x), "Window X location");
		config.set(CONFIG_WINDOW_TOPIC_, CONFIG_WINDOW_Y_, new Integer(p.y), "Window Y location");
		config.set(CONFIG_WINDOW_TOPIC_, CONFIG_WINDOW_WIDTH_, new Integer(d.width), "Window width");
		config.set(CONFIG_WINDOW_TOPIC_, CONFIG_WINDOW_HEIGHT_, new Integer(d.height), "Window height");
	}

	/**
	 * Exceptions here are caught and a message is printed. If one is thrown before
	 * createHelpBroker returns, helpBroker_ stays null and the Help action does nothing.
	 */
	private void initializeHelp_() {
		try {
			URL hsURL = HelpSet.findHelpSet(null, HELP_SET_);
			helpSet_ = new HelpSet(null, hsURL);
			helpBroker_ = helpSet_.createHelpBroker();
			if (frame_ != null) {
				// Binds the help key on the frame's root pane to the same usage topic the Help
				// button opens.
				helpBroker_.enableHelpKey(frame_.getRootPane(), "How_to_use_" + PROGRAM_NAME_, helpSet_);
			}
		} catch (Exception ee) {
			System.out.println("HelpSet " + HELP_SET_ + " not found");
		}
	}

	/**
	 * setup builds the dialog only on the first call. getLocation gives the frame's top-left
	 * corner, so the dialog is centred there. Because the dialog is modal, show blocks until it is
	 * closed.
	 */
	private void aboutBox_() {
		AboutBox.instance().setup(frame_, PROGRAM_NAME_ + ": About");

		Point fLocation = frame_.getLocation();
		AboutBox.instance().show(fLocation.x, fLocation.y);
	}

	/**
	 * If the cross-platform look and feel can't be set, the error is printed and Swing keeps its
	 * current look and feel.
	 */
	private void initializeSwing_() {
		try {
			UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
		} catch (Exception e) {
			System.out.println("Error loading L&F: " + e);
		}
	}

	/**
	 * Adds an action listener to MTBItem, so one listener serves both the toolbar control and the
	 * matching menu item.
	 */
	private class MyMTBItem_ extends MTBItem {
		private ActionListener l_ = null;

		public void setActionListener(ActionListener l) {
			l_ = l;
		}

		public ActionListener getActionListener() {
			return l_;
		}
	}
}
