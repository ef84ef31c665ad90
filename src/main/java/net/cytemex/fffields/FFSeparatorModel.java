package net.cytemex.fffields;

import com.objectspace.jgl.OrderedSet;
import com.objectspace.jgl.OrderedSetIterator;

/**
 * Model representing the column separators in the field panel.
 * It is used by the field panel to determine where to draw the
 * separators.
 *
 * @see FFSeparator
 * @see FFSeparatorPredicate
 */
public class FFSeparatorModel {
    private FFSeparator selectedSeparator_ = null;
    private FFSeparator originalSeparator_ = null;
    /**
     * Kept sorted by column through FFSeparatorPredicate.
     */
    private OrderedSet separatorList_ = null;
    /**
     * Shared cursor for begin, get, hasMoreElements and next; only one walk at a time is possible.
     */
    private OrderedSetIterator iter_ = null;

    /**
     * Construct a FFSeparatorModel object.
     */
    public FFSeparatorModel() {
        separatorList_ = new OrderedSet(new FFSeparatorPredicate());
    }

    /**
     * Finds and returns the separator.  It is up to the caller to
     * check for null.
     *
     * @param col The column to search for.
     * @return The separator found or null if not found.
     */
    public FFSeparator findSeparator(int col) {
        FFSeparator result = null;
        // A linear scan; it does not use the ordered lookup.
        OrderedSetIterator iter = separatorList_.begin();
        while (iter.hasMoreElements()) {
            FFSeparator test = (FFSeparator)iter.get();
            if (test.getColumn() == col) {
                result = test;
                break;
            }
            iter.advance();
        }
        return result;
    }

    /**
     * Get the separator for the specified column.  If it doesn't
     * currently exist on the model it is created on the fly.
     *
     * @param col The column to get.
     * @param loc The column location.
     * @return The column separator.
     */
    public FFSeparator getSeparator(int col, int loc) {
        FFSeparator sep = findSeparator(col);
        if (sep == null) {
            // The new separator is added to the list at once.
            sep = createSeparator_(col , loc);
        }
        return sep;
    }

    /**
     * Select the separator for the specified column.  If
     * it doesn't currently exist on the model it is created
     * on the fly.
     *
     * @param col The column.
     * @param loc The column location.
     * @return The column separator.
     */
    public FFSeparator selectSeparator(int col, int loc) {
        // An existing separator is taken out of the list while selected, so it is not drawn in
        // place until deselect puts it back; a new one stays in the list.
        FFSeparator sep = findSeparator(col);
        if (sep == null) {
            sep = createSeparator_(col , loc);
            selectedSeparator_ = sep;
            originalSeparator_ = null;
        } else {
            selectedSeparator_ = sep;
            // Holds the found separator and is cleared only by clearSelection, which deselect
            // calls.
            originalSeparator_ = sep;
            removeSeparator(col);
        }
        return sep;
    }

    /**
     * Remove the separator for the specified column.  Nothing
     * happens if it doesn't currently exist on the model.
     *
     * @param col The column.
     */
    public void removeSeparator(int col) {
        FFSeparator sep = findSeparator(col);
        if (sep != null) {
            separatorList_.remove(sep);
        }
    }

    /**
     * Deselect the currently selected separator.
     */
    public void deselectSeparator() {
        if (selectedSeparator_ != null) {
            // Removes any separator with the same column first so the selected one replaces it,
            // not adds a second.
            FFSeparator test = findSeparator(selectedSeparator_.getColumn());
            if (test != null) {
                separatorList_.remove(test);
            }
            separatorList_.add(selectedSeparator_);
        }
        // Runs even when nothing is selected, so both references end up null.
        clearSelection();
    }

    /**
     * Clears all separators.
     */
    public void clear() {
        // Leaves the selection untouched; a selected separator comes back on deselect.
        separatorList_.clear();
    }

    /**
     * Clears all selections.
     */
    public void clearSelection() {
        selectedSeparator_ = null;
        originalSeparator_ = null;
    }

    /**
     * Gets the current selected separator.
     *
     * @return The separator or null if none is selected.
     */
    public FFSeparator getSelectedSeparator() {
        return selectedSeparator_;
    }

    /**
     * Returns a string representation of this object.
     *
     * @return The string rep.
     */
    @Override
    public String toString() {
        return new String(separatorList_.toString());
    }

    /**
     * Sets up the iterator.
     */
    public void begin() {
        iter_ = null;
        // Must be called before get or next; until then get returns null and hasMoreElements
        // false.
        iter_ = separatorList_.begin();
    }

    /**
     * Gets the current element from the iterator.
     *
     * @return The element.
     */
    public FFSeparator get() {
        // Returns null if begin has not been called.
        FFSeparator result = null;
        if (iter_ != null) {
            result = (FFSeparator)iter_.get();
        }
        return result;
    }

    /**
     * Check for more elements in iterator.
     *
     * @return True if there are more elements.
     */
    public boolean hasMoreElements() {
        boolean result = false;
        if (iter_ != null) {
            result = iter_.hasMoreElements();
        }
        return result;
    }

    /**
     * Advance the iterator to the next element.
     */
    public void next() {
        if (iter_ != null) {
            iter_.advance();
        }
    }

    // Private methods ------------------------------------------------------//

    private FFSeparator createSeparator_(int col, int loc) {
        FFSeparator sep = new FFSeparator();
        sep.setColumn(col);
        sep.setColumnLocation(loc);
        separatorList_.add(sep);
        return sep;
    }
}
