/*
 * Wraps a Preferences node and mirrors its subtree. Setting the node builds one MyPreferenceNode
 * per child name, and each of these builds its own children the same way, plus one MyPreferenceKey
 * per key. Child nodes and keys are kept in separate vectors, so the child count and the leaf test
 * look only at child nodes. A backing store error while listing is printed and leaves the list
 * holding whatever was added before it.
 */
package net.cytemex.managepreferences;

import java.util.Enumeration;
import java.util.Vector;
import java.util.prefs.Preferences;

public class MyPreferenceNode
{
  private Preferences     _node     = null;

  private MyPreferenceNode _parent   = null;

  private Vector        _children = null;

  private Vector        _keyChildren = null;

  /** Constructor */
  public MyPreferenceNode()
  {
    _children = new Vector();
    _keyChildren = new Vector();
  }

  public Preferences  getNode()           {return _node;}
  public void         setNode(Preferences node)
  {
    _node = node;
    // The lists are never cleared, so each further setNode call appends another set of entries.
    _constructChildren();
    _constructKeyChildren();
  }

  public String       toString() {
    String _name = _node.name();
    // An empty or null name, as the root node has, is replaced with a readable label for display.
    if (_name == null || _name.equals(""))
    {
      _name = "/ (root)";
    }

    return _name;
  }

  public void               setParent(MyPreferenceNode node) {_parent = node;}
  public MyPreferenceNode    getParent()                    {return _parent;}

  public Enumeration  children()         {return _children.elements();}
  public Vector       getChildren()      {return _children;}

  public Enumeration  keyChildren()      {return _keyChildren.elements();}
  public Vector       getKeyChildren()   {return _keyChildren;}

  public boolean      getAllowsChildren() {return true;}
  public int          getChildCount()     {return _children.size();}

  /**
   * Keys don't count here, so a node that holds keys but no child nodes is a leaf.
   */
  public boolean      isLeaf() {
    boolean _isLeaf = false;

    if (_children.size() == 0)
    {
      _isLeaf = true;
    }

    return _isLeaf;
  }

  /** Builds the child nodes of this preferences node */
  private void _constructChildren()
  {
    try
    {
      Preferences node = getNode();
      String[] names = node.childrenNames();

      for (int ni=0; ni<names.length; ni++)
      {
        MyPreferenceNode child = new MyPreferenceNode();
        // The root's path is already "/", so no extra separator is added there. For example, root
        // child "com" gives "/com", and its child "foo" gives "/com/foo".
        if (node.absolutePath().compareTo("/") != 0)
          child.setNode(node.node(node.absolutePath() + "/" + names[ni]));
        else
          child.setNode(node.node(node.absolutePath() + names[ni]));

        child.setParent(this);

        _children.add(child);
      }
    }
    catch (Exception ex1)
    {
      ex1.printStackTrace();
    }
  }

  /** Builds the key entries of this preferences node */
  private void _constructKeyChildren()
  {
    try
    {
      Preferences node = getNode();
      String[] keys = node.keys();

      for (int ki=0; ki<keys.length; ki++)
      {
        MyPreferenceKey key = new MyPreferenceKey();
        key.setNode(node);
        key.setKey(keys[ki]);
        key.setParent(this);

        _keyChildren.add(key);
      }
    }
    catch (Exception ex2)
    {
      ex2.printStackTrace();
    }
  }
}
