/*
 * Unchecked exception with no state of its own, recognised by type.
 */
package exceptions;

public class CostUnitException extends RuntimeException {
}
