package net.cytemex.fffields;

import com.objectspace.jgl.OrderedSet;
import com.objectspace.jgl.OrderedSetIterator;

/**
 * A place to keep column information.  The seperator column is always being
 * left out of the field boundaries (I know, it's kinda messy).
 */
public class FFColumnModel
{

    // The default name to use instead of an "empty" name.
    private static final String DEFAULT_NAME_ = "---";

    /**
     * Constructor.
     */
    public FFColumnModel()
    {
        // The set is ordered by end column, so two columns can never share an end column. Adding
        // one with a duplicate end is treated as already present.
        columnList_ = new OrderedSet(new FFColumnInfoPredicate());
    }

    /**
     * Given a number, look up the column info whose end column equals the
     * given number.
     * @param number the column number we're interested in.
     */
    public FFColumnInfo findColumn(int number)
    {
        FFColumnInfo info = null;
        OrderedSetIterator iter = columnList_.begin();
        while (iter.hasMoreElements())
        {
            FFColumnInfo currInfo = (FFColumnInfo) iter.get();
            if (currInfo.getEndColumn() == number)
            {
                info = currInfo;
                break;
            }
            iter.advance();
        }
        return info;
    }

    /**
     * Given a column info object, look up the column info that has the end
     * column as the given info object's end column.
     * @param info the column info object of interest.
     */
    public FFColumnInfo findColumn(FFColumnInfo info)
    {
        return findColumn(info.getEndColumn());
    }

    /**
     * Call it quits.
     */
    public void clear()
    {
        columnList_.clear();
    }

    /**
     * This is intended for use when there's no information out there and you need
     * to add a column.  It handles previous and current columns being added on if
     * necessary.  If it needs to add a current column (say there's more than one
     * column currently defined and an ending column needs to be defined with
     * space to put the rest), the current column is given a name of "---".
     * @param endColumn the ending column number.
     */
    public FFColumnInfo addColumn(int endColumn)
    {
        // If a column already ends here, it is returned unchanged and nothing is added.
        FFColumnInfo info = findColumn(endColumn);
        if (info == null)
        {
            if (columnList_.size() > 0)
            {
                info = new FFColumnInfo();
                info.setColumnName(DEFAULT_NAME_);
                info.setEndColumn(endColumn);
                // Splits the column that spans endColumn. The new entry takes endColumn + 1 up to
                // the old end, and the old column is cut back to endColumn.
                FFColumnInfo current = findCurrentColumn_(endColumn);
                if (current != null)
                {
                    info.setStartColumn(endColumn + 1);
                    info.setEndColumn(current.getEndColumn());
                    current.setEndColumn(endColumn);
                }
                else
                {
                    // If no column spans endColumn, the new entry keeps start -1 and is added as a
                    // one-point column.
                    System.out.println("Didn't do an addColumn first, you schmuck!");
                }
                columnList_.add(info);
            }
            else
            {
                info = new FFColumnInfo();
                // The first column always starts at 1 and ends at the given column.
                info.setStartColumn(1);
                info.setEndColumn(endColumn);
                info.setColumnName(DEFAULT_NAME_);
                columnList_.add(info);
            }
        }
        return info;
    }

    /**
     * Modify the column endpoint of something to the right of something that we
     * already have.
     * @param oldColumn the old column ending location.
     * @param newColumn the new column ending location.
     */
    public void modifyColumnRight(int oldColumn, int newColumn)
    {
        FFColumnInfo oldCurrent = findCurrentColumn_(oldColumn);
        FFColumnInfo newPrevious = findPreviousColumn_(newColumn);
        FFColumnInfo newCurrent = findCurrentColumn_(newColumn);

        // If we're not in the same column, just remove instead.
        if (newCurrent != oldCurrent)
        {
            // Crossing into another column merges the old boundary away and creates a new one.
            // This throws NullPointerException when nothing spans oldColumn.
            removePreviousColumn_(findCurrentColumn_(oldColumn).getEndColumn());
            addColumn(newColumn);
        }
        else
        {
            // Adjust old column out if necessary.
            if (newPrevious != null)
            {
                // Adjust new column in if necessary.
                if (newCurrent != null)
                {
                    newCurrent.setStartColumn(newColumn + 1);
                }
                else
                {
                    System.out.println("No current column you schmuck!");
                }
                newPrevious.setEndColumn(newColumn);
            }
            else
            {
                System.out.println("No previous column you schmuck!");
            }
        }
    }

    /**
     * Modify the column endpoint of something to the left of something that we
     * already have.
     * @param oldColumn the old column ending location.
     * @param newColumn the new column ending location.
     */
    public void modifyColumnLeft(int oldColumn, int newColumn)
    {
        // The column that ends at the boundary is the one the move shortens.
        FFColumnInfo oldCurrent = findColumn(oldColumn);
        FFColumnInfo newNext = findNextColumn_(newColumn);
        FFColumnInfo newCurrent = findCurrentColumn_(newColumn);

        // If we're not in the same column, or reach its start, just remove instead.
        if (newCurrent != oldCurrent || newColumn < oldCurrent.getStartColumn())
        {
            FFColumnInfo oldNext = findCurrentColumn_(oldColumn);
            if (oldNext != null)
            {
                removePreviousColumn_(oldNext.getEndColumn());
            }
            // A boundary moved to 0 or below is dropped rather than re-added.
            if (newColumn > 0)
            {
                addColumn(newColumn);
            }
        }
        else
        {
            // Adjust old column out if necessary.
            if (newNext != null)
            {
                // Adjust new column in if necessary.
                if (newCurrent != null)
                {
                    newCurrent.setEndColumn(newColumn);
                }
                else
                {
                    System.out.println("No current column you schmuck!");
                }
                newNext.setStartColumn(newColumn + 1);
            }
            else
            {
                System.out.println("No previous column you schmuck!");
            }
        }
    }

