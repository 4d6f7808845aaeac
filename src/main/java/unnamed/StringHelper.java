/*
 * isEmpty counts null and zero-length text as empty; isNotBlank trims first, so text made only of
 * whitespace counts as blank.
 */
package unnamed;

public class StringHelper {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    public static boolean isNotBlank(String text) {
        return text != null && text.trim().length() > 0;
    }
}
