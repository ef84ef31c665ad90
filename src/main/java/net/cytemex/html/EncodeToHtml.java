package net.cytemex.html;

/**
 * EncodeToHtml:
 * <p>Class to provide a static if you would like to use a
 * stream implementation use HtmlFilterInputStream.
 */

public class EncodeToHtml {
    /**
     * Replaces all html reserved characters with
     * readable strings
     */
    public static String stringToHtml(String input) {
        // A null input yields an empty string rather than an exception.
        StringBuffer returnVal = new StringBuffer();
        int length = (input != null) ? input.length() : 0;

        for (int i = 0; i < length; i++) {
            char c = input.charAt(i);

            switch (c) {
                case '<':
                    returnVal.append("&lt;");

                    break;

                case '>':
                    returnVal.append("&gt;");

                    break;

                case '&':
                    returnVal.append("&amp;");

                    break;

                // Single quotes are left as they are; only the four characters below are escaped.
                case '"':
                    returnVal.append("&quot;");

                    break;

                default:
                    returnVal.append(c);

                    break;
            }
        }

        return returnVal.toString();
    }
}
