package common;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins the parts of a tracking label with a separator, "/" unless one is given (a screen path
 * "cart/checkout").
 */
public class LabelBuilder {

    private final String separator;
    private final List<String> parts = new ArrayList<>();

    public LabelBuilder() {
        this("/");
    }

    public LabelBuilder(String separator) {
        this.separator = separator;
    }

    public LabelBuilder add(String part) {
        parts.add(part);
        return this;
    }

    public LabelBuilder addAll(String... parts) {
        for (String part : parts) {
            add(part);
        }
        return this;
    }

    public String build() {
        return String.join(separator, parts);
    }
}
