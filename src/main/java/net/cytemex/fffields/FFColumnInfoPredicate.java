/*
 * Compares two objects of mixed kinds by one integer key each (a column info's end column, a
 * separator's column, or a number's int value), giving the strict less-than order that an ordered
 * set sorts by.
 */
package net.cytemex.fffields;

import com.objectspace.jgl.BinaryPredicate;

public class FFColumnInfoPredicate implements BinaryPredicate
{

    public boolean execute(Object lhs, Object rhs)
    {
        boolean retVal = false;
        // Stays -1 for an object of any other type, so such an object sorts before every key of
        // zero or more.
        int firstInt = -1;
        int secondInt = -1;

        if (lhs instanceof FFColumnInfo)
        {
            firstInt = ((FFColumnInfo) lhs).getEndColumn();
        }
        else if (lhs instanceof FFSeparator)
        {
            firstInt = ((FFSeparator) lhs).getColumn();
        }
        else if (lhs instanceof Number)
        {
            firstInt = ((Number) lhs).intValue();
        }

        if (rhs instanceof FFColumnInfo)
        {
            secondInt = ((FFColumnInfo) rhs).getEndColumn();
        }
        else if (rhs instanceof FFSeparator)
        {
            secondInt = ((FFSeparator) rhs).getColumn();
        }
        else if (rhs instanceof Number)
        {
            secondInt = ((Number) rhs).intValue();
        }

        // Strict less-than: equal keys return false both ways, so two column infos that both end
        // at 12 rank as equivalent.
        if (firstInt < secondInt)
        {
            retVal = true;
        }
        return retVal;
    }

    public static final long serialVersionUID = 1L;
}
