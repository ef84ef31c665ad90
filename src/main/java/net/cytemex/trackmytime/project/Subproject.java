package net.cytemex.trackmytime.project;

import com.objectspace.jgl.BinaryPredicate;
import com.objectspace.jgl.OrderedSet;
import com.objectspace.jgl.predicates.LessCollator;

import java.util.Enumeration;

/**
 * This data structure represents single subproject and all its details: name
 * and tasks.
 * 
 */
public class Subproject {
    
    // The name of the subproject.
    private String name_ = null;

    // List of tasks
    private OrderedSet taskList_ = null;

    // Possible default task if list is empty
    private Task defaultTask_ = null;

    // Current hashcode for this subproject
    private int hashCode_ = 0;

    public Subproject() {
        // Tasks are kept in collator order by their name until sortTasks replaces the ordering.
        taskList_ = new OrderedSet(new LessCollator());
        defaultTask_ = new Task();
        setName("");
    }

    /**
     * Sets the name of this subproject.
     * @param name the name of the subproject.
     */
    public void setName(String name) {
        // The hash code is cached from the name, so renaming a subproject that is already in a set
        // breaks lookups. A null name throws.
        this.name_ = name;
        hashCode_ = this.name_.hashCode();
    }

    public String getName() {
        return name_;
    }

    /**
     * Equality compares this name with rhs.toString(), so a String key can find a subproject. Two
     * Subprojects with equal names are equal.
     */
    public boolean equals(Object rhs) {
        if (rhs != null) {
            String rhsStr = rhs.toString();
            if (rhsStr.compareTo(name_) == 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * The hashcode of this subproject. Basically the hashCode of its name.
     * @return the hashcode of this subproject' name.
     */
    public int hashCode() {
        return hashCode_;
    }

    public String toString() {
        return name_;
    }

    /**
     * The amount of time spent on this subproject.
     * @return the amount of time spent on this subproject.
     */
    public long getTimeForSubproject() {
        long retVal = 0;
        // With no tasks, time comes from the default task; once tasks exist, that task's time is
        // ignored.
        if (taskList_.size() <= 0) { // No tasks
            retVal = defaultTask_.getTime();
        } else {
            Enumeration iter = taskList_.elements();
            while (iter.hasMoreElements()) {
                Task task = (Task) iter.nextElement();
                retVal += task.getTime();
            }
        }

        return retVal;
    }

    /**
     * Adds a task to the task list.
     * @param task the task to add.
     */
    public void addTask(Task task) {
        taskList_.add(task);
    }

    /**
     * Remove a task from the task list.
     * @param task the task to remove.
     */
    public void removeTask(Task task) {
        taskList_.remove(task);
    }

    /**
     * Finds the task. I'll return null if no task found.
     * @param obj the object with which to find the task.
     * @return the task found or null
     */
    public Task findTask(Object obj) {
        return (Task) taskList_.get(obj);
    }

    /**
     * Returns an enumeration of all tasks.
     * @return an enumeration of all tasks.
     */
    public Enumeration getTasks() {
        return taskList_.elements();
    }

    /**
     * Sorts the task list with the specified predicate.
     * @param binaryPredicate the sorting function
     */
    public void sortTasks(BinaryPredicate binaryPredicate) {
        OrderedSet tmpOrderSet = new OrderedSet(binaryPredicate);
        Enumeration iter = taskList_.elements();
        while (iter.hasMoreElements()) {
            // Tasks are rebuilt under the new predicate; entries it considers equal may collapse
            // into one.
            tmpOrderSet.put(iter.nextElement());
        }
        taskList_ = tmpOrderSet;
    }

    /**
     * Returns the default task if list is empty. Null if otherwise.
     * @return the default task if list is empty. Null if otherwise.
     */
    public Task getDefaultTask() {
        Task retVal = null;
        // Returns null as soon as any task exists.
        if (taskList_.size() <= 0) { // No tasks
            retVal = defaultTask_;
        }
        return retVal;
    }
}
