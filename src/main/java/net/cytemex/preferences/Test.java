package net.cytemex.preferences;

import java.util.prefs.Preferences;

/**
* Determines whether or not we get access to stored preferences.
**/
public class Test
{
  public static void main(String argv[])
   {
      try
      {
         /* Obtain the node representing package preferences. */
         Preferences rt = Preferences.userNodeForPackage(Test.class);
         
         /* Outputs the item, or "empty" if it is not yet set. */
         System.out.println(rt.get("/Test/item1", "empty"));

         // Add child nodes under the Test node
         // Set values on the package node
         rt = Preferences.userNodeForPackage(Test.class);
         Preferences node2;
         // A path starting with "/" is absolute, so this node hangs from the root of the user
         // tree, not under the package node.
         node2 = rt.node("/Test");
         node2.node("item1");
         node2.node("item2");

         // Keys containing "/" are plain keys on the package node; they are separate from the
         // nodes created above.
         rt.put("/Test/item1", "1");
         rt.put("/Test/item2", "2");
         // Writes the pending changes to the backing store now.
         rt.flush();

         System.out.println(rt.get("/Test/item1", "empty"));
         System.out.println(rt.get("/Test/item2", "empty"));
         
         // Enumerate all children nodes.            
         String[] names = node2.childrenNames();
         // Lists the child nodes made by node() above (item1 and item2), not the keys put on rt.
         for(int i = 0; i < names.length; i++)
         {
           System.out.println(names[i]);
         }         
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
   }
}
