package cc;

import java.util.List;

/**
 * The body of an email made of lines, one line each.
 */
public final class EmailFormatter {

    private EmailFormatter() {
    }

    public static String format(List<String> lines) {
        return String.join("\n", lines);
    }
}
