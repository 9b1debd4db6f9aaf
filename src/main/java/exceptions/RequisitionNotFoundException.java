/*
 * Unchecked exception with no members of its own; identified by class.
 */
package exceptions;

public class RequisitionNotFoundException extends RuntimeException {
}
