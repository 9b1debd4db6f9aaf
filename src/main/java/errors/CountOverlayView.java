/*
 * An unchecked exception with no fields; catching its class identifies it.
 */
package errors;

public class CountOverlayView extends RuntimeException {
}
