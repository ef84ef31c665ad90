package net.cytemex.jnlp.fileeditor;

import java.awt.BorderLayout;
import java.io.File;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import net.cytemex.jnlp.fileeditor.components.IconComponent;
import net.cytemex.jnlp.fileeditor.components.InformationComponent;
import net.cytemex.jnlp.fileeditor.components.J2SEComponent;
import net.cytemex.jnlp.fileeditor.components.JNLPComponent;
import net.cytemex.jnlp.fileeditor.components.JarComponent;
import net.cytemex.jnlp.fileeditor.components.NativelibComponent;
import net.cytemex.jnlp.fileeditor.components.ResourcesComponent;
import net.cytemex.preferences.Configuration;

/**
 * The Transfer tab: what would be transferred, each local file against the href it goes to,
 * starting with the JNLP file itself. It only shows; the Content and XML tabs edit the pairs.
 */
public class JNLPFileTransferView implements ConfigurationConstants {
    private static final String _NAME = "Transfer";
    private static final String _COLUMNS[] = { "Local File", "Href" };

    private JPanel              _panel = null;
    private JLabel              _configuration = null;
    private DefaultTableModel   _model = null;

    public JNLPFileTransferView() {
        _panel = new JPanel(new BorderLayout());
        _configuration = new JLabel();
        // The model refuses every edit, so the table only displays rows; changes to the pairs are
        // made in the other tabs.
        _model = new DefaultTableModel(_COLUMNS, 0) {
            public boolean isCellEditable(int row, int column) {
                return false;
            } // isCellEditable
        };
        _panel.add(_configuration, BorderLayout.NORTH);
        _panel.add(new JScrollPane(new JTable(_model)), BorderLayout.CENTER);
    } // constructor

    public String getName() {
        return(_NAME);
    } // getName

    public JPanel getPanel() {
        return(_panel);
    } // getPanel

    /**
     * @param file the JNLP file, or null for a document not saved yet.
     */
    public void setJNLPComponent(JNLPComponent component, File file) {
        // The label is rebuilt on every call, so it shows the configured transfer setting as it
        // stands when a document is set.
        _configuration.setText(TRANSFER_PROMPT + ": "
            + Configuration.instance().get(TRANSFER_TOPIC, TRANSFER));
        // Earlier rows are dropped first; without this, setting a document again would append its
        // entries after the old ones.
        _model.setRowCount(0);
        // The JNLP file is always the first row. An unsaved document has a null file and therefore
        // gets no row of its own.
        _addRow(file != null ? file.getAbsolutePath() : null, component.getHref());
        Vector components = component.getComponents();
        for(int i = 0; i < components.size(); ++i) {
            // Only information and resources elements hold entries with local files; other
            // top-level components are skipped.
            if(components.elementAt(i) instanceof InformationComponent) {
                Vector icons = ((InformationComponent)components.elementAt(i)).getIcons();
                for(int j = 0; j < icons.size(); ++j) {
                    // The icons vector is cast entry by entry, so any element that is not an
                    // IconComponent throws ClassCastException.
                    IconComponent icon = (IconComponent)icons.elementAt(j);
                    _addRow(icon.getHrefLocalFile(), icon.getHref());
                } // for
            } else if(components.elementAt(i) instanceof ResourcesComponent) {
                _addResources((ResourcesComponent)components.elementAt(i));
            } // if
        } // for
    } // setJNLPComponent

    /**
     * Nothing is edited here, so there is nothing to hand back.
     */
    public void updateComponents() {
    } // updateComponents

    /**
     * Adds the jars and nativelibs, including those of resources nested in a j2se element.
     */
    private void _addResources(ResourcesComponent resources) {
        Vector children = resources.getResources();
        for(int i = 0; i < children.size(); ++i) {
            Object child = children.elementAt(i);
            if(child instanceof JarComponent) {
                _addRow(((JarComponent)child).getHrefLocalFile(), ((JarComponent)child).getHref());
            } else if(child instanceof NativelibComponent) {
                _addRow(((NativelibComponent)child).getHrefLocalFile(), ((NativelibComponent)child).getHref());
            } else if(child instanceof J2SEComponent) {
                // Resources inside a j2se element recurse through this method, so j2se elements
                // nested at any depth are covered.
                Vector nested = ((J2SEComponent)child).getResources();
                for(int j = 0; j < nested.size(); ++j) {
                    _addResources((ResourcesComponent)nested.elementAt(j));
                } // for
            } // if
        } // for
    } // _addResources

    /**
     * An entry without a local file has nothing to transfer and is left out.
     */
    private void _addRow(String localFile, Object href) {
        if(localFile != null) {
            // A null href shows as an empty cell rather than the text "null".
            _model.addRow(new Object[] { localFile, href != null ? href.toString() : "" });
        } // if
    } // _addRow
} // class JNLPFileTransferView
