/*
 * An unchecked exception adding nothing to RuntimeException but its type.
 */
package errors;

public class NotAllowedException extends RuntimeException {
}
