package net.cytemex.trackmytime.project;

import javax.swing.JPanel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Interface for tasks based on the decorator pattern.
 *
 */
public interface ITaskAddition {
    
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
     * @return a ITaskAddition instance with all addition details.
     */
    public ITaskAddition read(Node node);
    
    
    /**
     * Write addition information into a XML DOM.
     * @param doc the Document DOM to write details into.
     * @param elem the owning Element to write details into.
     * @param project the Project that owns this addition.
     * @param subproject the Subproject that owns this addition.
     * @param task the Task that owns this addition.
     */
    public void write(Document doc, Element elem, Project project, Subproject subproject,
            Task task);
    
}
