/*
 * Unchecked exception with no extra state; callers match it by class.
 */
package errors;

public class NotFoundException extends RuntimeException {
}
