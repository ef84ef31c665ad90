package net.cytemex.fffields;

/**
 * Model representing a column seperator.  The column is zero based.  This
 * means the first column of a text buffer is column zero.  The column
 * location is the offset from zero of the left side of this column.  This
 * is only set on manual invocation.  It does not auto-update.
 *
 * @see FFSeparatorModel
 * @see FFSeparatorPredicate
 */
public class FFSeparator {
    /**
     * -1 marks a column and location not yet set.
     */
    private int column_ = -1;
    private int columnLocation_ = -1;

    /**
     * Compares this object to a specified object.
     *
     * @param o The object to compare to.
     * @return True if equal.
     */
    @Override
    public boolean equals(Object o) {
        // A Number equals a separator with the same column, ignoring the location; the ordered set
        // compares by column only.
        boolean result = false;
        if (o instanceof FFSeparator) {
            FFSeparator sep = (FFSeparator)o;
            if (sep.getColumn()  == this.getColumn() &&
                sep.getColumnLocation() == this.getColumnLocation()) {
                result = true;
            }
        } else if (o instanceof Number) {
            Number num = (Number)o;
            // intValue() truncates, so a Double of 3.7 matches column 3.
            if (num.intValue() == this.getColumn()) {
                result = true;
            }
        }
        return result;
    }

    public int getColumn() {
        return column_;
    }

    public void setColumn(int c) {
        column_ = c;
    }

    public int getColumnLocation() {
        return columnLocation_;
    }

    public void setColumnLocation(int cl) {
        columnLocation_ = cl;
    }

    /**
     * Returns a string representation of this object.
     *
     * @return The string rep.
     */
    @Override
    public String toString() {
        // Prints as "(column, location)", e.g. "(4, 32)".
        return new String("(" + column_ + ", " + columnLocation_ + ")");
    }
}
