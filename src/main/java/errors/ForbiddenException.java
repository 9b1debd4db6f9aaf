/*
 * Unchecked exception, no state of its own, recognised only by type.
 */
package errors;

public class ForbiddenException extends RuntimeException {
}
