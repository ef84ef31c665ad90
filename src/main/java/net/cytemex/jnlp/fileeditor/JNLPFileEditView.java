/*
 * Builds a Swing editor panel for a JNLPComponent model, with an Edit/Add menu bar on top and a
 * split pane below that holds a component tree on the left and a content area on the right.
 * updateAll rebuilds the tree from the model and uses the shared field _componentToSelect to
 * reselect the node that an add, paste or delete just touched. Selecting a node runs the selection
 * listener, which shows that component's view from ComponentViewFactory, enables Delete for
 * non-root nodes and rebuilds the Add menu with the child types that node accepts. A right-click
 * popup copies a subtree to a private Clipboard and pastes it under a node whose canHaveChild
 * accepts it. Every edit changes the component objects first and then calls updateAll, so the tree
 * is never edited directly.
 */
package net.cytemex.jnlp.fileeditor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.datatransfer.Clipboard;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import net.cytemex.jnlp.fileeditor.components.AppletDescComponent;
import net.cytemex.jnlp.fileeditor.components.ApplicationDescComponent;
import net.cytemex.jnlp.fileeditor.components.ArgumentComponent;
import net.cytemex.jnlp.fileeditor.components.Component;
import net.cytemex.jnlp.fileeditor.components.ComponentDescComponent;
import net.cytemex.jnlp.fileeditor.components.DescriptionComponent;
import net.cytemex.jnlp.fileeditor.components.ExtDownloadComponent;
import net.cytemex.jnlp.fileeditor.components.ExtensionComponent;
import net.cytemex.jnlp.fileeditor.components.IconComponent;
import net.cytemex.jnlp.fileeditor.components.InformationComponent;
import net.cytemex.jnlp.fileeditor.components.InstallerDescComponent;
import net.cytemex.jnlp.fileeditor.components.J2SEComponent;
import net.cytemex.jnlp.fileeditor.components.JNLPComponent;
import net.cytemex.jnlp.fileeditor.components.JNLPComponentSelection;
import net.cytemex.jnlp.fileeditor.components.JarComponent;
import net.cytemex.jnlp.fileeditor.components.NativelibComponent;
import net.cytemex.jnlp.fileeditor.components.PackageComponent;
import net.cytemex.jnlp.fileeditor.components.ParamComponent;
import net.cytemex.jnlp.fileeditor.components.PropertyComponent;
import net.cytemex.jnlp.fileeditor.components.ResourcesComponent;
import net.cytemex.jnlp.fileeditor.components.SecurityComponent;
import net.cytemex.jnlp.fileeditor.componentview.ComponentView;
import net.cytemex.jnlp.fileeditor.componentview.ComponentViewFactory;

/*
 * This class sets up the main module for Editing JNLP Files.
 */
public class JNLPFileEditView  {
	
	/**
	 * Module name returned by getName.
	 */
	private static final String _NAME = "Content";

	/**
	 * Name given to the private Clipboard, which is created on the first copy.
	 */
	private static final String _CLIPBOARD_NAME = "JNLPFileEditorClipboard";
	
	/**
	 * Outermost panel handed out by getPanel: the menu bar sits at NORTH and the split pane at
	 * CENTER.
	 */
	private JPanel _panel;
	/**
	 * Titled panel that wraps the tree's scroll pane on the left side of the split pane.
	 */
	private JPanel _treeArea;
	/**
	 * Tree whose nodes carry Component user objects, except the placeholder String root set up in
	 * _createTreeArea; updateAll replaces the model root.
	 */
	private JTree _tree;
	/**
	 * Menu bar built by _addMenuItems.
	 */
	private JMenuBar _menuArea;
	/**
	 * Right side of the split pane; it holds at most the panel of the selected component's view
	 * and is emptied by updateAll and _switchToView.
	 */
	private JPanel _contentArea;
	
	/**
	 * Model being edited; while it is null, updateAll leaves the tree model's current root in
	 * place.
	 */
	private JNLPComponent _jnlpComponent;
	
	/**
	 * Add menu whose items are rebuilt for each selection by _setupAddMenu and cleared by
	 * updateAll.
	 */
	private JMenu _addMenu;
	
	/**
	 * Delete item, enabled only while a node that has a parent is selected.
	 */
	private JMenuItem _delete;
	
	/**
	 * Component to select after the next rebuild; add, paste and delete set it before calling
	 * updateAll. It is never reset, so any later updateAll, including one from setJNLPComponent,
	 * selects it again if it is still in the model.
	 */
	private Component _componentToSelect;
	
	// The popup menu
	private JPopupMenu _popupMenu;
	
	/**
	 * Popup item that copies the selected component; created along with the popup on the first
	 * right-click.
	 */
	private JMenuItem _copyPopupItem;
	
	/**
	 * Popup item that pastes the copied component; its enabled state is recomputed each time the
	 * popup opens.
	 */
	private JMenuItem _pastePopupItem;
	
	// This is my clipboard to play with
	private Clipboard _myClipboard;
	
