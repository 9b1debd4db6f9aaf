package support;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists of ids kept in one preference value, separated by ';'.
 */
public final class StringListUtils {

    private StringListUtils() {
    }

    /** The values of a ';'-separated text, in a list that may be added to; "" gives an empty list. */
    public static List<String> split(String text) {
        if (text.isEmpty()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(text.split(";")));
    }

    public static String join(List<String> values, String separator) {
        return String.join(separator, values);
    }
}
