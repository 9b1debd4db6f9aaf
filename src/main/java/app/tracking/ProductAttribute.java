/*
 * Product attribute kinds whose getValue returns a lower-case String, with UNKNOWN mapping to
 * unknown.
 */
package app.tracking;

public enum ProductAttribute {
    AMOUNTS("amounts"),
    DESCRIPTOR_CODE("descriptor_code"),
    UNKNOWN("unknown");

    private final String value;

    ProductAttribute(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
