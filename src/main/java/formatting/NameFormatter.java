package formatting;

/**
 * A person's name for display: salutation, first name and last name, each only where present,
 * separated by single spaces.
 */
public final class NameFormatter {

    private NameFormatter() {
    }

    public static String format(String firstName, String lastName, String salutation) {
        StringBuilder name = new StringBuilder();
        for (String part : new String[]{salutation, firstName, lastName}) {
            if (part != null && !part.trim().isEmpty()) {
                if (name.length() > 0) {
                    name.append(' ');
                }
                name.append(part.trim());
            }
        }
        return name.toString();
    }
}