	/**
	 * Builds the whole widget tree up front; the tree shows only the placeholder root until
	 * setJNLPComponent supplies a model.
	 */
	public JNLPFileEditView() {
		_panel = null;
		_treeArea = null;
		_tree = null;
		_menuArea = null;
		_contentArea = null;
		_jnlpComponent = null;
		_addMenu = null;
		_delete=null;
		_componentToSelect=null;
		_popupMenu=null;
		_copyPopupItem=null;
		_pastePopupItem = null;
		_myClipboard=null;
		// The single GridBagLayout and its constraints place the tree's scroll pane; the content
		// area receives its own layout later in _switchToView.
		GridBagLayout gblayout = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		
		_panel = new JPanel(new BorderLayout());
		
		TitledBorder treeTitle = new TitledBorder(null, "Content Tree",
				TitledBorder.LEFT,
				TitledBorder.TOP);
		EmptyBorder treeNoBorder = new EmptyBorder(2,2,2,2);
		CompoundBorder compound = new CompoundBorder(treeTitle,
				treeNoBorder);
		_treeArea = new JPanel(gblayout);
		// The 160-pixel preferred width matches the divider location set below, so the tree starts
		// at its preferred width.
		_treeArea.setPreferredSize(new Dimension(160, 460));
		_treeArea.setBorder(compound);
		
		// This must run before any selection event, because it creates _addMenu and _delete, which
		// the selection listener uses.
		_menuArea = _addMenuItems();
		
		TitledBorder contentTitle = new TitledBorder(null, "Content",
				TitledBorder.LEFT,
				TitledBorder.TOP);
		EmptyBorder contentNoBorder = new EmptyBorder(2,2,2,2);
		CompoundBorder contentCompound = new CompoundBorder(contentTitle,
				contentNoBorder);
		_contentArea = new JPanel(gblayout);
		_contentArea.setPreferredSize(new Dimension(300, 400));
		_contentArea.setBorder(contentCompound);
		
		
		// One cell that spans the remaining columns, with weight 1.0 in both directions and fill
		// BOTH, so the scroll pane takes all space in the tree area.
		c.gridx = 0; c.gridy = 0; c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = 1; c.weightx = 1.0; c.weighty = 1.0;
		c.anchor = GridBagConstraints.NORTHWEST; c.fill = GridBagConstraints.BOTH;
		
		// This must come before the scroll pane is built, since it is what assigns _tree.
		_createTreeArea();
		JScrollPane jsp = new JScrollPane(_tree);
		gblayout.setConstraints (jsp, c);
		_treeArea.add(jsp);
		
		// continuousLayout is false, so the two sides are laid out again only when the divider is
		// released, not while it is dragged.
		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, false, _treeArea, _contentArea);
		splitPane.setDividerLocation(160);
		
