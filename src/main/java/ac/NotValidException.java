/*
 * Unchecked exception whose single constructor passes its message to RuntimeException.
 */
package ac;

public class NotValidException extends RuntimeException {

    public NotValidException(String message) {
        super(message);
    }
}
