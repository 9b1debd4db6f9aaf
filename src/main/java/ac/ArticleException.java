/*
 * Unchecked exception with only the default constructor and no fields.
 */
package ac;

public class ArticleException extends RuntimeException {
}
