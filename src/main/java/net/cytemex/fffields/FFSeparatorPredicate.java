package net.cytemex.fffields;

import com.objectspace.jgl.BinaryPredicate;

/**
 * This class is a predicate used by the separator list to determine
 * the sorting order of the separators.  The column is used to sort on.
 *
 * @see FFSeparator
 * @see FFSeparatorModel
 */
public class FFSeparatorPredicate implements BinaryPredicate {

    /**
     * Needed only if the predicate is serialized with the set.
     */
    public static final long serialVersionUID = 1L;

    /**
     * Executes predicate.
     *
     * @param obj1 The left side.
     * @param obj2 The right side.
     * @return True if the left side is less than the right side.
     */
    public boolean execute(Object obj1, Object obj2) {
        boolean result = false;
        // Objects that are neither a separator nor a Number count as column -1, so they sort
        // before every set column.
        int s1 = -1;
        int s2 = -1;
        if (obj1 instanceof FFSeparator) {
            s1 = ((FFSeparator)obj1).getColumn();
        } else if (obj1 instanceof Number) {
            s1 = ((Number)obj1).intValue();
        }
        if (obj2 instanceof FFSeparator) {
            s2 = ((FFSeparator)obj2).getColumn();
        } else if (obj2 instanceof Number) {
            s2 = ((Number)obj2).intValue();
        }
        // Strict less-than: two equal columns are neither less, so the set treats them as the same
        // key.
        if (s1 < s2) {
            result = true;
        }
        return result;
    }
}
