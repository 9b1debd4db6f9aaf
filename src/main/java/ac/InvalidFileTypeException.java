/*
 * Unchecked exception; its type alone is its content, with no fields.
 */
package ac;

public class InvalidFileTypeException extends RuntimeException {
}
