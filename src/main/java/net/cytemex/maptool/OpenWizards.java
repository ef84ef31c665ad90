/*
 * Runs a multi-page wizard that opens either an image by itself or an HTML file together with an
 * image whose map areas can be edited. SelectOpen records the choice in fileType_. The HTML branch
 * opens the page in the application and, when it has image tags, lets the user pick one; that
 * tag's src fills in the image name, and the area tags of its usemap go into areaTags_. Each
 * branch ends on a PromptForImageFile page, whose onFinish opens the image, imports rect and
 * circle areas, and links the image and HTML windows. The pages pass data through the outer
 * object's fields, not through arguments, and cancelling any page calls closeWizard.
 */
package net.cytemex.maptool;

import adc.parser.HtmlTag;

import jas.util.Finishable;
import jas.util.HasNextPages;
import jas.util.JASWizard;
import jas.util.JASWizardPage;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.cytemex.swing.FileChooserSingleton;
import net.cytemex.swing.FontManager;
import net.cytemex.swing.RLHWizardPage;

public class OpenWizards {

	/**
	 * Attribute names read with HtmlTag.getParam from img and area tags.
	 */
	private static final String P_SHAPE = new String("shape");

	private static final String P_COORDS = new String("coords");

	private static final String P_USEMAP = new String("usemap");

	private static final String WIZARD_TITLE = new String("JMapTool Open: ");

	/**
	 * IMAGE and HTML are the only values fileType_ takes. The HTML default matches the radio
	 * button SelectOpen preselects.
	 */
	private static final int IMAGE = 0;

	private static final int HTML = 1;

	private int fileType_ = HTML;

	/**
	 * Holds the last file picked in either Browse dialog, not its folder. Being a field of the
	 * outer object, it carries over between display calls.
	 */
	private File defaultDirectory_ = null;

	private JFrame frame_ = null;

	private JMapTool application_ = null;

	/**
	 * Set when the HTML page moves on and by setTextWindow. It stays null on the image-only
	 * branch, and onFinish then links nothing to it.
	 */
	private TextWindow _htmlWindow = null;

	private ImageWindow _imageWindow = null;

	/**
	 * Area tags of the chosen map, filled in PromptForImageOrMap.getNext and used up and set to
	 * null in onFinish. Null means there are no areas to import.
	 */
	private Vector areaTags_;

	/**
	 * Later pages call setTitle on this. They depend on SelectOpen.getNext having stored it first.
	 */
	private JASWizard jw_;

	private Font titleFont_;

	private ImageIcon image_ = new ImageIcon(getClass().getResource(
			"wizard.gif"));

	public OpenWizards(final JMapTool jmt) {
		super();
		application_ = jmt;
		titleFont_ = FontManager.instance().getFont("SansSerif", Font.BOLD, 16);
	}

	/**
	 * Each call builds a new set of pages, so per-page state such as text fields and the tag list
	 * starts empty.
	 */
	public void display(JFrame frame) {
		frame_ = frame;
		RLHWizardPage selectHTMLorImage = new SelectOpen();
		jw_ = new JASWizard(frame, WIZARD_TITLE + " Select type of file",
				selectHTMLorImage);
	}

	/**
	 * First page. Its radio buttons write fileType_, and getNext reads fileType_ to pick the
	 * branch.
	 */
	private class SelectOpen extends RLHWizardPage implements HasNextPages {

		private PromptForHTMLFile openHTML_;

		private PromptForImageFile openImage_;

