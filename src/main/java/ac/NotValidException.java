package ac;

public class NotValidException extends RuntimeException {
}