		_panel.add(_menuArea, BorderLayout.NORTH);
		_panel.add(splitPane, BorderLayout.CENTER);
	}
	
	/**
	 * Returns the panel for the caller to embed; the same instance every time.
	 */
	public JPanel getPanel() {
		return(_panel);
	}

	/**
	 * This retrieves this modules name
	 */
	public String getName() {
		// Always returns the fixed module name "Content".
		return(_NAME);
	}
	
	/**
	 * Replaces the edited model and rebuilds the tree at once; any pending _componentToSelect is
	 * reselected if the new model contains it.
	 */
	public void setJNLPComponent(JNLPComponent input) {
		_jnlpComponent = input;
		updateAll();
	}
	
	/**
	 * Rebuilds the tree model two levels below the root: the model's direct components, then the
	 * descriptions and icons of Information, the resources of Resources, the arguments of
	 * ApplicationDesc and the params of AppletDesc. No other kind gets child nodes, so the
	 * children of a J2SE or Extension entry inside Resources are never drawn. Matching uses equals
	 * against _componentToSelect, and when several nodes match, the last one visited wins.
	 */
	public void updateAll() {
		// Empties the content area and the Add menu, so nothing is shown until the selection is
		// set again below or by the user.
		_tree.removeAll();
		_contentArea.removeAll();
		_addMenu.removeAll();
		
		// Stays null unless some model node equals _componentToSelect; in that case nothing is
		// selected after the rebuild.
		TreePath name = null; // Used to reset tree selection
		if (_jnlpComponent!=null) {
			DefaultTreeModel model = (DefaultTreeModel)_tree.getModel();
			// Each call makes new DefaultMutableTreeNode objects for the whole model, so any node
			// reference kept from before no longer belongs to the tree.
			model.setRoot(new DefaultMutableTreeNode(_jnlpComponent));
			if (_jnlpComponent.equals(_componentToSelect)) {
				name = new TreePath(((DefaultMutableTreeNode)model.getRoot()).getPath());
			}
			// Raw Vector; every element goes into a node as its user object, and the renderer and
			// the listeners cast it to Component.
			Vector sub1 = _jnlpComponent.getComponents();
			for (int i=0; i<sub1.size(); i++) {
				DefaultMutableTreeNode nsub1 =
					new DefaultMutableTreeNode(sub1.elementAt(i));
				((DefaultMutableTreeNode)model.getRoot()).add(nsub1);
				if (sub1.elementAt(i).equals(_componentToSelect)) {
					name = new TreePath(nsub1.getPath());
				}
				if (sub1.elementAt(i) instanceof InformationComponent) {
					InformationComponent peob =
						(InformationComponent)sub1.elementAt(i);
					// Descriptions are added before icons, so under an Information node all
					// descriptions are listed above all icons.
					Vector descs = peob.getDescriptions();
					for (int j=0; j<descs.size(); j++) {
						DefaultMutableTreeNode npeob =
							new DefaultMutableTreeNode(descs.elementAt(j));
						nsub1.add(npeob);
						if (descs.elementAt(j).equals(_componentToSelect)) {
							name = new TreePath(npeob.getPath());
						}
					}
					Vector icons = peob.getIcons();
					for (int j=0; j<icons.size(); j++) {
						DefaultMutableTreeNode npeob =
							new DefaultMutableTreeNode(icons.elementAt(j));
						nsub1.add(npeob);
						if (icons.elementAt(j).equals(_componentToSelect)) {
							name = new TreePath(npeob.getPath());
						}
					}
				} else if (sub1.elementAt(i) instanceof ResourcesComponent) {
					ResourcesComponent peob =
						(ResourcesComponent)sub1.elementAt(i);
					Vector res = peob.getResources();
					for (int j=0; j<res.size(); j++) {
						DefaultMutableTreeNode npeob =
							new DefaultMutableTreeNode(res.elementAt(j));
						nsub1.add(npeob);
						if (res.elementAt(j).equals(_componentToSelect)) {
							name = new TreePath(npeob.getPath());
						}
					}
				} else if (sub1.elementAt(i) instanceof SecurityComponent) {
					// no child nodes
				} else if (sub1.elementAt(i) instanceof InstallerDescComponent) {
					// no child nodes
				} else if (sub1.elementAt(i) instanceof ApplicationDescComponent) {
					ApplicationDescComponent peob =
						(ApplicationDescComponent)sub1.elementAt(i);
					Vector args = peob.getArguments();
					for (int j=0; j<args.size(); j++) {
						DefaultMutableTreeNode npeob =
							new DefaultMutableTreeNode(args.elementAt(j));
						nsub1.add(npeob);
						if (args.elementAt(j).equals(_componentToSelect)) {
							name = new TreePath(npeob.getPath());
						}
					}
				} else if (sub1.elementAt(i) instanceof AppletDescComponent) {
					AppletDescComponent peob =
						(AppletDescComponent)sub1.elementAt(i);
					Vector params = peob.getParams();
					for (int j=0; j<params.size(); j++) {
						DefaultMutableTreeNode npeob =
							new DefaultMutableTreeNode(params.elementAt(j));
						nsub1.add(npeob);
						if (params.elementAt(j).equals(_componentToSelect)) {
							name = new TreePath(npeob.getPath());
						}
					}
				}
			}

			// If I need to set a selection
			if (name!=null) {
				// makeVisible opens the ancestors, expandPath opens the node itself, and
				// setSelectionPath fires the selection listener, which shows the view and rebuilds
				// the Add menu.
				_tree.makeVisible(name);
				_tree.expandPath(name);
				_tree.setSelectionPath(name);
			}
		}
	}
	
	/**
	 * Passes the call on to the ComponentViewFactory singleton, the same instance this class uses
	 * to look up and delete views.
	 */
	public void updateComponents() {
		ComponentViewFactory.instance().updateComponents();
	}
	
	/**
	 * This method creates the tree area containing the tree
	 * of components used to represent the "hierarchy", so to speak
	 * 
	 *
	 */
	private void _createTreeArea() {
		// Placeholder String root; it is not a Component, so selecting it shows no view, leaves
		// Delete disabled and yields an empty Add menu.
		DefaultMutableTreeNode top = new DefaultMutableTreeNode("top");
		DefaultTreeModel model = new DefaultTreeModel(top);
		_tree = new JTree(model);
		_tree.setCellRenderer(new _MyTreeRenderer());
		_tree.setShowsRootHandles(true);
		_tree.addTreeSelectionListener(new _MyTreeSelectionListener());
		// When a path is selected in code, as updateAll does, its parents are expanded as well.
		_tree.setExpandsSelectedPaths(true);
		// Clicks that miss every row (selRow == -1) are ignored. A right-click is recognised by
		// the popup trigger or by the BUTTON3 modifier; single and double left clicks both only
		// select the clicked path.
		MouseAdapter ml = new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int selRow = _tree.getRowForLocation(e.getX(), e.getY());
				TreePath selPath = _tree.getPathForLocation(e.getX(), e.getY());
				if(selRow != -1){
					if (e.isPopupTrigger() || 
							(e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {

						// Select path for right-click
						_tree.setSelectionPath(selPath);
						// Coordinates are relative to the clicked component, so the popup opens at
						// the mouse position.
						_createTreePopupMenu(selPath, e.getComponent(), e.getX(), e.getY());

					} else {
						if(e.getClickCount() == 1){
							_tree.setSelectionPath(selPath);
						}else if(e.getClickCount() >= 2){
							_tree.setSelectionPath(selPath);
						}
					}
				}
			}
		};
		_tree.addMouseListener(ml);
	}


	/**
	 * 
	 * This method sets up and displays the tree popup menu
	 * 
	 *
	 */
	private void _createTreePopupMenu(TreePath treePath, java.awt.Component component, int x, int y) {
		// The popup and its two listeners are built only once; later right-clicks reuse them and
		// only refresh the Paste state below.
		if(_popupMenu == null){
			_popupMenu = new JPopupMenu();
			_copyPopupItem = new JMenuItem("Copy Subtree");
			_copyPopupItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The selected node is the right-clicked one, because the mouse handler sets
					// the selection before it opens the popup.
					DefaultMutableTreeNode tmp1 =
						(DefaultMutableTreeNode)_tree.getLastSelectedPathComponent();
					Component comp = (Component)tmp1.getUserObject();
					
					// Need to call the update routine before copying
            		ComponentView view = ComponentViewFactory.instance().getView(comp);
            		view.updateComponent();
            		
            		// The selection object is passed both as the clipboard contents and as their
            		// owner.
            		JNLPComponentSelection compSelection = new JNLPComponentSelection(comp);
            		// Lazy creation: the clipboard exists only after the first copy, and the Paste
            		// state check below relies on that.
            		if(_myClipboard == null){
            			_myClipboard = new Clipboard(_CLIPBOARD_NAME);
            		}
            		_myClipboard.setContents(compSelection, compSelection);
				}
			});
			_popupMenu.add(_copyPopupItem);
			
			_pastePopupItem = new JMenuItem("Paste Subtree");
			_pastePopupItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					
					try {
						// Any failure on the paste path, such as a failed cast or a missing
						// selection, is caught and only printed, and the tree is left as it was.
						JNLPComponentSelection compSelect = (JNLPComponentSelection)_myClipboard.getContents(null);
						Component copiedComp = (Component)compSelect.getTransferData(null);
						DefaultMutableTreeNode tmp1 =
							(DefaultMutableTreeNode)_tree.getLastSelectedPathComponent();
						Component parentComp = (Component)tmp1.getUserObject();
						
						// When canHaveChild refuses, nothing happens and the user gets no message.
						if(parentComp.canHaveChild(copiedComp)){
							parentComp.addChild(copiedComp);
							// Marks the pasted component so the rebuild selects it and shows its
							// view.
							_componentToSelect = copiedComp;
							updateAll();
						}
					} catch(Exception e1) {
						e1.printStackTrace();
					}
				}
			});
			_popupMenu.add(_pastePopupItem);
		}
		// Determine if Paste should be an option or not
		if(_myClipboard != null){
			try {
				JNLPComponentSelection compSelect = (JNLPComponentSelection)_myClipboard.getContents(null);
				Component copiedComp = (Component)compSelect.getTransferData(null);
				DefaultMutableTreeNode tmp1 =
					(DefaultMutableTreeNode)_tree.getLastSelectedPathComponent();
				Component parentComp = (Component)tmp1.getUserObject();
				
				if(parentComp.canHaveChild(copiedComp)){
					_pastePopupItem.setEnabled(true);
				} else {
					_pastePopupItem.setEnabled(false);
				}
			} catch (Exception e) {
				// No message is shown to the user; the stack trace is only printed
				e.printStackTrace();
			}
		} else {
			_pastePopupItem.setEnabled(false); // Nothing has been copied so nothing can be pasted
		}
		// The popup is shown after the Paste state is set, so the state the user sees is the
		// current one.
		_popupMenu.show(component, x, y);
	}
	
	
	/**
	 * This method adds any necessary items to the menu
	 */
	private JMenuBar _addMenuItems() {
		// Edit holds the one fixed Delete item; Add starts empty and is filled by the selection
		// listener.
		JMenuBar menuBar = new JMenuBar();
		JMenu editMenu = new JMenu("Edit");
		_addMenu = new JMenu("Add");
		menuBar.add(editMenu);
		menuBar.add(_addMenu);
		_delete = new JMenuItem("Delete");
		// Starts disabled because nothing is selected yet.
		_delete.setEnabled(false);
		editMenu.add(_delete);
		_delete.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				// The parent node's component decides which list the selected component is removed
				// from, and it also becomes the selection after the rebuild.
				DefaultMutableTreeNode tmp1 =
					(DefaultMutableTreeNode)_tree.getLastSelectedPathComponent();
				Component tmp2 = (Component)tmp1.getUserObject();
				Component tmp3 =
					(Component)((DefaultMutableTreeNode)tmp1.getParent()).
					getUserObject();
				// The first matching type wins. Types that have children first discard their
				// children's views and empty the child list, then leave the parent's list, then
				// lose their own view. Example: an Information entry with two descriptions and one
				// icon drops three child views, is removed from the JNLPComponent's list, and
				// drops its own view, four views in all. A type that matches no branch is removed
				// from nothing, but its parent is still selected and the tree rebuilt.
				if (tmp2 instanceof AppletDescComponent) {
					AppletDescComponent tmp4 = (AppletDescComponent)tmp2;
					_deleteChildren(tmp4.getParams());
					((JNLPComponent)tmp3).getComponents().remove(tmp2);
					ComponentViewFactory.instance().deleteView(tmp4);
				} else if (tmp2 instanceof DescriptionComponent) {
					DescriptionComponent tmp4 = (DescriptionComponent)tmp2;
					((InformationComponent)tmp3).getDescriptions().remove(tmp2);
					ComponentViewFactory.instance().deleteView(tmp4);
				} else if (tmp2 instanceof IconComponent) {
					IconComponent tmp4 = (IconComponent)tmp2;
					((InformationComponent)tmp3).getIcons().remove(tmp2);
					ComponentViewFactory.instance().deleteView(tmp4);
				} else if (tmp2 instanceof InformationComponent) {
					InformationComponent tmp4 = (InformationComponent)tmp2;
					_deleteChildren(tmp4.getDescriptions());
					_deleteChildren(tmp4.getIcons());
					((JNLPComponent)tmp3).getComponents().remove(tmp2);
					ComponentViewFactory.instance().deleteView(tmp4);
				} else if (tmp2 instanceof ArgumentComponent) {
					ArgumentComponent tmp4 = (ArgumentComponent)tmp2;
					((ApplicationDescComponent)tmp3).getArguments().remove(tmp2);
					ComponentViewFactory.instance().deleteView(tmp4);
				} else if (tmp2 instanceof ApplicationDescComponent) {
					ApplicationDescComponent tmp4 = (ApplicationDescComponent)tmp2;
					_deleteChildren(tmp4.getArguments());
					((JNLPComponent)tmp3).getComponents().remove(tmp2);
					ComponentViewFactory.instance().deleteView(tmp4);
				} else if (tmp2 instanceof ExtDownloadComponent) {
					ExtDownloadComponent tmp4 = (ExtDownloadComponent)tmp2;
					((ExtensionComponent)tmp3).getExtDownloads().remove(tmp2);
					ComponentViewFactory.instance().deleteView(tmp4);
				} else if (tmp2 instanceof ExtensionComponent) {
					ExtensionComponent tmp4 = (ExtensionComponent)tmp2;
					_deleteChildren(tmp4.getExtDownloads());
					((ResourcesComponent)tmp3).getResources().remove(tmp2);
					ComponentViewFactory.instance().deleteView(tmp4);
				} else if (tmp2 instanceof InstallerDescComponent) {
					InstallerDescComponent tmp4 = (InstallerDescComponent)tmp2;
					((JNLPComponent)tmp3).getComponents().remove(tmp2);
					ComponentViewFactory.instance().deleteView(tmp4);
				} else if (tmp2 instanceof J2SEComponent) {
					J2SEComponent tmp4 = (J2SEComponent)tmp2;
					// J2SE's own resources are emptied here, although updateAll never draws them
					// as tree nodes.
					_deleteChildren(tmp4.getResources());
					((ResourcesComponent)tmp3).getResources().remove(tmp2);
					ComponentViewFactory.instance().deleteView(tmp4);
				} else if (tmp2 instanceof JarComponent) {
					JarComponent tmp4 = (JarComponent)tmp2;
					((ResourcesComponent)tmp3).getResources().remove(tmp2);
					ComponentViewFactory.instance().deleteView(tmp4);
				} else if (tmp2 instanceof NativelibComponent) {
					NativelibComponent tmp4 =
						(NativelibComponent)tmp2;
					((ResourcesComponent)tmp3).getResources().remove(tmp2);
					ComponentViewFactory.instance().deleteView(tmp4);
				} else if (tmp2 instanceof PackageComponent) {
					PackageComponent tmp4 = (PackageComponent)tmp2;
					((ResourcesComponent)tmp3).getResources().remove(tmp2);
					ComponentViewFactory.instance().deleteView(tmp4);
				} else if (tmp2 instanceof ParamComponent) {
					ParamComponent tmp4 = (ParamComponent)tmp2;
					((AppletDescComponent)tmp3).getParams().remove(tmp2);
					ComponentViewFactory.instance().deleteView(tmp4);
				} else if (tmp2 instanceof PropertyComponent) {
					PropertyComponent tmp4 = (PropertyComponent)tmp2;
					((ResourcesComponent)tmp3).getResources().remove(tmp2);
					ComponentViewFactory.instance().deleteView(tmp4);
				} else if (tmp2 instanceof ResourcesComponent) {
					ResourcesComponent tmp4 = (ResourcesComponent)tmp2;
					_deleteChildren(tmp4.getResources());
					((JNLPComponent)tmp3).getComponents().remove(tmp2);
					ComponentViewFactory.instance().deleteView(tmp4);
				} else if (tmp2 instanceof ComponentDescComponent) {
					((JNLPComponent)tmp3).getComponents().remove(tmp2);
					ComponentViewFactory.instance().deleteView(tmp2);
				} else if (tmp2 instanceof SecurityComponent) {
					SecurityComponent tmp4 = (SecurityComponent)tmp2;
					((JNLPComponent)tmp3).getComponents().remove(tmp2);
					ComponentViewFactory.instance().deleteView(tmp4);
				}
				// The rebuild selects the parent, so its view and Add menu are shown right after
				// the delete.
				_componentToSelect = tmp3; // After deleting something, select the parent
				updateAll();
			}
		});

		return(menuBar);
	}
	
	/** Deletes the views of the given children
	 * and clears the vector.
	 * @param children
	 */
	private void _deleteChildren(Vector children) {
		for (int i=0; i<children.size(); i++) {
			Component tmp1 = (Component)children.elementAt(i);
			ComponentViewFactory.instance().deleteView(tmp1);
		}
		children.removeAllElements();
	}
	
	// This is my implementation of ActionListener to accept a Component as a parameter so I can
	// implement only the actionPerformed method when registering instead of needing to implement the entire
	// listener.
	private abstract class _MyActionListener implements ActionListener {

		/**
		 * Component that was selected when the Add menu was built; the action adds to it even if
		 * the selection changed later.
		 */
		Component _parent = null;
		
		/**
		 * Stores the component that the new child will be added to.
		 */
		public _MyActionListener(Component parent){
			_parent = parent;
		}
		
		public abstract void actionPerformed(ActionEvent e);
	}
	
	/**
	 * This is my implementation of the TreeSelectionListener allowing me to determine what can be added 
	 * dynamicly.
	 *
	 */
	private class _MyTreeSelectionListener
		implements TreeSelectionListener {
		/**
		 * Runs on every selection change, including those that setSelectionPath calls in updateAll
		 * and in the mouse handler trigger.
		 */
		public void valueChanged(TreeSelectionEvent e) {
			DefaultMutableTreeNode node = 
				(DefaultMutableTreeNode)_tree.getLastSelectedPathComponent();
			if (node!=null) {
				Object userObject = node.getUserObject();
				if (userObject instanceof Component) {
					_switchToView((Component)userObject); // This dispays the selected component
				}
				// Delete is enabled for any selected node except the root.
				_delete.setEnabled(node.getParent() != null);
				// Rebuilt even for the placeholder root, which leaves the Add menu empty.
				_setupAddMenu(userObject);
			} else {
				// Nothing is selected, for example after the tree model was replaced, so no action
				// can target a node.
				_delete.setEnabled(false);
				_addMenu.removeAll();
			}
		}
		
		/**
		 * This method builds the dynamic addMenu based on the selected Component
		 * @param userObject
		 */
		private void _setupAddMenu(Object userObject) {
			// Maps the selected type to the children that can be added: Information to Description
			// and Icon, AppletDesc to Param, ApplicationDesc to Argument, Extension to
			// ExtDownload, J2SE to Resources, Resources to six resource kinds, and the root
			// JNLPComponent to seven top-level kinds. Each action records the new component in
			// _componentToSelect, adds it to _parent and calls updateAll. Children added under
			// Extension or J2SE are not drawn by updateAll, so nothing gets selected after such an
			// add.
			_addMenu.removeAll();
			if (userObject instanceof Component) {
				// Reused for each item in turn; every item is added to the menu before tmp1 is
				// assigned again.
				JMenuItem tmp1 = null;
				if (userObject instanceof InformationComponent) {
					tmp1 = new JMenuItem("Description");
					tmp1.addActionListener(new _MyActionListener((Component)userObject) {
						public void actionPerformed(ActionEvent ae) {
							DescriptionComponent component = new DescriptionComponent();
							_componentToSelect = component; // This is my new component to select
							((InformationComponent)_parent).addDescription(component);
							updateAll();
						}
					});

					_addMenu.add(tmp1);
					tmp1 = new JMenuItem("Icon");
					tmp1.addActionListener(new _MyActionListener((Component)userObject) {
						public void actionPerformed(ActionEvent ae) {
							IconComponent component = new IconComponent();
							_componentToSelect = component; // This is my new component to select
							((InformationComponent)_parent).addIcon(component);
							updateAll();
						}
					});

					_addMenu.add(tmp1);
				} else if (userObject instanceof AppletDescComponent) {
					tmp1 = new JMenuItem("Param");
					tmp1.addActionListener(new _MyActionListener((Component)userObject) {
						public void actionPerformed(ActionEvent ae) {
							ParamComponent component = new ParamComponent();
							_componentToSelect = component; // This is my new component to select
							((AppletDescComponent)_parent).addParam(component);
							updateAll();
						}
					});
					_addMenu.add(tmp1);
				} else if (userObject instanceof ApplicationDescComponent) {
					tmp1 = new JMenuItem("Argument");
					tmp1.addActionListener(new _MyActionListener((Component)userObject) {
						public void actionPerformed(ActionEvent ae) {
							ArgumentComponent component = new ArgumentComponent();
							_componentToSelect = component; // This is my new component to select
							((ApplicationDescComponent)_parent).addArgument(component);
							updateAll();
						}
					});
					_addMenu.add(tmp1);
				} else if (userObject instanceof ExtensionComponent) {
					tmp1 = new JMenuItem("ExtDownload");
					tmp1.addActionListener(new _MyActionListener((Component)userObject) {
						public void actionPerformed(ActionEvent ae) {
							ExtDownloadComponent component = new ExtDownloadComponent();
							_componentToSelect = component; // This is my new component to select
							((ExtensionComponent)_parent).addExtDownload(component);
							updateAll();
						}
					});
					_addMenu.add(tmp1);
				} else if (userObject instanceof J2SEComponent) {
					tmp1 = new JMenuItem("Resources");
					tmp1.addActionListener(new _MyActionListener((Component)userObject) {
						public void actionPerformed(ActionEvent ae) {
							ResourcesComponent component = new ResourcesComponent();
							_componentToSelect = component; // This is my new component to select
							((J2SEComponent)_parent).addResources(component);
							updateAll();
						}
					});
					_addMenu.add(tmp1);

				} else if (userObject instanceof ResourcesComponent) {
					tmp1 = new JMenuItem("J2SE");
					tmp1.addActionListener(new _MyActionListener((Component)userObject) {
						public void actionPerformed(ActionEvent ae) {
							J2SEComponent component = new J2SEComponent();
							_componentToSelect = component; // This is my new component to select
							((ResourcesComponent)_parent).addResource(component);
							updateAll();
						}
					});
					_addMenu.add(tmp1);
					tmp1 = new JMenuItem("Jar");
					tmp1.addActionListener(new _MyActionListener((Component)userObject) {
						public void actionPerformed(ActionEvent ae) {
							JarComponent component = new JarComponent();
							_componentToSelect = component; // This is my new component to select
							((ResourcesComponent)_parent).addResource(component);
							updateAll();
						}
					});
					_addMenu.add(tmp1);
					tmp1 = new JMenuItem("Nativelib");
					tmp1.addActionListener(new _MyActionListener((Component)userObject) {
						public void actionPerformed(ActionEvent ae) {
							NativelibComponent component = new NativelibComponent();
							_componentToSelect = component; // This is my new component to select
							((ResourcesComponent)_parent).addResource(component);
							updateAll();
						}
					});
					_addMenu.add(tmp1);
					tmp1 = new JMenuItem("Extension");
					tmp1.addActionListener(new _MyActionListener((Component)userObject) {
						public void actionPerformed(ActionEvent ae) {
							ExtensionComponent component = new ExtensionComponent();
							_componentToSelect = component; // This is my new component to select
							((ResourcesComponent)_parent).addResource(component);
							updateAll();
						}
					});
					_addMenu.add(tmp1);
					tmp1 = new JMenuItem("Property");
					tmp1.addActionListener(new _MyActionListener((Component)userObject) {
						public void actionPerformed(ActionEvent ae) {
							PropertyComponent component = new PropertyComponent();
							_componentToSelect = component; // This is my new component to select
							((ResourcesComponent)_parent).addResource(component);
							updateAll();
						}
					});
					_addMenu.add(tmp1);
					tmp1 = new JMenuItem("Package");
					tmp1.addActionListener(new _MyActionListener((Component)userObject) {
						public void actionPerformed(ActionEvent ae) {
							PackageComponent component = new PackageComponent();
							_componentToSelect = component; // This is my new component to select
							((ResourcesComponent)_parent).addResource(component);
							updateAll();
						}
					});
					_addMenu.add(tmp1);

				} else if (userObject instanceof JNLPComponent) {
					tmp1 = new JMenuItem("Information");
					tmp1.addActionListener(new _MyActionListener((Component)userObject) {
						public void actionPerformed(ActionEvent ae) {
							InformationComponent component = new InformationComponent();
							_componentToSelect = component; // This is my new component to select
							((JNLPComponent)_parent).getComponents().add(component);
							updateAll();
						}
					});
					_addMenu.add(tmp1);
					tmp1 = new JMenuItem("Security");
					tmp1.addActionListener(new _MyActionListener((Component)userObject) {
						public void actionPerformed(ActionEvent ae) {
							SecurityComponent component = new SecurityComponent();
							_componentToSelect = component; // This is my new component to select
							((JNLPComponent)_parent).getComponents().add(component);
							updateAll();
						}
					});
					_addMenu.add(tmp1);
					tmp1 = new JMenuItem("Resources");
					tmp1.addActionListener(new _MyActionListener((Component)userObject) {
						public void actionPerformed(ActionEvent ae) {
							ResourcesComponent component = new ResourcesComponent();
							_componentToSelect = component; // This is my new component to select
							((JNLPComponent)_parent).getComponents().add(component);
							updateAll();
						}
					});
					_addMenu.add(tmp1);
					tmp1 = new JMenuItem("ApplicationDesc");
					tmp1.addActionListener(new _MyActionListener((Component)userObject) {
						public void actionPerformed(ActionEvent ae) {
							ApplicationDescComponent component = new ApplicationDescComponent();
							_componentToSelect = component; // This is my new component to select
							((JNLPComponent)_parent).getComponents().add(component);
							updateAll();
						}
					});
					_addMenu.add(tmp1);
					tmp1 = new JMenuItem("AppletDesc");
					tmp1.addActionListener(new _MyActionListener((Component)userObject) {
						public void actionPerformed(ActionEvent ae) {
							AppletDescComponent component = new AppletDescComponent();
							_componentToSelect = component; // This is my new component to select
							((JNLPComponent)_parent).getComponents().add(component);
							updateAll();
						}
					});
					_addMenu.add(tmp1);
					tmp1 = new JMenuItem("ComponentDesc");
					tmp1.addActionListener(new _MyActionListener((Component)userObject) {
						public void actionPerformed(ActionEvent ae) {
							ComponentDescComponent component = new ComponentDescComponent();
							_componentToSelect = component; // This is my new component to select
							((JNLPComponent)_parent).getComponents().add(component);
							updateAll();
						}
					});
					_addMenu.add(tmp1);
					tmp1 = new JMenuItem("InstallerDesc");
					tmp1.addActionListener(new _MyActionListener((Component)userObject) {
						public void actionPerformed(ActionEvent ae) {
							InstallerDescComponent component = new InstallerDescComponent();
							_componentToSelect = component; // This is my new component to select
							((JNLPComponent)_parent).getComponents().add(component);
							updateAll();
						}
					});
					_addMenu.add(tmp1);
				}
			}
		}
		
		/**
		 * This method display's the view in the content area
		 * @param component
		 */
		private void _switchToView(Component component) {
			// Looks up the view for the component through the factory singleton; when it returns
			// null, the content area is left empty.
			ComponentView view = null;
			view = ComponentViewFactory.instance().getView(component);

			// The repaint below wipes the old panel from the screen even when there is no new view
			// to show.
			if (_contentArea.getComponents().length > 0) {
				_contentArea.removeAll();
			}
			_contentArea.repaint();
			if (view!=null) {
				JPanel panel = view.getPanel();
				// A fresh layout for every switch; the view's preferredFill decides whether its
				// panel stretches to fill the content area.
				GridBagLayout gblayout = new GridBagLayout();
				GridBagConstraints c = new GridBagConstraints();
				c.gridx = 0; c.gridy = 0; c.gridwidth = GridBagConstraints.REMAINDER;
				c.gridheight = 1; c.weightx = 1.0; c.weighty = 1.0;
				c.anchor = GridBagConstraints.NORTHWEST; c.fill = view.preferredFill();
				_contentArea.setLayout(gblayout);
				gblayout.setConstraints (panel, c);
				_contentArea.add(panel);
				panel.setVisible(true);
				// getRootPane is null until the editor is placed in a window; once it is, the
				// whole root pane is repainted so the new panel is drawn.
				if (panel.getRootPane() != null) {
					panel.getRootPane().repaint();
				}
			}
		}
	}
	
	
	/**
	 * This is my implementation of the TreeCellRenderer
	 * 
	 *
	 */
	private class _MyTreeRenderer
		extends DefaultTreeCellRenderer {

		/**
		 * No setup is needed beyond DefaultTreeCellRenderer's own defaults.
		 */
		public _MyTreeRenderer() {
		}

		/**
		 * The superclass sets icons, colours and text from the node's toString; for Component user
		 * objects the text and tooltip are then replaced with getComponentName, while the
		 * placeholder root keeps its default text.
		 */
		public java.awt.Component getTreeCellRendererComponent(
				JTree tree,
				Object value,
				boolean sel,
				boolean expanded,
				boolean leaf,
				int row,
				boolean hasFocus) {

			super.getTreeCellRendererComponent(
					tree, value, sel,
					expanded, leaf, row,
					hasFocus);

			DefaultMutableTreeNode tmp1 =
				(DefaultMutableTreeNode)value;
			Object tmp2 = tmp1.getUserObject();
			if (tmp2 instanceof Component) {
				setText(((Component)tmp2).getComponentName());
				setToolTipText(((Component)tmp2).getComponentName());
			}

			// The same renderer instance is returned for every cell, so it must carry no state
			// from one cell to the next beyond what is set above.
			return this;
		}
	}
}
