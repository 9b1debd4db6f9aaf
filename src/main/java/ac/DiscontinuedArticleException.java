/*
 * Unchecked exception with only the default constructor and no fields.
 */
package ac;

public class DiscontinuedArticleException extends RuntimeException {
}
