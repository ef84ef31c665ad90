package net.cytemex.managepreferences;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Contains the data needed for changing different types of nodes.
 * It describes what type to pull from and when pulling from a 
 * class what class to use.
 */

public class SelectPreferencesData {
    /**
     * The kind strings are compared with compareTo in PreferencesFrame, so the exact text matters.
     */
    public static final String  SYSTEM        = "System";
    public static final String  SYSTEM_CLASS  = "System Class";
    public static final String  USER          = "User";
    public static final String  USER_CLASS    = "User Class";
    private String              _kind         = null;
    private Vector              _value        = null;
    
    public SelectPreferencesData() {
        // Starts empty; only the class kinds get a value added.
        _value = new Vector();
    }
    
    /**
     * One of the final constant strings.
     */
    
    public void setKind(String kind) {
        _kind = kind;
    }
    
    public String getKind() {
        return _kind;
    }
    
    /**
     * The enumeration reflects the values added so far. For the class kinds, the first value is
     * taken as the class name.
     */
    public Enumeration getValues() {
        return _value.elements();
    }
    
    /**
     * Add the canonically expressible class name.
     */
    
    public void addValue(String value) {
        _value.add(value);
    }
}
