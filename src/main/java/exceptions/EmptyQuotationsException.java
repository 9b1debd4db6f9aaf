/*
 * Unchecked exception adding nothing to RuntimeException except a distinct type.
 */
package exceptions;

public class EmptyQuotationsException extends RuntimeException {
}
