/*
 * Click kinds for tracking, each carrying the fixed String value that getValue returns.
 */
package app.tracking;

public enum ClickSource {
    Checkbox("clicked_checkbox_mobile"),
    Button("clicked_button_mobile");

    private final String value;

    ClickSource(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

}
