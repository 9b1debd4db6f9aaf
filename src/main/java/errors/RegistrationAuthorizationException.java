/*
 * An unchecked exception with no fields, told apart only by type.
 */
package errors;

public class RegistrationAuthorizationException extends RuntimeException {
}
