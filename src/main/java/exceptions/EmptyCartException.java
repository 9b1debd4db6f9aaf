/*
 * An unchecked exception with no extra state, identified only by class.
 */
package exceptions;

public class EmptyCartException extends RuntimeException {
}
