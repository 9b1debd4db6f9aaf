/*
 * Unchecked exception with no members of its own; identified by class.
 */
package errors;

public class NoReceiptsException extends RuntimeException {
}
