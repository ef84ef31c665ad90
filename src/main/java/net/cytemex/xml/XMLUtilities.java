package net.cytemex.xml;

public class XMLUtilities {

    public static String encode (String source) {
        return _cleanup(source, false);
    }

    public static String decode (String source) {
        return _cleanup(source, true);
    }

    /**
     * Replaces each of the five entities or characters in turn. Encoding does ampersand first, so
     * ampersands added by later replacements are not encoded again; decoding does it last, so a
     * decoded ampersand does not start another entity.
     */
    private static String _cleanup (String source, boolean decode) {
        String[] xmlCode = {"&amp;", "&apos;", "&quot;", "&lt;", "&gt;"};
        String[] charCode = {"&", "'", "\"", "<", ">"};
        String codeString = "";
        String replaceString = "";
        boolean foundCode = false;
        // Not reset between the five patterns, so each later search starts past where the last
        // failed search ended.
        int charIndex = -1;

        for (int i=0; i<xmlCode.length; i++) {
            if (decode) {
                codeString = xmlCode[xmlCode.length - 1 - i];
                replaceString = charCode[xmlCode.length - 1 - i];
            } else {
                codeString = charCode[i];
                replaceString = xmlCode[i];
            }
            do {
                charIndex++;
                // Starts one past the previous match; for example with "&&", after the first
                // becomes "&amp;" the next search starts inside it and still finds the second "&".
                charIndex = source.indexOf(codeString, charIndex);
                if (charIndex > -1) {
                    // found a code
                    source = source.substring(0, charIndex)+replaceString+source.substring(charIndex+codeString.length(), source.length());
                    foundCode = true;
                } else {
                    foundCode = false;
                }
            } while (foundCode);
        }

        return source;
    }

}
