/*
 * An unchecked exception type adding no message, cause or state.
 */
package errors;

public class NoOrderTemplatesException extends RuntimeException {
}