    /**
     * Remove a line from the display.
     * @param column the column we're removing.
     */
    public FFColumnInfo removeColumn(int column)
    {
        // Removes the column that starts after the boundary and extends the column ending at that
        // boundary to cover its range.
        FFColumnInfo remove = findNextColumn_(column);
        if (remove != null)
        {
            FFColumnInfo current = findColumn(column);
            int oldEnd = remove.getEndColumn();

            columnList_.remove(remove);
            if (current != null)
            {
                current.setEndColumn(oldEnd);
            }
            else
            {
                System.out.println("Removing the first column, you schmuck!");
            }
        }
        return remove;
    }

    /**
     * Remove a line from the display.
     * @param info the column information that we're meant to remove.
     */
    public FFColumnInfo removeColumn(FFColumnInfo info)
    {
        return removeColumn(info.getEndColumn());
    }

    /**
     * Figure out who we are!
     * @return a string representation of us.
     */
    public String toString()
    {
        return columnList_.toString();
    }

    /**
     * For consecutive traversal.
     */
    public void begin()
    {
        // The traversal iterator is shared state. Adding or removing columns during a walk may
        // invalidate it.
        iter_ = null;
        iter_ = columnList_.begin();
    }

    /**
     * For consecutive traversal.
     */
    public FFColumnInfo get()
    {
        FFColumnInfo retVal = null;
        if (iter_ != null)
            retVal = (FFColumnInfo) iter_.get();
        return retVal;
    }

    /**
     * For consecutive traversal.
     */
    public boolean hasMoreElements()
    {
        boolean retVal = false;
        if (iter_ != null)
            retVal = iter_.hasMoreElements();
        return retVal;
    }

    /**
     * For consecutive traversal.
     */
    public void next()
    {
        if (iter_ != null)
            iter_.advance();
    }

    /**
     * Remove the previous line.
     * @param column the column we're removing.
     */
    private FFColumnInfo removePreviousColumn_(int column)
    {
        FFColumnInfo remove = findColumn(column);
        if (remove != null)
        {
            // Looking up by the position just before the removed column's start finds the column
            // just before it, which is then given the removed boundary.
            FFColumnInfo previous = findPreviousColumn_(remove.getStartColumn() - 1);

            columnList_.remove(remove);
            if (previous != null)
            {
                previous.setEndColumn(column);
            }
            else
            {
                System.out.println("Removing the first column, you schmuck!");
            }
        }
        return remove;
    }

    /**
     * Find the column that should be considered the current column (that is to
     * say that the column returned is the "next" column while the numebr
     * given was either the endColumn or was between the endColumn and
     * startColumn).
     * @param number the number of interest.
     */
    private FFColumnInfo findCurrentColumn_(int number)
    {
        FFColumnInfo retVal = null;
        FFColumnInfo currInfo = null;
        OrderedSetIterator iter = columnList_.begin();
        while (iter.hasMoreElements())
        {
            currInfo = (FFColumnInfo) iter.get();
            // Returns the first column ending strictly after number, so a column that ends exactly
            // at number is skipped.
            if (currInfo.getEndColumn() > number)
            {
                retVal = currInfo;
                break;
            }
            iter.advance();
        }
        return retVal;
    }

    /**
     * Find the column that should be considered the previous column (that is to
     * say that the column returned is the "previous" column and the number
     * given was Between its startColumn and endColumn).
     * @param number the number of interest.
     */
    private FFColumnInfo findPreviousColumn_(int number)
    {
        FFColumnInfo retVal = null;
        FFColumnInfo currInfo = null;
        OrderedSetIterator iter = columnList_.begin();
        while (iter.hasMoreElements())
        {
            currInfo = (FFColumnInfo) iter.get();
            if (currInfo.getEndColumn() > number)
            {
                // Steps back to the column before the first one ending after number. If that match
                // is the first column, retreating moves before the start, and what get() returns
                // there depends on JGL.
                iter.retreat();
                retVal = (FFColumnInfo) iter.get();
                break;
            }
            iter.advance();
        }
        return retVal;
    }

    /**
     * Find the column that should be considered the next column (that is to say
     * that the column returned is the "next" column and that the number given
     * is less than or equal to the endColumn of this column but larger than the
     * startColumn of this column)
     * @param number the number of interest.
     */
    private FFColumnInfo findNextColumn_(int number)
    {
        FFColumnInfo retVal = null;
        FFColumnInfo currInfo = null;
        OrderedSetIterator iter = columnList_.begin();
        while (iter.hasMoreElements())
        {
            currInfo = (FFColumnInfo) iter.get();
            // This relies on start columns increasing in the same order as end columns.
            if (currInfo.getStartColumn() > number)
            {
                retVal = currInfo;
                break;
            }
            iter.advance();
        }
        return retVal;
    }

    // We keep track of the separator characters as well as the columns
    // we're assigned with.
    private OrderedSet columnList_ = null;

    // We sometimes need to keep track of an iterator of our list.
    private OrderedSetIterator iter_ = null;
}
