/*
 * An unchecked exception with no members beyond those RuntimeException provides.
 */
package errors;

public class SubscriptionException extends RuntimeException {
}