		public SelectOpen() {
			super("Select HTML or Image", image_,
					"If you want to edit an existing HTML page, select HTML, otherwise pick Image and a new HTML file will be started for you.");

			// Clear out any left over areaTags
			areaTags_ = null;

			// Both branches are built in advance so getNextWizardPages can list them. Each page
			// class builds its own downstream pages, so the image page reached through HTML is a
			// separate object from the one created here.
			openHTML_ = new PromptForHTMLFile();
			openImage_ = new PromptForImageFile();

			GridBagLayout gridbag = (GridBagLayout) this.getLayout();
			GridBagConstraints c = new GridBagConstraints();

			JPanel panel = getPanel();

			ButtonGroup bg = new ButtonGroup();

			// The ButtonGroup keeps a single button selected. fileType_ changes only when a button
			// is clicked.
			JRadioButton rbImage = new JRadioButton("Image");
			rbImage.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					fileType_ = IMAGE;
				}
			});
			c.gridx = 1;
			c.gridy = 2;
			c.weightx = 0.0;
			c.weighty = 0.0;
			c.ipadx = 5;
			c.fill = GridBagConstraints.HORIZONTAL;
			gridbag.setConstraints(rbImage, c);
			panel.add(rbImage);
			bg.add(rbImage);

			JRadioButton rbHTML = new JRadioButton("HTML");
			rbHTML.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					fileType_ = HTML;
				}
			});
			rbHTML.setSelected(true);
			c.gridx = 1;
			c.gridy = 3;
			c.weightx = 0.0;
			c.weighty = 0.0;
			c.ipadx = 5;
			c.fill = GridBagConstraints.HORIZONTAL;
			gridbag.setConstraints(rbHTML, c);
			panel.add(rbHTML);
			bg.add(rbHTML);

			return; // end of SelectOpen
		}

		public void onCancel() {
			application_.closeWizard();
		}

		/**
		 * Return the next wizard pages which, in this case, tell which page to use based on
		 * the current state of the wizard.
		 * 
		 * @return An array of all possible next pages..
		 */
		public JASWizardPage[] getNextWizardPages() {
			// Lists every page getNext can return, not just the one it will choose.
			JASWizardPage[] pages = new JASWizardPage[2];
			pages[0] = openImage_;
			pages[1] = openHTML_;
			return pages;
		}

		/**
		 * Indicate the next required page.
		 * 
		 * @return The next required page.
		 */
		public JASWizardPage getNext() {
			// JASWizard is modal and shows itself in its constructor, so display() has not stored
			// it yet; the first page takes it from the window it stands in.
			jw_ = (JASWizard) SwingUtilities.getWindowAncestor(this);
			RLHWizardPage jwp = null;
			// With Image selected, the wizard goes straight to the image page and skips HTML
			// parsing.
			if (fileType_ == IMAGE) {
				jwp = openImage_;
				jw_.setTitle(WIZARD_TITLE + " Select an image");
			} else {
				jwp = openHTML_;
				jw_.setTitle(WIZARD_TITLE + " Select an HTML file");

			}
			return jwp;
		}

	}

	/**
	 * Second page on the HTML branch. Next opens the chosen file and routes on whether the file
	 * has image tags.
	 */
	private class PromptForHTMLFile extends RLHWizardPage implements
			HasNextPages {
		JTextField text_;

		PromptForImageOrMap promptForImageOrMap_;

		PromptForImageFile openImage_;

		public PromptForHTMLFile() {
			super(
					"Select HTML File",
					image_,
					"Please select an HTML file that either contains the image map you wish to edit, or an HTML file you want to add an image to.");

			promptForImageOrMap_ = new PromptForImageOrMap();
			openImage_ = new PromptForImageFile();

			GridBagLayout gridbag = (GridBagLayout) this.getLayout();
			GridBagConstraints c = new GridBagConstraints();

			JPanel panel = getPanel();
			panel.setLayout(gridbag);

			JLabel label = new JLabel("Please select an HTML file:");
			c.gridx = 1;
			c.gridy = 1;
			c.weightx = 0.0;
			c.weighty = 0.0;
			c.ipadx = 5;
			c.fill = GridBagConstraints.NONE;
			gridbag.setConstraints(label, c);
			panel.add(label);

			text_ = new JTextField();
			text_.addKeyListener(this);
			text_.setColumns(25);
			c.gridx = 2;
			c.gridy = 1;
			c.weightx = 1.0;
			c.weighty = 0.0;
			c.ipadx = 5;
			c.fill = GridBagConstraints.HORIZONTAL;
			gridbag.setConstraints(text_, c);
			panel.add(text_);

			JButton button = new JButton("Browse");
			c.gridx = 3;
			c.gridy = 1;
			c.weightx = 0.0;
			c.weighty = 0.0;
			c.ipadx = 5;
			c.fill = GridBagConstraints.NONE;
			gridbag.setConstraints(button, c);
			button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					final HTMLFileFilter ff = new HTMLFileFilter();

					// The default root directory
					String rootDirName = System.getProperty("user.dir");

					JFileChooser fc = FileChooserSingleton.instance();
					// Reopens the chooser where the last pick was. JFileChooser uses the parent
					// folder when it is given a file.
					if (defaultDirectory_ != null) {
						fc.setCurrentDirectory(defaultDirectory_);
					}
					fc.setFileHidingEnabled(false);
					fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
					fc.setFileFilter(ff);

					fc.setDialogType(JFileChooser.OPEN_DIALOG);
					fc.setDialogTitle("JMapTool: Open HTML File");
					int rc = fc.showDialog(frame_, null);
					if (rc == JFileChooser.APPROVE_OPTION) {
						// The file itself is kept; the image page's Browse turns it back into a
						// folder path.
						defaultDirectory_ = fc.getSelectedFile();
						File selection = fc.getSelectedFile();
						if (selection != null) {
							text_.setText(selection.getPath());
							// Lets the page re-check its buttons now that the field holds a path.
							enableNext();
						}
					}
				}
			});
			panel.add(button);
		}

		public void onCancel() {
			application_.closeWizard();
		}

		public void enableNext() {
			doEnable();
		}

		/**
		 * Next is enabled once a file name has been entered.
		 */
		protected boolean getNextEnabled() {
			// Any non-empty text counts, even spaces; the file is not checked to exist here.
			String tx = text_.getText();
			return (tx != null) && (tx.length() > 0);
		}

		/**
		 * Return the next wizard pages which, in this case, tell which page to use based on
		 * the current state of the wizard.
		 * 
		 * @return An array of all possible next pages..
		 */
		public JASWizardPage[] getNextWizardPages() {
			JASWizardPage[] pages = new JASWizardPage[2];
			pages[0] = promptForImageOrMap_;
			pages[1] = openImage_;
			return pages;
		}

		/**
		 * Indicate the next required page.
		 * 
		 * @return The next required page.
		 */
		public JASWizardPage getNext() {
			// Pressing Next opens the HTML file in the application and selects its window right
			// away, before the rest of the wizard runs.
			File name = new File(text_.getText());
			if (name != null) {
				_htmlWindow = application_.openHTML(name, true);
				application_.setSelectedWindow(_htmlWindow);
			}
			Vector imageTags = _htmlWindow.getImageTags();
			RLHWizardPage jwp = null;
			// A null or empty tag list sends the user straight to the image page, which then
			// starts a new map with no areas imported.
			if (imageTags != null && imageTags.size() > 0) {
				promptForImageOrMap_.setTextWindow(_htmlWindow);
				jwp = promptForImageOrMap_;
				jw_.setTitle(WIZARD_TITLE + " Select an image tag");
			}
			if (jwp == null) {
				jwp = openImage_;
				jw_.setTitle(WIZARD_TITLE + " Select an image");
			}
			return jwp;
		}
	}

	/**
	 * Lists the img tags of the open HTML page. Picking one fills in the image file name and loads
	 * that tag's map areas; ticking New image imports nothing.
	 */
	private class PromptForImageOrMap extends RLHWizardPage implements
			HasNextPages {
		JList list_;

		JCheckBox newMap_;

		PromptForImageFile openImage_;

		public PromptForImageOrMap() {
			super("Select Image Map", image_, "Select image map to edit");

			openImage_ = new PromptForImageFile();
			GridBagLayout gridbag = (GridBagLayout) this.getLayout();
			GridBagConstraints c = new GridBagConstraints();

			JPanel panel = getPanel();

			newMap_ = new JCheckBox("New image");
			newMap_.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent ie) {
					// When New image is ticked, the list is disabled and getNext ignores any
					// selection still in it.
					if (newMap_.isSelected()) {
						list_.setEnabled(false);
					} else {
						list_.setEnabled(true);
					}
				}
			});
			c.gridx = 1;
			c.gridy = 1;
			c.weightx = 1.0;
			c.weighty = 0.0;
			c.ipadx = 5;
			c.fill = GridBagConstraints.HORIZONTAL;
			gridbag.setConstraints(newMap_, c);
			panel.add(newMap_);

			JLabel label = new JLabel("- or -");
			c.gridx = 1;
			c.gridy = 2;
			c.weightx = 1.0;
			c.weighty = 0.0;
			c.ipadx = 5;
			c.fill = GridBagConstraints.HORIZONTAL;
			gridbag.setConstraints(label, c);
			panel.add(label);

			DefaultListModel dlm = new DefaultListModel();
			list_ = new JList(dlm);
			JScrollPane jsp = new JScrollPane(list_);
			c.gridx = 1;
			c.gridy = 3;
			c.weightx = 1.0;
			c.weighty = 1.0;
			c.ipadx = 5;
			c.fill = GridBagConstraints.BOTH;
			gridbag.setConstraints(jsp, c);
			panel.add(jsp);

			return; // end of PromptForImageOrMap
		}

		public void onCancel() {
			application_.closeWizard();
		}

		/**
		 * Also assigns the shared _htmlWindow. If the window is null or has no image tags, the
		 * list keeps whatever it showed before. The list holds the HtmlTag objects themselves,
		 * which JList shows through toString.
		 */
		public void setTextWindow(TextWindow tw) {
			_htmlWindow = tw;
			if (_htmlWindow != null) {
				Vector imageTags = _htmlWindow.getImageTags();
				if (imageTags != null && imageTags.size() > 0) {
					DefaultListModel dlm = (DefaultListModel) list_.getModel();
					dlm.clear();
					File f = null;
					HtmlTag html;
					for (int i = 0; i < imageTags.size(); i++) {
						html = (HtmlTag) imageTags.elementAt(i);
						dlm.addElement(html);
					}
					validate();
				}
			}
		}

		/**
		 * Return the next wizard pages which, in this case, tell which page to use based on
		 * the current state of the wizard.
		 * 
		 * @return An array of all possible next pages..
		 */
		public JASWizardPage[] getNextWizardPages() {
			JASWizardPage[] pages = new JASWizardPage[1];
			pages[0] = openImage_;
			return pages;
		}

		/**
		 * Indicate the next required page.
		 * 
		 * @return The next required page.
		 */
		public JASWizardPage getNext() {
			jw_.setTitle(WIZARD_TITLE + " Select an image file");
			// Cleared first, so New image, an empty selection or a tag without usemap imports no
			// stale areas from an earlier pass.
			areaTags_ = null;
			if (!newMap_.isSelected()) {
				if (!list_.isSelectionEmpty()) {
					HtmlTag html = (HtmlTag) list_.getSelectedValue();
					// The src value is passed on to the image page, which keeps only the part
					// after the last "/".
					String fname = html.getParam(HtmlTag.P_SRC);
					String mapName = html.getParam(P_USEMAP);
					if (fname != null) {
						openImage_.setImageFileName(fname);
						jw_.setTitle(WIZARD_TITLE + " Locate image file " + fname);
					} else {
						System.out.println("Failed to find SRC parameter in tag " + html);
					}
					if (mapName != null) {
						// A usemap of "#nav" refers to a map named "nav", so the leading "#" is
						// dropped before the lookup.
						if (mapName.startsWith("#")) {
							mapName = mapName.substring(1);
						}
						int off = _htmlWindow.offsetToEndOfMap(mapName);
						// -1 is taken to mean no end offset was found, so the caret stays where it
						// is.
						if (off != -1) {
							_htmlWindow.setCaretPosition(off);
						}
						areaTags_ = _htmlWindow.getAreaTagsForMap(mapName);
					} else {
						System.out.println("Failed to find USEMAP parameter in tag " + html);
					}
				}
			}
			// Every outcome leads to the same image page; only the title, the preset name and
			// areaTags_ differ.
			return openImage_;
		}

	}

	/**
	 * Final page of every branch. onFinish opens the image, replays any imported areas onto it and
	 * closes the wizard.
	 */
	private class PromptForImageFile extends RLHWizardPage implements Finishable {
		JTextField text_;

		JLabel label_;

		/**
		 * Bare file name from the chosen img tag, used to preselect a file in the chooser. It
		 * stays null until setImageFileName runs.
		 */
		private String name_ = null;

		public PromptForImageFile() {
			super("Select Image File", image_, "Select an image for mapping");

			GridBagLayout gridbag = (GridBagLayout) this.getLayout();
			GridBagConstraints c = new GridBagConstraints();

			JPanel panel = getPanel();

			label_ = new JLabel("Please select an image:");
			c.gridx = 1;
			c.gridy = 1;
			c.weightx = 0.0;
			c.weighty = 0.0;
			c.ipadx = 5;
			c.fill = GridBagConstraints.NONE;
			gridbag.setConstraints(label_, c);
			panel.add(label_);

			text_ = new JTextField();
			text_.addKeyListener(this);
			text_.setColumns(25);
			c.gridx = 2;
			c.gridy = 1;
			c.weightx = 1.0;
			c.weighty = 0.0;
			c.ipadx = 0;
			c.fill = GridBagConstraints.HORIZONTAL;
			gridbag.setConstraints(text_, c);
			panel.add(text_);

			JButton button = new JButton("Browse");
			button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					final ImageFileFilter ff = new ImageFileFilter();

					// The default root directory
					String rootDirName = System.getProperty("user.dir");

					JFileChooser fc = FileChooserSingleton.instance();
					String default_path = "";
					if (defaultDirectory_ != null) {
						fc.setCurrentDirectory(defaultDirectory_);
						// Example: if the last pick was /site/page.html, default_path becomes
						// /site, and a name_ of logo.gif preselects /site/logo.gif.
						if (defaultDirectory_.isDirectory()) {
							default_path = defaultDirectory_.getAbsolutePath();
						} else {
							default_path = defaultDirectory_.getParent();
						}
					}
					if (name_ != null) {
						File fp = new File(default_path, name_);
						fc.setSelectedFile(fp);
					}
					fc.setFileHidingEnabled(false);
					fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
					fc.setFileFilter(ff);

					fc.setDialogType(JFileChooser.OPEN_DIALOG);
					fc.setDialogTitle("JMapTool: Open Image File");
					int rc = fc.showDialog(frame_, null);
					if (rc == JFileChooser.APPROVE_OPTION) {
						defaultDirectory_ = fc.getSelectedFile();
						File selection = fc.getSelectedFile();
						if (selection != null) {
							text_.setText(selection.getPath());
							enableFinish();
						}
					}
				}
			});
			c.gridx = 3;
			c.gridy = 1;
			c.weightx = 0.0;
			c.weighty = 0.0;
			c.ipadx = 0;
			c.fill = GridBagConstraints.NONE;
			gridbag.setConstraints(button, c);
			panel.add(button);
		}

		public void onCancel() {
			application_.closeWizard();
		}

		public void enableFinish() {
			doEnable();
		}

		/**
		 * Finish is enabled once a file name has been entered.
		 */
		protected boolean getFinishEnabled() {
			String tx = text_.getText();
			return (tx != null) && (tx.length() > 0);
		}

		public void setImageFileName(String f) {
			label_.setText("Please locate image " + f + ":");
			// Only "/" is treated as a separator. For example, "img/logo.gif" gives "logo.gif",
			// and "logo.gif" is kept as it is.
			int index = f.lastIndexOf("/");
			if (index == -1) {
				name_ = f;
			} else {
				name_ = f.substring(index + 1);
			}
			validate();
		}

		public void onFinish() {
			File name = new File(text_.getText());
			if (name != null) {
				_imageWindow = application_.openImage(name);
				if (areaTags_ != null) {
					// With integer-only parsing, a token such as "10.5" parses as 10.
					NumberFormat nf = NumberFormat.getInstance();
					nf.setParseIntegerOnly(true);
					for (int i = 0; i < areaTags_.size(); i++) {
						HtmlTag html = (HtmlTag) areaTags_.elementAt(i);
						String shape = html.getParam(P_SHAPE);
						// An area with no shape attribute is a rect.
						if (shape == null) {
							shape = "rect";
						}
						String coords = html.getParam(P_COORDS);
						// An area with no coords attribute has nothing to import.
						if (coords == null) {
							continue;
						}
						// Commas and whitespace both split the values, so "10, 20,30 40" yields
						// the four tokens 10, 20, 30 and 40.
						StringTokenizer st = new StringTokenizer(coords, ", \t\n\r\f");
						if (shape.equalsIgnoreCase("rect")) {
							try {
								// A tag with too few coordinates makes nextToken throw
								// NoSuchElementException, and that shape is skipped.
								Number left = nf.parse(st.nextToken());
								Number top = nf.parse(st.nextToken());
								Number right = nf.parse(st.nextToken());
								Number bottom = nf.parse(st.nextToken());

								// HTML gives the corners left, top, right, bottom, while
								// addRectangle takes a size. For example, coords "10,20,110,70"
								// become addRectangle(10, 20, 100, 50).
								_imageWindow.addRectangle(left.intValue(), top.intValue(),
										right.intValue() - left.intValue(), bottom.intValue() - top.intValue());
							} catch (ParseException e) {
								// A bad number skips just this area, and the loop carries on with
								// the next tag.
								e.printStackTrace();
							} catch (NoSuchElementException e) {
								e.printStackTrace();
							}
						} else if (shape.equalsIgnoreCase("circle")) {
							try {
								Number x = nf.parse(st.nextToken());
								Number y = nf.parse(st.nextToken());
								Number raduis = nf.parse(st.nextToken());
								// Circle coords are the center x, the center y and the radius,
								// passed as given.
								_imageWindow.addCircle(x.intValue(), y.intValue(), raduis
										.intValue());
							} catch (ParseException e) {
								e.printStackTrace();
							} catch (NoSuchElementException e) {
								e.printStackTrace();
							}
						}
					}
					// Cleared so that a later finish doesn't import these areas again.
					areaTags_ = null;
				}
				if (_imageWindow != null) {
					// Links the two windows in both directions; on the image-only branch the HTML
					// side is null.
					_imageWindow.setHTMLWindow(_htmlWindow);
					_imageWindow.validate();
				}
				if (_htmlWindow != null) {
					_htmlWindow.setImageWindow(_imageWindow);
				}
			}
			// Runs even when no areas were imported, ending the wizard once the image has been
			// opened.
			application_.closeWizard();
			dispose();
		}
	}

}
