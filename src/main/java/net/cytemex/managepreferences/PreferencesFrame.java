package net.cytemex.managepreferences;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import net.cytemex.swing.MRJDefaultBarMenu;

/**
 * This frame is pretty much all the essentials of the ManagePreferences program 
 * together in one place.
 */

public class PreferencesFrame extends JFrame {
    /**
     * Column holding the key names.
     */
    
    private static final int    _NAME_COLUMN        = 0;
    
    /**
     * Column holding the values.
     */
    
    private static final int    _VALUE_COLUMN       = 1;
    
    /**
     * The area in which the tree of nodes is displayed.
     */
    
    private JPanel              _treeArea           = null;
  
    /**
     * The area in which a table of all keys and values is displayed.
     */
     
    private JPanel              _contentArea        = null;
    
    /**
     * The tree of nodes.
     */
    
    private JTree               _tree               = null;
    
    /**
     * the table of all keys and values.
     */
    
    private JTable              _table              = null;
    
    /**
     * This button will delete a tree node and all its children, both keys 
     * and sub nodes.
     */
    
    private JButton             _treeDeleteButton   = null;
    
    /**
     * Add a new node button.
     */
    
    private JButton             _treeAddButton      = null;
    
    /**
     * Rebuilds the tree from the current preferences.
     */
    
    private JButton             _treeUpdateButton   = null;
    
    /**
     * This button will delete a key and value pair from a node.
     */
    
    private JButton             _tableDeleteButton  = null;
    
    /**
     * Add a new key and value pair button
     */
    
    private JButton             _tableAddButton     = null;
    
    /**
     * The info used to determine whether to display System or User root.
     */
    
    private SelectPreferencesData _data             = null;
    
    /**
     * A reference to my parent class so that I know how to dispose of the 
     * correct frame.
     */
    
    private ManagePreferences   _parent             = null;
    
    /**
     * Menu bar of this frame, only created on MacOSX.
     */
     
    private MRJDefaultBarMenu   _barMenu            = null;
    
    /**
     * Define a frame, no title.
     */
     
    public PreferencesFrame(SelectPreferencesData data, ManagePreferences parent) {
        // No title is set here; _init still has to run after _data is assigned, because it builds
        // the tree and table from _data.
        _data = data;
        this._init(parent);
    }
    
    /**
     * Define a frame, title.
     */
     
    public PreferencesFrame(String title, SelectPreferencesData data, 
                            ManagePreferences parent) {
        // The title goes to JFrame before anything else. _data is assigned before _init because
        // _init reads it to find the root node.
        super(title);
        _data = data;
        this._init(parent);
    }
    
    /**
     * Clear the tree, then repopulate it, keeping the previous selection 
     * as far as it still exists.
     */
    
    public void updateAll() {
        // The lead selection is captured before the model root is replaced, since replacing the
        // root drops the old selection.
        TreePath                sPath = _tree.getLeadSelectionPath();
        
		// This removes any child components of the JTree itself. The tree nodes are dropped by the
		// setRoot call that follows.
		_tree.removeAll();
		DefaultTreeModel treeModel = (DefaultTreeModel) _tree.getModel();
		// Each refresh builds a fresh root wrapper, so the old tree nodes no longer match by
		// identity. _setSelectionFromLast matches them by absolute preference path instead.
		treeModel.setRoot(new DefaultMutableTreeNode(_getRoot(_data)));
		((DefaultMutableTreeNode) treeModel.getRoot()).setAllowsChildren(true);
		// The whole subtree is filled in eagerly and recursively. Every descendant of the root is
		// walked on each refresh.
		_addNodes((DefaultMutableTreeNode) treeModel.getRoot());
		
		// If nothing was selected, the root is selected, so the table shows the root's keys and
		// the tree buttons become enabled.
		if (sPath == null) _tree.setSelectionPath(new TreePath(treeModel.getRoot()));
		else               _setSelectionFromLast(sPath);
    }

    /**
     * retrieve the JTree instance from this Swing class
     */
    
    public JTree getTree() {
        return this._tree;
    }
    
    /**
     * Retrieve the JTable instance from this Swing class.
     */
    
    public JTable getTable() {
        return this._table;
    }

    /**
     * Handle to this frame's JMenu so that it can be updated.
     */
     
