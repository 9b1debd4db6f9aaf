/*
 * Unchecked exception with no message, cause or fields of its own.
 */
package ac;

public class WeekendException extends RuntimeException {
}
