/*
 * Represents one key of a preferences node as a leaf entry. It keeps the node, the key name and
 * the owning MyPreferenceNode, and its child queries always report no children. MyPreferenceNode
 * creates these for each key it lists.
 */
package net.cytemex.managepreferences;

import java.util.Enumeration;
import java.util.prefs.Preferences;

import javax.swing.tree.TreeNode;

public class MyPreferenceKey
{
  /**
   * The node holding this key; when built by MyPreferenceNode it is the same Preferences object as
   * the parent's node.
   */
  private Preferences     _node     = null;

  private String          _key      = null;

  private MyPreferenceNode _parent   = null;

  /** Constructor */
  public MyPreferenceKey()
  {
  }

  public Preferences  getNode()           {return _node;}
  public void         setNode(Preferences node) {_node = node;}
  public String       getKey()            {return _key;}
  public void         setKey(String key)  {_key = key;}
  /**
   * The key name is the display text.
   */
  public String       toString()         {return _key;}

  public void               setParent(MyPreferenceNode node) {_parent = node;}
  public MyPreferenceNode    getParent()                    {return _parent;}

  /** A key is always a leaf without children */
  public Enumeration  children()         {return null;}
  public boolean      getAllowsChildren() {return false;}
  public int          getChildCount()     {return 0;}
  public TreeNode     getChildAt(int index) {return null;}
  public int          getIndex(TreeNode node) {return -1;}
  public boolean      isLeaf()           {return true;}
}
