/*
 * Unchecked exception; its type alone is its content, with no fields.
 */
package ac;

public class CouponGeneralException extends RuntimeException {
}
