/*
 * An unchecked exception with no added state, recognised only by type.
 */
package exceptions;

public class ProductNotAvailableException extends RuntimeException {
}
