package net.cytemex.fffields;

public class FFColumnInfo
{

    /**
     * Utility method.  Very useful for using my binary predicate.
     */
    public boolean equals(Object obj)
    {
        boolean retVal = false;
        if (obj instanceof FFColumnInfo)
        {
            FFColumnInfo colInfo = (FFColumnInfo) obj;
            // A null column name on either side throws NullPointerException here.
            if ((colInfo.getColumnName().compareTo(getColumnName()) == 0) &&
                    (colInfo.getStartColumn() == getStartColumn()) &&
                    (colInfo.getEndColumn() == getEndColumn()) &&
                    (colInfo.getLength() == getLength()))
            {
                retVal = true;
            }
        }
        else if (obj instanceof String)
        {
            if (((String) obj).compareTo(getColumnName()) == 0)
            {
                retVal = true;
            }
        }
        else if (obj instanceof Number)
        {
            if (((Number) obj).intValue() == getEndColumn())
            {
                retVal = true;
            }
        }
        return retVal;
    }

    /**
     * @return my name
     */
    public String getColumnName()
    {
        return columnName_;
    }

    /**
     * Sets my name.
     * @param name the name to set.
     */
    public void setColumnName(String name)
    {
        columnName_ = name;
    }

    /**
     * @return the very first column associated with me.
     */
    public int getStartColumn()
    {
        return startColumn_;
    }

    /**
     * Set the first column number for me.
     * @param num my new first column number.
     */
    public void setStartColumn(int num)
    {
        startColumn_ = num;
    }

    /**
     * @return the end column associated with me (and the start column of the
     * next guy).
     */
    public int getEndColumn()
    {
        return endColumn_;
    }

    /**
     * Set the last column number for me.
     * @param num my new last column number.
     */
    public void setEndColumn(int num)
    {
        endColumn_ = num;
    }

    /**
     * @return the number of characters that I represent.  Note that startCol is
     * first column and endCol is one past the last column.
     */
    public int getLength()
    {
        // A start of 0 is treated as exclusive. For example, start 0 and end 10 gives 10, while
        // start 1 and end 10 also gives 10.
        if (startColumn_ == 0)
            return (endColumn_ - startColumn_);
        return (endColumn_ - startColumn_ + 1);
    }

    /**
     * @return a string representation of me.
     */
    public String toString()
    {
        return new String("(" + columnName_ + ", " + startColumn_ + ", " + endColumn_ + ", " + getLength() + ")");
    }

    public String getDescription() {
        return description_;
    }

    public void setDescription(String description) {
        description_ = description;
    }

    public String getType() {
        return type_;
    }

    public void setType(String type) {
        type_ = type;
    }

    public boolean isIgnoreField() {
        return ignoreField_;
    }

    public void setIgnoreField(boolean ignoreField) {
        ignoreField_ = ignoreField;
    }

    // Our column's name.
    private String columnName_ = null;
    private String description_ = null;
    private String type_ = null;
    /**
     * Fields default to being ignored until setIgnoreField(false) is called.
     */
    private boolean ignoreField_ = true;

    // Start and end column for my little range.
    private int startColumn_ = -1;
    private int endColumn_ = -1;

}
