/*
 * An unchecked exception with no message, cause or fields of its own.
 */
package errors;

public class AlreadyRegisteredException extends RuntimeException {
}
