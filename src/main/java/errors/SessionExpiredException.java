/*
 * Unchecked exception type adding no state; catch by its class to recognise it.
 */
package errors;

public class SessionExpiredException extends RuntimeException {
}
