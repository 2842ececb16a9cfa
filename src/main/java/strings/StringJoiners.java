/*
 * Wraps the StringJoiner constructor in a static factory that takes a delimiter, a prefix and a
 * suffix.
 */
package strings;

import java.util.StringJoiner;

public abstract class StringJoiners {
    public static StringJoiner createStringJoiner(CharSequence delimiterSequence,
            CharSequence prefixSequence, CharSequence suffixSequence) {
        // StringJoiner throws NullPointerException if any of the three arguments is null.
        return new StringJoiner(delimiterSequence, prefixSequence, suffixSequence);
    }
}