    public MRJDefaultBarMenu getMenu () {
        return this._barMenu;
    }

	/**
	 * This forces this frame to be the front most frame.
	 */

	public void bringToFront() {
		this.toFront();
	}

    /**
     * Select the active node in the tree based on a given path in the tree.  
     * It goes as far in the given path as possible, and if not finding a match 
     * when searching the current tree, it just stops looking forward.  Once 
     * found, selects that node in the tree.  If no match is found, selects the 
     * root alone.
     */
    
    private void _setSelectionFromLast(TreePath Last) {
        // Walks the old path one level at a time and keeps the longest prefix that still exists.
        // For example, an old path root/a/b where b was deleted selects root/a.
        int                     L        = 0;
        Vector                  MatchMe  = new Vector();
        Object[]                OA       = null;
        DefaultMutableTreeNode  Node     = null;
        DefaultMutableTreeNode  Current  = null;
        DefaultTreeModel        Model    = null;
        
        OA      = Last.getPath();
        Model   = (DefaultTreeModel) _tree.getModel();
        Node    = (DefaultMutableTreeNode) Model.getRoot();
        // The new root always matches the old path's first element, so the walk starts at index 1.
        MatchMe.add(Node);
        
        for (L = 1; L < OA.length; L++) {
            Current = (DefaultMutableTreeNode) OA[L];
            // The first level that has no match ends the walk. Deeper levels are never searched
            // once a parent is gone.
            if ((Node = this._findNode(Node, Current)) == null) break;
			MatchMe.add(Node);
        }
        
        // MatchMe always holds at least the root, so the resulting path is never empty.
        OA = MatchMe.toArray();
        _tree.setSelectionPath(new TreePath(OA));
    }
    
    /**
     * Look at the nodes under Current and see if you find the node with an 
     * absolute path equal to that of ForMe.  If you find a match, return it, 
     * otherwise return null.
     */
    
    private DefaultMutableTreeNode _findNode(DefaultMutableTreeNode Current, 
                                             DefaultMutableTreeNode ForMe) {
        MyPreferenceNode       MyTreeNode = null;
        DefaultMutableTreeNode Child      = null; 
        DefaultMutableTreeNode myNode     = null;
        Enumeration            E          = null;
        
        myNode     = null;
		// Nodes are compared through the preference node's absolute path, not by object identity,
		// because the tree nodes are rebuilt on every refresh.
		MyTreeNode = (MyPreferenceNode) ForMe.getUserObject();
		E          = Current.children();
		
		if (E != null) {
            while (E.hasMoreElements()) {
                Child = (DefaultMutableTreeNode) E.nextElement();
                // Only direct children of Current are examined. The first child whose path is
                // equal wins.
                if (((MyPreferenceNode) Child.getUserObject()).getNode().absolutePath().compareTo(MyTreeNode.getNode().absolutePath()) == 0) {
                	myNode = Child;
    				break;
    			}
			}
		}
		// The result is null when Current has no child with that path.
		return myNode;
    }
    
    /**
     * Initialize me.
     */
     
    private void _init(ManagePreferences parent) {
        GridBagLayout   gridbag   = null;
        JPanel          JFrameP   = null;
        JSplitPane      JHorPan   = null;
        TitledBorder    TitleB    = null;
        EmptyBorder     EmptyB    = null;
        CompoundBorder  Compound  = null;
        
        _parent = parent;
        
        // Closing the window disposes the frame. Removing the entry from the parent's window menu
        // happens in windowClosed, which runs only after disposal.
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                PreferencesFrame.this.dispose();
            }
            
