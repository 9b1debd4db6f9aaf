/*
 * Unchecked exception type with no message or cause set here.
 */
package exceptions;

public class CreditLimitExceededException extends RuntimeException {
}
