/*
 * Unchecked exception with no added fields; its class alone tells it apart.
 */
package errors;

public class MissingRightException extends RuntimeException {
}
