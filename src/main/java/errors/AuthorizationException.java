/*
 * Unchecked exception type with no added state; callers distinguish it by class.
 */
package errors;

public class AuthorizationException extends RuntimeException {
}
