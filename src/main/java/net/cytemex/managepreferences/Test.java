/*
 * Small command-line check of the user preference tree. It creates two child nodes under the user
 * root and flushes them to the backing store, then prints the parent, absolute path and children
 * of /net, and the parents of /net/cytemex and /net/cytemex/preferences, whenever those nodes
 * exist.
 */
package net.cytemex.managepreferences;

import java.util.prefs.Preferences;

/**
 * <p>Test driver class to look at the interplay between the user root node and
 * the net.cytemex.preferences package when manually creating nodes.</p>
 */

public class Test {
    public static void main (String[] args) {
        Preferences userRoot   = null;
        String      childrenB[] = null;
        int         L          = 0;
        
        try {
            userRoot = Preferences.userRoot();
            // node() creates a missing node, so these calls add Test and Test1 under the user root
            // if absent; flush then writes them out.
            userRoot.node("Test");
            userRoot.node("Test1");
            userRoot.flush();
            System.out.println("---");
            // Each lookup is guarded by nodeExists, because calling node() on a missing path would
            // create it and change the tree being inspected.
            if (userRoot.nodeExists("/net")) {
                System.out.println(userRoot.node("/net").parent());
                childrenB = userRoot.node("/net").childrenNames();
                System.out.println(userRoot.node("/net").absolutePath());
                for (L = 0; L < childrenB.length; L++) {
                    System.out.println(childrenB[L]);
                    // Child names are relative, so the absolute path is rebuilt by prefixing
                    // /net/.
                    if (userRoot.nodeExists("/net/" + childrenB[L])) {
                        System.out.println(userRoot.node("/net/" + childrenB[L]));
                    }
                }
            }
            System.out.println("---");
            if (userRoot.nodeExists("/net/cytemex")) {
                System.out.println(userRoot.node("/net/cytemex").parent());
            }
            System.out.println("---");
            if (userRoot.nodeExists("/net/cytemex/preferences")) {
                System.out.println(userRoot.node("/net/cytemex/preferences").parent());
            }
        } catch (Exception e) {
            // A failure such as a BackingStoreException from flush, nodeExists or childrenNames is
            // printed here and the program ends.
            e.printStackTrace();
        }
    }
}
