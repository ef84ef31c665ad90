/*
 * Keeps the property table ordered by name and flips the order when the user clicks the header.
 * The constructor loads the two arrow icons, runs an initial ascending sort and then registers
 * itself as a mouse listener on the table header. Each mouse release on the header flips the
 * order, asks the model to reorder, installs the column 0 header renderer on first use and fires a
 * data change so the table redraws. The renderer reads the current order each time it paints, so
 * its arrow follows every toggle.
 */
package net.cytemex.properties;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

import net.cytemex.swing.DisplayException;

public class OrderColumns
    extends MouseAdapter
{
    public static final String ASCENDING = "ascending";
    public static final String DESCENDING = "descending";
    private SwingPropertiesTableModel _tableModel = null;
    private JTable _table = null;
    /**
     * Always ASCENDING or DESCENDING. The model's ascending step only reverses the list, so the
     * values must alternate, starting with ASCENDING after the model's descending sort in its
     * constructor.
     */
    private String _sortOrder = null;
    private ImageIcon _upIcon = null;
    private ImageIcon _downIcon = null;

    public OrderColumns(JTable table, SwingPropertiesTableModel tableModel)
    {
        _tableModel = tableModel;
        _table = table;
        _downIcon = _createIcon("downarrow.gif");
        _upIcon = _createIcon("uparrow.gif");
        _sortOrder = ASCENDING;
        // Initial sort, then install the mouse listener.
        _sortTable();
        _table.getTableHeader().addMouseListener(this);
    }

    /**
     * A release anywhere over the header toggles the order, whichever column was clicked; only
     * column 0 shows the arrow.
     */
    public void mouseReleased(MouseEvent event)
    {
        if (_sortOrder.compareTo(ASCENDING) == 0) {
            _sortOrder = DESCENDING;
        } else {
            _sortOrder = ASCENDING;
        }
        _sortTable();
    }

    private void _sortTable()
    {
        // Tell the model to order its properties.
        _tableModel.sort(_sortOrder);
        // Put an arrow on the Properties column to indicate the sort.
        _setHeaderIcon();
        // Update the table view
        _tableModel.fireTableDataChanged();
    }
    
    private void _setHeaderIcon()
    {
       
        JTableHeader tableHeader = _table.getTableHeader();
        
        // If we've established the default renderer, don't do it again.
        if ( tableHeader.getColumnModel().getColumn( 0 ).getHeaderRenderer() == null ) {
            
            // This anonymous renderer reads _sortOrder from the enclosing object on every paint,
            // so it is installed once and never replaced.
            DefaultTableCellRenderer defaultHeaderRenderer = new DefaultTableCellRenderer() {
                    public Component getTableCellRendererComponent(JTable table,
                                                                   Object value,
                                                                   boolean isSelected,
                                                                   boolean hasFocus,
                                                                   int row,
                                                                   int column)
                    {
                        
                        // Header colours and font are copied only when both a table and its header
                        // exist.
                        if ( table != null ) {
                            
                            JTableHeader header = table.getTableHeader();
                            
                            if ( header != null ) {
                                setForeground( header.getForeground() );
                                setBackground( header.getBackground() );
                                setFont( header.getFont() );
                            }
                        }
                        
                        // The text comes first and the arrow follows it, 8 pixels apart, with both
                        // centred in the cell.
                        setIconTextGap( 8 );
                        
                        setHorizontalTextPosition(SwingConstants.LEADING);
                        
                        setHorizontalAlignment( SwingConstants.CENTER );
                        
                        setText( ( value == null ) ? "" : value.toString() );
                        
                        if ( column == 0 ) {
                            // Up arrow for ascending, down arrow for descending.
                            if (_sortOrder.compareTo(ASCENDING) == 0) {
                                setIcon( _upIcon );
                            } else {
                                setIcon( _downIcon );
                            }
                        }
                        
                        setBorder( UIManager.getBorder("TableHeader.cellBorder") );
                        
                        return this;
                        
                    }
                } ;
            
            tableHeader.getColumnModel().getColumn( 0 ).setHeaderRenderer( defaultHeaderRenderer );
            
        }
    }
    
    /**
     * Loads an image resource relative to this class. Any exception is passed to DisplayException
     * along with a message naming the file, and null is returned, which leaves that arrow without
     * an icon.
     */
    private ImageIcon _createIcon(String imageFile)
    {
        ImageIcon icon = null;
        try {
            icon = new ImageIcon(this.getClass().getResource(imageFile));
        } catch (Exception e) {
            DisplayException.instance().displayException
                (null, e, "Failed to find icon: "+imageFile);
        }
        return icon;        
    }
}
