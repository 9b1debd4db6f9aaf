package common;

/**
 * Reads the availability status of an article as the cart uses it: an article whose stock is
 * running out for good (status DISCONTINUED) can only be ordered up to the quantity still available.
 */
public final class AvailabilityText {

    public static final String DISCONTINUED = "DISCONTINUED";

    private AvailabilityText() {
    }

    /**
     * Whether the status marks a discontinued article; a missing status does not.
     */
    public static boolean fromStatus(String status) {
        return DISCONTINUED.equals(status);
    }
}
