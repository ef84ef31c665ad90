package net.cytemex.trackmytime.project;

import com.objectspace.jgl.BinaryPredicate;
import com.objectspace.jgl.OrderedSet;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This data structure manages a single project and all its details.
 *
 */
public class Project {
    
    // List of all subprojects
    private OrderedSet _subProjectList = null;

    // Name of this project
    private String _name = null;

    // Default task (if subproject list is empty)
    private Task _defaultTask = null;

    // The hash code for this entry value
    private int _hashCode = 0;
    
    // Vector of additions to the project
    private Vector _additionList = null;

    /**
     * Starts with an empty name, no subprojects and a default task that holds time only until the
     * first subproject is added.
     */
    public Project() {
        _subProjectList = new OrderedSet();
        _defaultTask = new Task();
        _additionList = new Vector();
        setName("");
    }

    /**
     * The hash code is cached here, so renaming a project already held in a hashed or ordered
     * collection leaves it misplaced. A null name throws NullPointerException.
     */
    public void setName(final String name) {
        _name = name;
        _hashCode = _name.hashCode();
    }

    public String getName() {
        return _name;
    }

    /**
     * Additions are shown space-separated inside one pair of parentheses, e.g. "Web (A B)"; with
     * no additions only the name is returned.
     */
    public String toString() {
        StringBuffer retVal = new StringBuffer(_name);
        for (int i = 0; i < _additionList.size(); i++) {
            if (i == 0) {
                retVal.append(" (");
            } else {
                retVal.append(" ");
            }
            retVal.append(_additionList.elementAt(i).toString());
            if (i == (_additionList.size() - 1)) {
                retVal.append(")");
            }
        }
        return retVal.toString();
    }

    public int hashCode() {
        return _hashCode;
    }

    /**
     * A Project matches another Project of the same name, and any other object whose toString()
     * equals the name. That lets a plain String act as a lookup key, but the relation is not
     * symmetric.
     */
    public boolean equals(final Object rhs) {
        boolean retVal = false;
        if (rhs != null) {
            if (rhs instanceof Project) {
                final String projectName = ( (Project)rhs).getName();
                if (projectName != null) {
                    retVal = (projectName.compareTo(_name) == 0);
                }
            } else {
                final String rhsToString = rhs.toString();
                if (rhsToString != null) {
                    retVal = (rhsToString.compareTo(_name) == 0);
                }
            }
        }
        return retVal;
    }

    /**
     * Returns the total time spent on a particular project across all tasks.
     * @return the total time spent on a particular project across all tasks.
     */
    public long getTimeForProject() {
        long retVal = 0;
        // While there are no subprojects, all time is held by the default task. Once subprojects
        // exist, the default task's time is no longer counted.
        if (_subProjectList.size() <= 0) {  // No subprojects
            retVal = _defaultTask.getTime();
        } else {
            Enumeration iter = _subProjectList.elements();
            while (iter.hasMoreElements()) {
                Subproject subproject = (Subproject)iter.nextElement();
                retVal += subproject.getTimeForSubproject();
            }
        }
        return retVal;
    }

    /**
     * Adds a new subproject.
     * @param subproject the new subproject.
     */
    public void addSubproject(final Subproject subproject) {
        _subProjectList.add(subproject);
    }

    /**
     * Removes a subproject.
     * @param subproject the subproject to remove.
     */
    public void removeSubproject(final Subproject subproject) {
        _subProjectList.remove(subproject);
    }
    
    /**
     * Returns a subproject if it exists. Null if otherwise.
     * @param obj the object to use to find the subproject.
     * @return a subproject if it exists. Null if otherwise.
     */
    public Subproject findSubproject(final Object obj) {
        return (Subproject)_subProjectList.get(obj);
    }

    /**
     * Returns an enumeration of the subprojects.
     * @return an enumeration of the subprojects.
     */
    public Enumeration getSubprojects() {
        // The enumeration walks the set held at the time of the call; sortSubprojects replaces
        // that set, so later changes go to a new set.
        return _subProjectList.elements();
    }

    /**
     * Sort the subprojects.
     * @param binaryPredicate the sorting function.
     */
    public void sortSubprojects(final BinaryPredicate binaryPredicate) {
        // The set is rebuilt under the new ordering; entries that the predicate ranks as equal are
        // all kept.
        final OrderedSet tmpOrderSet = new OrderedSet(binaryPredicate, true);
        final Enumeration iter = _subProjectList.elements();
        while (iter.hasMoreElements()) {
            tmpOrderSet.add(iter.nextElement());
        }
        _subProjectList = tmpOrderSet;
    }

    /**
     * Sort the tasks in the subprojects.
     * @param binaryPredicate the sorting function.
     */
    public void sortTasks(final BinaryPredicate binaryPredicate) {
        final Enumeration iter = _subProjectList.elements();
        while (iter.hasMoreElements()) {
            final Subproject subproject = (Subproject)iter.nextElement();
            subproject.sortTasks(binaryPredicate);
        }
    }

    /**
     * Returns the default task if the subproject list is empty.
     * @return the default task if subproject list is empty. Null if otherwise.
     */
    public Task getDefaultTask() {
        // Returns null as soon as any subproject exists, even though the default task object is
        // kept along with any time it recorded.
        Task retVal = null;
        if (_subProjectList.size() <= 0) { // No subprojects
            retVal = _defaultTask;
        }
        return retVal;
    }

    /**
     * Adds an addition to this project.
     * @param addition the addition to add.
     */
    public void addAddition(final IProjectAddition addition) {
        // Additions are kept in insertion order and duplicates are allowed; removeAddition removes
        // only the first equal entry.
        _additionList.add(addition);
    }
    
    /**
     * Removes an addition from this project.
     * @param addition the addition to remove from this project.
     */
    public void removeAddition(final IProjectAddition addition) {
        _additionList.remove(addition);
    }
    
    /**
     * Returns an enumeration of all project additions.
     * @return an enumeration of all project additions.
     */
    public Enumeration getAdditions() {
        return _additionList.elements();
    }
}
