/*
 * Prints each system property as "name = value", one per line, in enumeration order without
 * sorting.
 */
package net.cytemex.properties;

import java.util.Enumeration;

/** Prints the Java system properties to standard output. */
public class Properties
{
    public static void main(String[] argv)
        {
            Enumeration e = System.getProperties().propertyNames();
            for (;e.hasMoreElements();) {
                String property = (String)e.nextElement();
                String value = System.getProperty(property);
                System.out.println(property+" = "+value);
            }
        }
}
