package net.cytemex.trackmytime.project;

import javax.swing.JPanel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Interface for projects based on the decorator pattern.
 *
 */
public interface IProjectAddition {

    /**
     * Returns the name of this addition. The name is used to identify the details of
     * the addition in the UI.
     * @return the name of this addition.
     */
    public String getAdditionName();
    
    /**
     * Returns the <code>JPanel</code> necessary to display the addition details.
     * @return the <code>JPanel</code> necessary to display the addition details.
     */
    public JPanel getAdditionPanel();
    
    /**
     * Reads addition details from the DOM Node, making a deep copy if necessary.
     * @param node the Node from which the addition details are read.
     * @return a IProjectAddition instance with all addition details.
     */
    public IProjectAddition read(Node node);
    
    /**
     * Write addition information into a XML DOM.
     * @param doc the Document DOM to write details into.
     * @param elem the owning Element to write details into.
     * @param project the Project that owns this addition.
     */
    public void write(Document doc, Element elem, Project project);
    
    /**
     * Write SQL details into a StringBuffer.
     * @param buff the StringBuffer to append SQL into.
     * @param project the Project that owns this addition.
     */
    public void write(StringBuffer buff, Project project);

    /**
     * Make an SQL insert record for the rows that represent this addition.
     * @param project the Project that owns this addition.
     * @param tableName the name of the rows that represent this addition.
     * @return the SQL needed to add a record for this addition.
     */
    public String insertSQLRecord(Project project, String tableName);

    /**
     * Make an SQL select record for the rows that represent this addition.
     * @param project the Project that owns this addition.
     * @param tableName the name of the rows that represent this addition.
     * @return the SQL needed to select a record for this addition.
     */
    public String selectSQLRecord(Project project, String tableName);

    /**
     * Has this addition been changed?
     * @return Has this addition been changed?
     */
    public boolean isDirty();
    
    /**
     * Perform clean up resources.
     */
    public void close();
}
