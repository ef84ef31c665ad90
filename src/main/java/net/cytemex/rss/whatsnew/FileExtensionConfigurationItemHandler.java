package net.cytemex.rss.whatsnew;

import java.util.Enumeration;

import net.cytemex.preferences.IConfigurationItemHandler;
import net.cytemex.preferences.Utilities;
import net.cytemex.utility.MultiExtensionFileFilter;

/**
 * The FileExtensionConfigurationItemHandler stores and loads
 * the file extension filter in the configuration.
 *
 */
public class FileExtensionConfigurationItemHandler implements ConfigurationConstants, IConfigurationItemHandler {

    /**
     * OK, take a leap of faith and say that the only pieces of information
     * that are dealing with these topics/leaves are the leaves that contain
     * file extensions.  We'll look at just this topic to find out
     * if we can handle it.
     */
    public boolean handlesItem(String topic, String name) {
        boolean handles = false;

        // Any name under the file extension topic is claimed, whatever the leaf, so no other
        // handler can see items in that topic.
        if (topic.compareTo(FILE_EXTENSION_TOPIC) == 0) {
            handles = true;
        }

        return handles;
    }

    /**
     * Say that we can handle only MultiExtensionFileFilter
     * objects.  All of the information is stored in the one
     * object.
     */
    public boolean handlesItem(Object object) {
        boolean handles = false;

        if ((object instanceof MultiExtensionFileFilter)) {
            handles = true;
        }

        return handles;
    }

    /**
     * Set the information for the given name into the given topic.
     * The information is taken in from the file filter: the top leaf
     * holds the class name, numbered sub-leaves hold the extensions,
     * and numbered sub-leaves of the ignore name hold the directories
     * to ignore.
     */
    public void set(String topic, String name, Object object, String prompt) {
        if (object instanceof MultiExtensionFileFilter) {
            // Add the top-level information, the class of the object.
            Utilities.setValue(topic, name, object.getClass().getName(), FILE_EXTENSION, prompt);

            // Add all of the extensions
            int index;
            Enumeration extensions = ((MultiExtensionFileFilter) object).getExtensions();
            // Indexes start at zero for each list, giving children like name/0, name/1 for
            // extensions and nameignore/0 for directories.
            for (index = 0; extensions.hasMoreElements(); index++) {
                String extension = extensions.nextElement().toString();
                Utilities.setValue(topic, Utilities.constructName(name, Integer.toString(index)), String.class.getName(), extension, prompt);
            }

            // Add all of the directories to ignore
            Enumeration ignoredDirectories = ((MultiExtensionFileFilter) object).getIgnoredDirectories();
            for (index = 0; ignoredDirectories.hasMoreElements(); index++) {
                String directory = ignoredDirectories.nextElement().toString();
                Utilities.setValue(topic, Utilities.constructName(name + IGNORED_DIRECTORIES_PART, Integer.toString(index)), String.class.getName(), directory, prompt);
            }
        }
    }

    /**
     * Get the information out for this file extension configuration from
     * the Configuration.
     */
    public Object get(String topic, String name) {
        // Stays null when no numbered child has a value, so an empty configuration returns null
        // rather than an empty filter.
        MultiExtensionFileFilter filter = null;

        // The top topic/leaf is just the class name of the
        // file filter object itself.  All information about
        // this is stored in sub-topic/leaf pairs.

        // Add all leaves for the extensions
        String leaves[] = Utilities.getChildNames(topic, name);
        // Child names are only checked for being integers; their numeric order is not used, so
        // entries are added in whatever order getChildNames returns.
        for (int index = 0; index < leaves.length; index++) {
            try {
                // See if this can be parsed into an integer.
                // If so, this is one of the extensions
                // we're looking for.
                Integer.parseInt(leaves[index]);

                // Found one, now add to the filter.
                Object extension = Utilities.getValue(topic, Utilities.constructName(name, leaves[index]));
                if (extension != null) {
                    if (filter == null) {
                        // This is the first one, so it needs to
                        // be created.
                        filter = new MultiExtensionFileFilter();
                    }
                    filter.addExtension(extension.toString());
                }
            }
            catch (NumberFormatException ex) {
                // Not a numbered leaf, so skip it.
            }
        }

        // Augment all leaves for the ignored directories
        leaves = Utilities.getChildNames(topic, name + IGNORED_DIRECTORIES_PART);
        // Ignored directories alone are enough to create the filter, even if no extension was
        // found above.
        for (int index = 0; index < leaves.length; index++) {
            try {
                // See if this can be parsed into an integer.
                // If so, this is one of the directories
                // we're looking for.
                Integer.parseInt(leaves[index]);

                // Found one, now add to the filter.
                Object ignoreName = Utilities.getValue(topic, Utilities.constructName(name + IGNORED_DIRECTORIES_PART, leaves[index]));
                if (ignoreName != null) {
                    if (filter == null) {
                        // This is the first one, so it needs to
                        // be created.
                        filter = new MultiExtensionFileFilter();
                    }
                    filter.addIgnoredDirectory(ignoreName.toString());
                }
            }
            catch (NumberFormatException ex) {
                // Not a numbered leaf, so skip it.
            }
        }

        return filter;
    }
}
