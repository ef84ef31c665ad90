package net.cytemex.jnlp.fileeditor.components;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * <p>A class for holding a copy of a Component for use in copy/paste 
 * operations</p>
 */

public class JNLPComponentSelection implements Transferable, ClipboardOwner {

  private Component _component = null;
  private DataFlavor _flavor = null;

  /**
   * <p>Constructs a JNLPComponentSelection with the given Component</p>
   *
   * @param component Component that will be stored in this object
   */
  public JNLPComponentSelection(Component component) {
    super();
    // A clone is stored, so edits made to the source after copying do not change what is pasted.
    // For a JNLPComponent the children are still shared.
    _component = (Component)component.clone();
    // The flavor's representation class is the Component interface. Paste targets must ask for
    // this flavor.
    _flavor = new DataFlavor(net.cytemex.jnlp.fileeditor.components.Component.class, "Component");
  }

  /**
   * <p>Returns all of the DataFlavors supported by this instance</p>
   *
   * @return DataFlavor[] containing the DataFlavors supported
   */
  public DataFlavor[] getTransferDataFlavors() {
    DataFlavor[] flavors = new DataFlavor[1];
    flavors[0] = _flavor;
    return flavors;
  }

  /**
   * <p>Checks to see if the structure supports the give FlavorType</p>
   * 
   * @param flavor the flavor to check
   *
   * @return boolean true if the flavor type is supported, false otherwise
   */
  public boolean isDataFlavorSupported(DataFlavor flavor) {
    boolean supported = false;
    // DataFlavor.equals compares MIME type and representation class, so any flavor built the same
    // way is accepted.
    if (flavor.equals(_flavor)) {
      supported = true;
    }
    return supported;
  }

  /**
   * <p>Returns the internal component of this structure</p>
   *
   * @param flavor the flavor to compare
   *
   * @return Object in this structure
   */
  public Object getTransferData(DataFlavor flavor) 
    throws UnsupportedFlavorException,
           IOException {
    // The flavor argument is not checked. After lostOwnership() this returns null.
    return _component;
  }

  /**
   * <p>Removes the data from this clipboard</p>
   *
   * @param clipboard the clipboard that no longer holds this data
   * @param transferable the contents that were placed on the clipboard
   */
  public void lostOwnership(Clipboard clipboard, Transferable transferable) {
    // Clears the held copy once another owner takes the clipboard.
    _component = null;
  }

  /**
   * <p>Checks to see if this instance equals another instance</p>
   *
   * @param object the instance to check
   *
   * @return boolean true if the two instances are equal, false otherwise
   */
  public boolean equals(Object object) {
    boolean result = false;
    try {
      if (object instanceof JNLPComponentSelection) {
        // An exception here, or a null held component, yields false rather than propagating.
        result = ((JNLPComponentSelection)object).getTransferData(_flavor).equals(_component);
      }
    }
    catch(Exception error) {
      error.printStackTrace();
    }
    return result;
  }
}
