package net.cytemex.delicious;

/**
 * Container holding a name, a link and a user object.
 *
 */
public class BookmarkContainer implements Container {

    private String name = null;
    private String link = null;
    private Container userObject = null;


    /**
     * All three fields start as null; toString needs at least a name or a link before it is
     * called.
     */
    public BookmarkContainer() {
    }

    /**
     * Method to return the name
     *
     * @return   the name
     */
    public String getName() {
        return name;
    }

    /**
     * Method to set the name
     *
     * @param value  the name
     */
    public void setName (final String value) {
        name = value;
    }

    /**
     * Method to return the link
     *
     * @return   the link
     */
    public String getLink() {
        return link;
    }

    /**
     * Method to set the link
     *
     * @param value  the link
     */
    public void setLink (final String value) {
        link = value;
     }

    /**
     * Method to return the user object
     *
     * @return   the user object
     */
    public Container getUserObject() {
     return userObject;
    }

    /**
     * Method to set the user object
     *
     * @param value  the user object
     */
    public void setUserObject (final Container value) {
        userObject = value;
    }

    /**
     * Method to return a string representation of the object
     *
     * @return   the string
     */
    public String toString() {
        String text = null;

        if (name != null) {
            text = name;
        }
        if (link != null) {
            if (text != null) {
                text += ", " + link;
            } else {
                text = link;
            }
        }

        // Throws NullPointerException when both name and link are null, since text is never
        // assigned in that case.
        return text.toString();
    }

}
