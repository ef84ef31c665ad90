package net.cytemex.fffields;

/**
 * Event for clicks on the text field.
 */
public class FFFieldTextEvent {
    /**
     * Event types; only the constructor sets the type, so these values hold only by convention and
     * any int is accepted.
     */
    public static final int END = 0;
    public static final int START = 1;
    public static final int MOVE = 2;
    public static final int EXITED = 3;
    public static final int ENTERED = 4;

    /**
     * The field defaults are always overwritten by the constructor, since it assigns every field.
     */
    private int type_ = START;
    private int columnNumber_ = 0;
    private int columnLocation_ = 0;
    private int clickCount_ = 0;

    /**
     * Construct an event.
     *
     * @param cn The column number clicked (zero based).
     * @param cl The location in the column of the click.
     * @param c The number of clicks.
     * @param t The event type.
     */
    public FFFieldTextEvent(int cn, int cl, int c, int t) {
        type_ = t;
        columnNumber_ = cn;
        columnLocation_ = cl;
        clickCount_ = c;
    }

    /**
     * Get the column number.
     *
     * @return Column number (zero based).
     */
    public int getColumnNumber() {
        return columnNumber_;
    }

    /**
     * Get the column location.
     *
     * @return Column location.
     */
    public int getColumnLocation() {
        return columnLocation_;
    }

    /**
     * Get the click count.
     *
     * @return How many clicks.
     */
    public int getClickCount() {
        return clickCount_;
    }

    /**
     * Returns one of END, START, MOVE, EXITED or ENTERED, if the creator passed one of them.
     */
    public int getType() {
        return type_;
    }
}
