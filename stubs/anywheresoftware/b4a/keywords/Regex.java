// Stand-in for the B4A runtime: Regex, splitting a text on a regular expression.
package anywheresoftware.b4a.keywords;

import java.util.regex.Pattern;

public class Regex {
    /** The pieces of text between matches of pattern; "A||B" on "\\|" gives "A", "", "B". */
    public static String[] Split(String pattern, String text) {
        return Pattern.compile(pattern).split(text);
    }
}
