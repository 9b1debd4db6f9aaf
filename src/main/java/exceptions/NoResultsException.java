/*
 * Unchecked exception type with no fields, matched by catching its class.
 */
package exceptions;

public class NoResultsException extends RuntimeException {
}
