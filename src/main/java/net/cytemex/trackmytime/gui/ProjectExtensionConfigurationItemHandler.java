package net.cytemex.trackmytime.gui;

import java.util.Vector;

import net.cytemex.preferences.Configuration;
import net.cytemex.preferences.IConfigurationItemHandler;
import net.cytemex.preferences.Utilities;
import net.cytemex.trackmytime.project.IProjectAddition;

/**
 * Stores and loads a Vector of IProjectAddition objects as configuration entries, recording their
 * class names.
 */
public class ProjectExtensionConfigurationItemHandler
    implements IConfigurationItemHandler, ConfigurationConstants {
  // ---------------------------
  // --- IConfigurationItemHandler Methods ---
  // ---------------------------
  /**
   * Returns <code>true</code> if the item specified by the
   * arguments is handled by this item handler.  Returns
   * <code>false</code> otherwise.  This is used to determine if
   * the correct item handler is being used to handle the type.
   *
   * @param section is the name of the containing section.
   * @param name is the name of the requested item.  Assumed to
   * be in normalized form.
   *
   * @return boolean indicating whether or not this item handler
   * knows how to handle the specified item.
   *
   * @see net.cytemex.preferences.Configuration#get(String, String)
   */
  public boolean handlesItem(String section, String name) {
    boolean retVal = false;

    // Matches on the type recorded for the item, which set() writes as the IProjectAddition class
    // name.
    if (Utilities.getType(section, name)
        .compareTo(IProjectAddition.class.getName()) == 0) {
      retVal = true;
    }

    return(retVal);
  } // end handlesItem()

  /**
   * Returns <code>true</code> if the object specified by the
   * arguments can be handled by this item handler.  Returns
   * <code>false</code> otherwise.  This is used to determine if
   * the correct item handler is being used to handle the type.
   *
   * @param value is the object to determine if it can be
   * handled by this item handler.  Should be in it's real-world
   * form.
   *
   * @return boolean indicating whether or not this item handler
   * knows how to handle the specified object.
   *
   * @see net.cytemex.preferences.Configuration#get(String, String)
   */
  public boolean handlesItem(Object value) {
    boolean retVal = false;

    if (value instanceof Vector) {
      // Check if the inner object is a
      // IProjectAddition; else, this isn't mine
      // to handle.
      Vector vec = (Vector) value;

      // An empty vector is rejected, so it is never stored through this handler.
      if ((vec.size() > 0) &&
          (vec.elementAt(0)
           instanceof IProjectAddition)) {
        // Only the first element is checked; the
        // vector is assumed to be homogeneous.
        retVal = true;
      }
    }

    return(retVal);
  } // end handlesItem()

  /**
   * Stores the value specified by the <code>value</code>
   * parameter into the location identified by the {@code
   * section}/{@code name} pair and associates it with the
   * source identified by the <code>source</code> parameter.
   *
   * <p> Note that the <code>source</code> parameter may contain
   * something like <tt>com.foo.bar:Builtin</tt> for built-in
   * defaults and something like <tt>com.foo.bar:userdefs</tt>
   * for user-based overrides.  It might also contain something
   * like <tt>com.foo.bar:/somedir/userdefs.xml</tt> for
   * user-based overrides.  This allows you to remove all
   * changes by a single source which is useful for clearing
   * user-based changes.
   *
   * <p> The actual storage is done through the
   * {@link Utilities#setValue(String,String,String,String,String)
   * Utilities.setValue()} method.
   *
   * @param section is the name of the containing section.
   * This should be in normalized section form.
   * @param name is the name of the item in section form.
   * The name is assumed to have been normalized before this
   * call is made.
   * @param value is the object to store.  This can be assumed to
   * be anything that handlesItem(Object) accepts.
   * @param source is an identifier used to associate the change
   * being requested with the module responsible for making the
   * change.
   *
   * @see net.cytemex.preferences.Configuration#set(String,String,Object,String)
   */
  public void set(String section, String name, Object value,
    String source) {
    // Only vectors are stored; anything else is ignored.
    if (value instanceof Vector) {
      // Store the container entry, then the class name of
      // each element under an indexed child name.
      Vector vec = (Vector) value;
      // Parent entry marks the type; its value "extension" is only a placeholder.
      Utilities.setValue(
          section,
          name,
          IProjectAddition.class.getName(),
          "extension",
          source);
      for (int i = 0; i < vec.size(); i++) {
        // Each element becomes child "0", "1", and so on, holding the element's class name. The
        // element's own state is not saved.
        Utilities.setValue(
            section,
            Utilities.constructName(
                name,
                Integer.toString(i)),
            String.class.getName(),
            vec.elementAt(i).getClass().getName(),
            source);
      }
    }
  } // end set()

  /**
   * Returns the value from the location specified by the
   * {@code section}/{@code name} pair.  The name is assumed
   * to have been normalized before this call is made.  Each
   * numerically named child holds a class name; an instance of
   * each such class is created and added to the returned vector.
   * Entries that can't be instantiated are skipped.
   *
   * @param section is the name of the containing section.
   * @param name is the name of the item in section form.
   * The name is assumed to have been normalized before this
   * call is made.
   *
   * @return the object.
   *
   * @see net.cytemex.preferences.Configuration#get(String,String)
   */
  public Object get(final String section,
    final String name) {
    // An item with no children gives an empty vector, never null.
    final Vector vec = new Vector(1);
    final String[] childNames =
        Utilities.getChildNames(section, name);
    for (int i = 0; i < childNames.length; i++) {
      // Now, I need to try to grab the
      // IProjectAddition and add it to the vector.
      // If successful then add.
      try {
        // Used only to throw for non-numeric child names, which skips them.
        Integer.parseInt(childNames[i]);
        // Rebuilds each element through a no-argument constructor. Results follow getChildNames
        // order, not numeric order. A null configuration value throws NullPointerException, which
        // is not caught here.
        vec.add(Class.forName(
            Configuration.instance().get(
                section, Utilities.constructName(
                    name, childNames[i])).toString())
                    .newInstance());
      }
      catch (final NumberFormatException nfExc) {
        // Not an indexed entry.  Try the next one.
        continue;
      }
      catch (final IllegalAccessException exc) {
        // Not much we can do.
        exc.printStackTrace();
        continue;
      }
      catch (final InstantiationException exc) {
        // Not much we can do.
        exc.printStackTrace();
        continue;
      }
      catch (final ClassNotFoundException exc) {
        // Not much we can do.
        exc.printStackTrace();
        continue;
      }
    }
    return(vec);
  } // end get()
} // end class declaration
