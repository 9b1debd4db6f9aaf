/*
 * An unchecked exception carrying nothing beyond what RuntimeException provides.
 */
package errors;

public class LoginRequiredException extends RuntimeException {
}
