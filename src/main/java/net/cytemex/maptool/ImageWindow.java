/*
 * Internal frame that shows one image file inside a scrollable DrawOnLabel and lets the user pick
 * a drawing mode (select, rectangle or circle) from either a toolbar or a Shape menu.
 * setDrawingShape keeps the toolbar and the menu in step. Shape creation, change and deletion
 * events raised by the label are forwarded through the fire methods to listeners registered on the
 * window, with the window as the event source. The window can be linked to a TextWindow: linking
 * enables the Go to HTML menu item, and closing the frame tells that TextWindow through
 * imageClosing and drops the link. Menu entries are built from MyAction objects that delegate to
 * an ActionListener, where a null listener marks a separator.
 */
package net.cytemex.maptool;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import net.cytemex.swing.MTBItem;
import net.cytemex.swing.ToolBar;
import net.cytemex.swing.image.ChangeShapeListener;
import net.cytemex.swing.image.DeleteShapeListener;
import net.cytemex.swing.image.DrawOnLabel;
import net.cytemex.swing.image.DrawnShapeEvent;
import net.cytemex.swing.image.NewShapeListener;

/**
 * This class is the container for showing an image
 * for shape selection and identification. It contains the
 * necessary containers to get on with the business of shape
 * identification, and listeners for creation, modification and
 * deletion of image shapes.
 */
public class ImageWindow extends JInternalFrame {

    private ImageIcon _image;
    private File _imageFile;
    private DrawOnLabel _imageArea;
    /**
     * These lists hold listeners for the window's own shape events. They are created in the
     * constructor before the label's forwarding listeners are attached, so the fire methods never
     * see them as null.
     */
    private Vector _newShapeListeners;
    private Vector _changeShapeListeners;
    private Vector _deleteShapeListeners;
    private JMenuBar _menuBar;
    private JMenu _file;
    private JMenu _drawing;
    private JMenu _edit;

    /**
     * Kept so setHTMLWindow can enable this item only while a TextWindow is linked.
     */
    private JMenuItem goToHTML_;

    private ToolBar toolBar_;

    /**
     * The linked TextWindow, or null. It is set through setHTMLWindow and cleared when this frame
     * is closing.
     */
    private TextWindow htmlWindow_ = null;

    private int mode = 3;

    /**
     * Mode selectors are held so setDrawingShape can mark the matching menu item and toolbar
     * button. Shape code 1 is rectangle, 2 is circle and 3 is select.
     */
    private JRadioButtonMenuItem selectMI_;
    private JRadioButtonMenuItem rectangleMI_;
    private JRadioButtonMenuItem circleMI_;

    private JRadioButton selectRB_;
    private JRadioButton rectangleRB_;
    private JRadioButton circleRB_;

    public ImageWindow(File imageFile) {
        GridBagConstraints cc = new GridBagConstraints();
        GridBagLayout gb = new GridBagLayout();

        this.setMaximizable(true);
        this.setIconifiable(true);
        this.setResizable(true);
        this.setClosable(true);
        
        // This listener is what notifies the linked TextWindow when this frame closes.
        this.addInternalFrameListener( new MyFrameListener() );

        getContentPane().setLayout(gb);

        _imageFile = imageFile;

        _image = new ImageIcon(_imageFile.getPath());

        // Install the Label to Hold the Image
        _imageArea = new DrawOnLabel();
        _imageArea.setIcon(_image);

        // Construct the Menu Bar
        _menuBar = new JMenuBar();
        _file = new JMenu("File");
        _menuBar.add(_file);
        // The menus must be built before the setDrawingShape call at the end, because that call
        // dereferences the menu items stored by _addDrawingMenuItems.
        _addFileMenuItems(_file);

        _edit = new JMenu("Edit");
        _menuBar.add(_edit);
        _addEditMenuItems(_edit);

        _drawing = new JMenu("Shape");
        _addDrawingMenuItems(_drawing);
        _menuBar.add(_drawing);

        setJMenuBar(_menuBar);

        // This must also run before setDrawingShape, which selects the toolbar radio buttons
        // created here.
        createToolBar_();

        cc.gridx = 0;
        cc.gridy = 0;
        cc.gridwidth = 1;
        cc.gridheight = 1;
        cc.fill = GridBagConstraints.HORIZONTAL;
        cc.anchor = GridBagConstraints.NORTHWEST;
        cc.weightx = 1.0;
        // A weighty of 0 keeps the toolbar at its preferred height in row 0 and leaves all extra
        // vertical space to the image row below.
        cc.weighty = 0.0;
        gb.setConstraints(toolBar_, cc);
        getContentPane().add(toolBar_);

        JScrollPane sp = new JScrollPane( _imageArea );

        cc.gridx = 0;
        cc.gridy = 1;
        cc.gridwidth = 1;
        cc.gridheight = 1;
        cc.fill = GridBagConstraints.BOTH;
        cc.anchor = GridBagConstraints.NORTHWEST;
        cc.weightx = 1.0;
        // Weights of 1 in both directions let the scroll pane in row 1 take all remaining space
        // when the frame is resized.
        cc.weighty = 1.0;

        gb.setConstraints(sp, cc);
        getContentPane().add(sp);

        setTitle("Image: " + _imageFile.getName());

        _newShapeListeners = new Vector();
        _changeShapeListeners = new Vector();
        _deleteShapeListeners = new Vector();

        // Each label event is raised again by this window, so outside code only needs to register
        // here.
        _imageArea.addNewShapeListener(new NewShapeListener() {
            public void newShapeCreated(DrawnShapeEvent e) {
                fireNewShapeListeners(e);
            }
        });

        _imageArea.addChangeShapeListener(new ChangeShapeListener() {
            public void shapeChanged(DrawnShapeEvent e) {
                fireChangeShapeListeners(e);
            }
        });

        _imageArea.addDeleteShapeListener(new DeleteShapeListener() {
            public void deletedShape(DrawnShapeEvent e) {
                fireDeleteShapeListeners(e);
            }
        });

        // Starts in select mode, which also marks the Move/Edit item and the Select button; both
        // groups start with nothing selected.
        setDrawingShape(3);
    }

