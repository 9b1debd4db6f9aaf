/*
 * An unchecked exception adding no fields; its class is its meaning.
 */
package exceptions;

public class CouponValidationException extends RuntimeException {
}