            public void windowClosed (WindowEvent e) {
				_parent.removeFromWindowMenu(PreferencesFrame.this);
			}
        });
		
		// The per-frame menu bar is installed only when the parent reports Mac.
		if (parent.isMac()) {
			_barMenu = parent.createMenuBar();
			this.setJMenuBar(_barMenu.getMenuBar());
		}
		
        /* The main panel for this frame. */
        
        gridbag = new GridBagLayout();
        
        JFrameP = new JPanel(new BorderLayout());
        
        TitleB = new TitledBorder(null, "Preference Nodes", 
                                  TitledBorder.LEFT, TitledBorder.TOP);
        EmptyB = new EmptyBorder(2, 2, 2, 2);
        Compound = new CompoundBorder(TitleB, EmptyB);
        
        // _treeArea and _contentArea are built with this shared layout here, but each create
        // method replaces it with its own GridBagLayout.
        _treeArea = new JPanel(gridbag);
        _treeArea.setPreferredSize(new Dimension(200, 460));
        _treeArea.setBorder(Compound);
        
        TitleB = new TitledBorder(null, "Keys and Values", 
                                  TitledBorder.LEFT, TitledBorder.TOP);
        EmptyB = new EmptyBorder(2, 2, 2, 2);
        Compound = new CompoundBorder(TitleB, EmptyB);
    
        _contentArea = new JPanel(gridbag);
        _contentArea.setPreferredSize(new Dimension(300, 400));
        _contentArea.setBorder(Compound);
        // The content area has to exist before the tree area. _createTreeArea ends in updateAll,
        // whose selection listener swaps the table model and repaints _contentArea.
        this._createContentArea();
        this._createTreeArea();
        
        JHorPan = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, false, _treeArea, _contentArea);
        // 200 pixels matches the tree area's preferred width.
        JHorPan.setDividerLocation(200);
        JFrameP.add(JHorPan, BorderLayout.CENTER);
        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(JFrameP, BorderLayout.CENTER);
    }
    
    private void _createTreeArea() {
        DefaultTreeModel    myModel       = null;
        JScrollPane         treePane      = null;
        GridBagLayout       gridbag       = null;
        GridBagConstraints  constraints   = null;
    
        gridbag     = new GridBagLayout(); 
        _treeArea.setLayout(gridbag);
    
        constraints = new GridBagConstraints();
        
        // The tree starts with a root that has no children. updateAll, at the end of this method,
        // replaces that root and fills it.
        myModel        = new DefaultTreeModel(new DefaultMutableTreeNode(this._getRoot(_data)));
        _tree          = new JTree(myModel);
        _tree.setShowsRootHandles(true);
        _tree.setExpandsSelectedPaths(true);
        // The tree listener drives the table: each selection change rebuilds the table model for
        // the selected node.
        _tree.addTreeSelectionListener(new _MyTreeSelectionListener());
        treePane       = new JScrollPane(_tree);
        
        constraints.gridx = 0;
        constraints.gridy = 0;
        // The scroll pane spans both button columns and takes all of the extra height.
        constraints.gridwidth = 2;
        constraints.gridheight = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.fill = GridBagConstraints.BOTH;
        gridbag.setConstraints(treePane, constraints);
        _treeArea.add(treePane);
        
        _treeDeleteButton = new JButton("Delete");
        // Delete and Add Child stay disabled until the tree selection listener sees a selected
        // node.
        _treeDeleteButton.setEnabled(false);
        _treeDeleteButton.addActionListener(new DeleteFromTreeActionListener(_tree, this));
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 0.0;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.fill = GridBagConstraints.NONE;
        gridbag.setConstraints(_treeDeleteButton, constraints);
        _treeArea.add(_treeDeleteButton);
        
        _treeAddButton = new JButton("Add Child");
        _treeAddButton.addActionListener(new AddFromTreeActionListener(this));
        _treeAddButton.setEnabled(false);
        constraints.gridx = 1;
        constraints.gridy = 1;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 0.0;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.fill = GridBagConstraints.NONE;
        gridbag.setConstraints(_treeAddButton, constraints);
        _treeArea.add(_treeAddButton);
        
        _treeUpdateButton = new JButton("Refresh");
        _treeUpdateButton.addActionListener(new UpdateTreeActionListener(this));
        _treeUpdateButton.setEnabled(true);
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 0.0;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.fill = GridBagConstraints.NONE;
        gridbag.setConstraints(_treeUpdateButton, constraints);
        _treeArea.add(_treeUpdateButton);
        
        // Must run last: it needs _tree and both tree buttons already created, because the
        // selection it sets fires the listener.
        this.updateAll();
    }
    
    private void _createContentArea() {
        GridBagLayout       gridbag      = null;
        GridBagConstraints  constraints  = null;
        JScrollPane         tablePane    = null;
    
        gridbag     = new GridBagLayout(); 
        _contentArea.setLayout(gridbag);
    
        constraints = new GridBagConstraints();
        
        // The first model shows the root's keys. It is replaced on every tree selection.
        _table = new JTable(new _KeyTableModel(_getRoot(_data)));
        // The listener is attached to the selection model, not the table model, so it survives the
        // setModel calls in _switchToView.
        _table.getSelectionModel().addListSelectionListener(new _MyTableSelectionListener());
        tablePane      = new JScrollPane(_table);
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 2;
        constraints.gridheight = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.fill = GridBagConstraints.BOTH;
        gridbag.setConstraints(tablePane, constraints);
        _contentArea.add(tablePane);
        
        _tableDeleteButton = new JButton("Delete");
        // Delete stays disabled until a row is selected.
        _tableDeleteButton.setEnabled(false);
        _tableDeleteButton.addActionListener(new DeleteFromTableActionListener(_table, this));
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.fill = GridBagConstraints.NONE;
        gridbag.setConstraints(_tableDeleteButton, constraints);
        _contentArea.add(_tableDeleteButton);
        
        _tableAddButton = new JButton("Add");
        _tableAddButton.addActionListener(new AddFromTableActionListener(this));
        _tableAddButton.setEnabled(true);
        constraints.gridx = 1;
        constraints.gridy = 1;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.fill = GridBagConstraints.NONE;
        gridbag.setConstraints(_tableAddButton, constraints);
        _contentArea.add(_tableAddButton);
    }
    
    private void _addNodes(DefaultMutableTreeNode Current) {
        DefaultMutableTreeNode  myNode       = null;
        MyPreferenceNode        myCurrent    = null;
        Enumeration             theChildren  = null;
        
        myCurrent = (MyPreferenceNode) Current.getUserObject();
        // Children may mix nodes and keys. Only MyPreferenceNode children become tree nodes, and
        // keys are shown in the table instead.
        theChildren = myCurrent.children();
        
        while (theChildren.hasMoreElements()) {
            Object Child = theChildren.nextElement();
            
            if (Child instanceof MyPreferenceNode) {
                myNode = new DefaultMutableTreeNode(Child);
                myNode.setAllowsChildren(true);
                Current.add(myNode);
                // Depth-first recursion: the tree is as deep as the preference hierarchy.
                this._addNodes(myNode);
            }
        
        }
    }
 
    /**
     * This will be the root of the preference tree, either the system root or 
     * the current user's root.
     */
    
    private MyPreferenceNode _getRoot(SelectPreferencesData info) {
        // Returns a wrapper with no parent whose preference node is chosen by the kind string. For
        // any other kind, root stays null.
        MyPreferenceNode      A     = new MyPreferenceNode();
        Preferences           root  = null;
        
        if (info.getKind().compareTo(SelectPreferencesData.SYSTEM) == 0) {
            root = Preferences.systemRoot();
        } else if (info.getKind().compareTo(SelectPreferencesData.USER) == 0) {
            root = Preferences.userRoot();
        } else if (info.getKind().compareTo(SelectPreferencesData.USER_CLASS) == 0) {
            try {
                Class      theKlass = null;
                Enumeration  theE     = info.getValues();
                
                // Only the first stored value is used as the class name.
                if (theE.hasMoreElements()) {
                    theKlass = Class.forName(theE.nextElement().toString());
                }
                
                // Any exception from the class lookup or the node call is printed, and root is
                // left as whatever it held before.
                root  = Preferences.userNodeForPackage(theKlass);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (info.getKind().compareTo(SelectPreferencesData.SYSTEM_CLASS) == 0) {
            try {
                Class      theKlass = null;
                Enumeration e       = info.getValues();
                
                if (e.hasMoreElements()) {
                    theKlass = Class.forName(e.nextElement().toString());
                }
                
                root  = Preferences.systemNodeForPackage(theKlass);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        // Marks this wrapper as the top of the displayed tree, whatever its real position in the
        // preference hierarchy.
        A.setNode(root);
        A.setParent(null);
        return A;
    }
    
    /**
     * This model translates the Java specific data into something a table 
     * can understand and deal with: the java keys and values.
     */
    
    private class _KeyTableModel extends AbstractTableModel {
        private MyPreferenceNode      _myParent  = null;
        private Pair[]                _pairs     = null;
        
        /**
         * Associate this table model with a given node in the Java preference 
         * tree.
         */
        
        public _KeyTableModel(MyPreferenceNode Parent) {
            super();
            
            Vector   vv        = null;
            
            _myParent = Parent;
            // The pairs are a snapshot taken when the model is built. Later changes to the
            // preferences show only after a new model is built.
            _pairs = new Pair[_myParent.getKeyChildren().size()];
            vv = _myParent.getKeyChildren();
            
            for (int L = 0; L < _pairs.length; L++) {
                MyPreferenceKey  myKey = (MyPreferenceKey) vv.elementAt(L);
                // "null" is the text shown when get finds no value for the key.
                _pairs[L] = new Pair(myKey, myKey.getNode().get(myKey.toString(), "null"));
            }
            // Pairs are sorted by Pair's natural ordering, so the row order differs from the order
            // of getKeyChildren.
            Arrays.sort(_pairs);
        }
        
        /**
         * 2 columns, name and value.
         */

        public int getColumnCount() {
            return 2;
        }
        
        /**
         * As many rows as there are keys.
         */
        
        public int getRowCount () {
            return _pairs.length ;
        }
        
        /**
         * Each column has a particular name that can be displayed.
         */
        
        public String getColumnName(int column) {
            // Column indexes other than 0 and 1 give a null name.
            String  res  = null;
            
            res = null;
            
            switch (column) {
                case PreferencesFrame._NAME_COLUMN :
                    res =  "Key";
                    break;
                case PreferencesFrame._VALUE_COLUMN :
                    res = "Value";
                    break;
            }
            
            return res;
        }
        
        /**
         * The value at a given row and column of the table.
         */

        public Object getValueAt(int row, int column) {
            Pair    A     = null;
            Object  res   = null;
            
            res = null;
            
            // Rows past the key count give null rather than throwing.
            if (row < _myParent.getKeyChildren().size()) {
                A = _pairs[row];
                
                switch (column) {
                    case PreferencesFrame._NAME_COLUMN :
                        res = A.getKey();
                        break;
                    case PreferencesFrame._VALUE_COLUMN :
                    	res = A.getValue();
                        break;
                }
            }
            
            return res;
        }
        
        /**
         * Not settable.
         */
        
        public void setValueAt (Object aValue, int row, int column) {
            // Does nothing; edits never reach the preferences through the table.
            return;
        }

        /**
         * No cell is editable.  If you update keys and values, update the 
         * backing data.
         */

        public boolean isCellEditable(int row, int column) {
            return false;
        }
    }

    /**
     * Shows the keys of the selected node and enables the tree buttons 
     * while a node is selected.
     */
    
    private class _MyTreeSelectionListener implements TreeSelectionListener {
    
        public void valueChanged(TreeSelectionEvent e) {
            Object     node                = null;
            DefaultMutableTreeNode  TreeNode = null;
            
            // This is null when the selection is cleared, for example while the tree root is being
            // replaced.
            TreeNode = (DefaultMutableTreeNode) _tree.getLastSelectedPathComponent();
            
            if (TreeNode != null) {
                node = TreeNode.getUserObject();
                
                if (node instanceof MyPreferenceNode) {
                    _switchToView((MyPreferenceNode) node);
                }
                
                // Both buttons are enabled for any selected node, the root included.
                _treeDeleteButton.setEnabled(true);
                _treeAddButton.setEnabled(true);
            } else {
                /* Nothing is selected. */
                
                _treeDeleteButton.setEnabled(false);
                _treeAddButton.setEnabled(false);
            }
        }
    
        private void _switchToView(MyPreferenceNode node) {
            _KeyTableModel   thePs       = null;
        
            // A new model is built from a fresh snapshot on each selection, which also clears the
            // table's row selection.
            thePs       = new _KeyTableModel(node);
            _table.setModel(thePs);
            _contentArea.repaint();
            // The root pane may be null, so it is checked before repainting.
            if (PreferencesFrame.this.getRootPane() != null) {
				PreferencesFrame.this.getRootPane().repaint();
			}
        }
    }
    
    private class _MyTableSelectionListener implements ListSelectionListener {
    	/**
    	 * Enable the delete button if there is a given key-value pair selected 
    	 * and disable it otherwise.
    	 */
    	 
        public void valueChanged(ListSelectionEvent e) {
			// getSelectedRow is -1 when no row is selected.
			if (_table.getSelectedRow() >= 0) _tableDeleteButton.setEnabled(true);
			else _tableDeleteButton.setEnabled(false);
		}
    }
}
