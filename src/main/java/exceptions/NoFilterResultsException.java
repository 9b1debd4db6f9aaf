/*
 * An unchecked exception with no members; callers tell it apart by class.
 */
package exceptions;

public class NoFilterResultsException extends RuntimeException {
}