    /**
     * Enables Go to HTML exactly when a window is given. Passing null unlinks the window and
     * disables the item.
     */
    public void setHTMLWindow(TextWindow win) {
        htmlWindow_ = win;
        if (htmlWindow_ != null) {
            goToHTML_.setEnabled(true);
        } else {
            goToHTML_.setEnabled(false);
        }
    }

    public TextWindow getHTMLWindow() {
        return htmlWindow_;
    }

    /**
     * Builds the toolbar items in this order: Select, Circle and Rectangle radio buttons sharing
     * one ButtonGroup so only one stays selected, then a separator item, then Redraw and Delete
     * push buttons. All radio buttons start unselected, and the constructor's setDrawingShape(3)
     * picks Select.
     */
    private void createToolBar_() {
        String pressednm = null;
        boolean selected = false;
        ButtonGroup bg = new ButtonGroup();
        Vector items = new Vector();
        selectRB_ = addItem_(items, "Select", "icons/Select.gif",
                             "icons/SelectPressed.gif", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setDrawingShape(3);
            }
        }, selected, bg);

        circleRB_ = addItem_(items, "Circle", "icons/Circle.gif",
                             "icons/CirclePressed.gif", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setDrawingShape(2);
            }
        }, selected, bg);

        rectangleRB_ = addItem_(items, "Rectangle", "icons/Square.gif",
                                "icons/SquarePressed.gif", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setDrawingShape(1);
            }
        }, selected, bg);

        // A separator item carries "--" as its name, has no component and sets the separator flag.
        MTBItem mtbi = new MTBItem();
        mtbi.setIconName("--");
        mtbi.setSeparator(true);
        items.addElement(mtbi);

        addItem_(items, "Redraw", "icons/Redo.gif", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                _imageArea.repaintWindow();
            }
        });
        
        addItem_(items, "Delete", "icons/Delete.gif", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                _imageArea.deleteSelectedShape();
            }
        });

        toolBar_ = new ToolBar(items);
    }

    /**
     * Builds a toolbar radio button whose selected and pressed states both use the pressed icon,
     * adds it to the group and wraps it in an MTBItem appended to menus. The enabled argument sets
     * the initial selection, not whether the button can be clicked.
     */
    private JRadioButton addItem_(Vector menus, String name, String iconname,
                                  String pressedname, ActionListener handler,
                                  boolean enabled, ButtonGroup bg) {
        String pressedIconName = null;
        String actualname = new String(name);
        Class cl = this.getClass();
        ImageIcon icon = new ImageIcon(cl.getResource(iconname), actualname);
        ImageIcon picon = new ImageIcon(cl.getResource(pressedname), actualname);
        JRadioButton rb = new JRadioButton(icon);
        rb.setSelected(enabled);
        rb.setSelectedIcon(picon);
        rb.setPressedIcon(picon);
        rb.addActionListener(handler);
        bg.add(rb);
        MTBItem mtbi = new MTBItem();
        mtbi.setIconName(actualname);
        mtbi.setComponent(rb);
        
        menus.addElement(mtbi);
        
        return rb;
    }

    /**
     * Builds a push button that shows both its name and its icon, unlike the radio buttons, which
     * show only an icon. It is appended to menus as a non-separator MTBItem.
     */
    private void addItem_(Vector menus, String name, String iconname,
            ActionListener handler ) {
        String pressedIconName = null;
        String actualname = new String(name);
        Class cl = this.getClass();
        ImageIcon icon = new ImageIcon(cl.getResource(iconname), actualname);
        MTBItem mtbi = new MTBItem();
        JButton button = new JButton( actualname, icon );
        button.addActionListener( handler );
        mtbi.setComponent( button );
        mtbi.setIconName(actualname);
        mtbi.setIcon( icon );
        mtbi.setSeparator(false);
        
        menus.addElement(mtbi);
    }
    
    /**
     * Sets the label's mode first, then syncs the matching menu item and toolbar button.
     * setSelected changes the selection without firing their action listeners, so this method does
     * not call itself again. Codes other than 1, 2 or 3 still reach the label but leave both
     * selectors as they were.
     */
    public void setDrawingShape(int shape) {
        _imageArea.setShape( shape );
        
        if( shape == 1 ) {
            rectangleMI_.setSelected( true );
            rectangleRB_.setSelected( true );
        } else if( shape == 2 ) {
            circleMI_.setSelected( true );
            circleRB_.setSelected( true );
        } else if( shape == 3 ) {
            selectMI_.setSelected( true );
            selectRB_.setSelected( true );
        }
    }

    /**
     * Reads the mode back from the label, so it reflects whatever code was last passed to
     * setDrawingShape.
     */
    public int getDrawingShape() {
        return _imageArea.getShape();
    }

    public void addNewShapeListener(NewShapeListener listener) {
        _newShapeListeners.addElement(listener);
    }
    
    public void removeNewShapeListener( NewShapeListener listener ) {
        _newShapeListeners.removeElement( listener );
    }

    /**
     * Wraps the label's shape in a new event whose source is this window, then hands that same
     * event object to each registered listener in registration order.
     */
    public void fireNewShapeListeners(DrawnShapeEvent e) {
        DrawnShapeEvent newev = new DrawnShapeEvent(this, e.getDrawnShape());

        for (int i = 0; i < _newShapeListeners.size(); i++) {
            NewShapeListener ns =
                (NewShapeListener)_newShapeListeners.elementAt(i);

            ns.newShapeCreated(newev);
        }
    }
    
    public void addDeleteShapeListener( DeleteShapeListener listener ) {
        _deleteShapeListeners.addElement( listener );
    }
    
    public void removeDeleteShapeListener( DeleteShapeListener listener ) {
        _deleteShapeListeners.removeElement( listener );
    }
    
    /**
     * Uses the same re-sourcing as fireNewShapeListeners, but sends the event to the delete
     * listeners.
     */
    public void fireDeleteShapeListeners( DrawnShapeEvent e ) {
        DrawnShapeEvent newev = new DrawnShapeEvent( this, e.getDrawnShape() );
        
        for( int i = 0; i < _deleteShapeListeners.size(); i++ ) {
            DeleteShapeListener ds = (DeleteShapeListener)_deleteShapeListeners.elementAt( i );
            
            ds.deletedShape( newev );
        }
    }

    public void addChangeShapeListener(ChangeShapeListener listener) {
        _changeShapeListeners.addElement(listener);
    }

    public void removeChangeShapeListener(ChangeShapeListener listener) {
        _changeShapeListeners.removeElement(listener);
    }
    
    /**
     * The change event also carries the shape as it was before the edit, so listeners can compare
     * the old and new shapes.
     */
    public void fireChangeShapeListeners(DrawnShapeEvent e) {
        DrawnShapeEvent newev =
            new DrawnShapeEvent(this, e.getDrawnShape(),
                                e.getOriginalDrawnShape());
            
        for( int i = 0; i < _changeShapeListeners.size(); i++ ) {
            ChangeShapeListener cs = (ChangeShapeListener) _changeShapeListeners.elementAt(i);
            
            cs.shapeChanged( newev );
        }
    }
    
    public File getImageFile() {
        return _imageFile;
    }

    /**
     * Both add methods pass their arguments unchanged to the label.
     */
    public void addRectangle(int x, int y, int width, int height) {
        _imageArea.addRectangle( x, y, width, height);
    }

    public void addCircle(int cx, int cy, int radius) {
        _imageArea.addCircle( cx, cy, radius );
    }
    
    /**
     * Go to HTML brings the linked TextWindow forward by selecting it. Any exception from
     * setSelected is swallowed, so a refused selection simply leaves focus where it was.
     */
    private void _addFileMenuItems(JMenu menu) {
        ActionListener listener = new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                try {
                    if (htmlWindow_ != null) {
                        htmlWindow_.setSelected(true);
                    }
                } catch (Exception ex) {
                }
            }
        };

        MyAction action = new MyAction("Go to HTML", listener);
        goToHTML_ = menu.add(action);
        goToHTML_.getAccessibleContext().setAccessibleDescription(
                "Go to HTML");
        // Starts disabled because no TextWindow is linked yet; setHTMLWindow turns it on.
        goToHTML_.setEnabled(false);

        menu.add(new JSeparator());

        listener = new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // Closes as the frame's own close button does, so MyFrameListener tells the HTML
                // window.
                ImageWindow.this.doDefaultCloseAction();
            }
        };

        action = new MyAction( "Close", listener );
        menu.add(action).getAccessibleContext().setAccessibleDescription(
                "Close");
    }

    /**
     * Each Edit action gets a non-null listener, which is what makes _addMenuItems add it as a
     * menu item rather than a separator.
     */
    private void _addEditMenuItems(JMenu menu) {
        Vector elements = new Vector();

        ActionListener listener = new ActionListener() {
            public void actionPerformed(ActionEvent event) {
            }
        };

        MyAction action = new MyAction("Cut", listener);
        elements.addElement(action);

        listener = new ActionListener() {
            public void actionPerformed(ActionEvent event) {
            }
        };

        action = new MyAction("Copy", listener);
        elements.addElement(action);

        listener = new ActionListener() {
            public void actionPerformed(ActionEvent event) {
            }
        };

        action = new MyAction("Paste", listener);
        elements.addElement(action);

        listener = new ActionListener() {
            public void actionPerformed(ActionEvent event) {
            }
        };

        action = new MyAction("Clear All", listener);
        elements.addElement(action);

        listener = new ActionListener() {
            public void actionPerformed(ActionEvent event) {
            }
        };

        action = new MyAction("Select All", listener);
        elements.addElement(action);

        _addMenuItems(menu, elements);
    }

    /**
     * The three items share a ButtonGroup so only one shows as chosen, and their fields are stored
     * for setDrawingShape. Each item's listener goes back through setDrawingShape so the toolbar
     * follows the menu.
     */
    private void _addDrawingMenuItems(JMenu menu) {
        ButtonGroup goup = new ButtonGroup();
        JRadioButtonMenuItem selectMI =
            new JRadioButtonMenuItem("Move/Edit");

        this.selectMI_ = selectMI;

        selectMI.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setDrawingShape(3);
            }
        });
        goup.add(selectMI);
        menu.add(selectMI);

        JRadioButtonMenuItem rectMI = new JRadioButtonMenuItem("Rectangle");

        this.rectangleMI_ = rectMI;
        rectMI.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setDrawingShape(1);
            }
        });
        goup.add(rectMI);
        menu.add(rectMI);

        JRadioButtonMenuItem ellipseMI = new JRadioButtonMenuItem("Circle");

        this.circleMI_ = ellipseMI;
        ellipseMI.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                setDrawingShape(2);
            }
        });
        goup.add(ellipseMI);
        menu.add(ellipseMI);
    }

    /**
     * An action with a null listener, such as one made by the one-argument MyAction constructor,
     * becomes a separator. Any other action becomes a menu item whose accessible description is
     * its name.
     */
    private void _addMenuItems(JMenu menu, Vector elements) {
        String name = null;
        for (int i = 0; i < elements.size(); i++) {
            MyAction action = (MyAction)elements.elementAt(i);
            if (action.getActionListener() != null) {
                name = (String)action.getValue(Action.NAME);
                menu.add(action).getAccessibleContext().setAccessibleDescription(
                        name);
            } else {
                menu.add( new JSeparator() );
            }
        }
    }

    /**
     * An Action whose behaviour is supplied as an ActionListener, so menu entries can be built
     * from plain listeners. With no listener it does nothing when triggered.
     */
    private class MyAction extends AbstractAction {
        ActionListener _listener;

        public MyAction(String name) {
            super(name);
            _listener = null;
        }

        public MyAction(String name, ActionListener listener) {
            super(name);
            _listener = listener;
        }

        public void setActionListener(ActionListener listener) {
            _listener = listener;
        }

        public ActionListener getActionListener() {
            return _listener;
        }

        public void actionPerformed(ActionEvent event) {
            if (_listener != null) {
                _listener.actionPerformed(event);
            }
        }
    }
    
    private class MyFrameListener implements InternalFrameListener {
        
        public MyFrameListener() {
        }
        
        public void internalFrameActivated(InternalFrameEvent e) {
        }

        public void internalFrameClosed(InternalFrameEvent e) {
        }

        /**
         * Notifies the linked TextWindow before the frame closes, then drops the link so that
         * window is no longer referenced or told again.
         */
        public void internalFrameClosing(InternalFrameEvent e) {
            if( htmlWindow_ != null ) {
                htmlWindow_.imageClosing( ImageWindow.this );
                htmlWindow_ = null;
            }
        }

        public void internalFrameDeactivated(InternalFrameEvent e) {
        }

        public void internalFrameDeiconified(InternalFrameEvent e) {
        }

        public void internalFrameIconified(InternalFrameEvent e) {
        }

        public void internalFrameOpened(InternalFrameEvent e) {
        }
    }
}
