package ac;

/**
 * Several order errors at once; a() holds their messages separated by ';'.
 */
public class MultiErrorException extends RuntimeException {

    private final String messages;

    public MultiErrorException(String messages) {
        this.messages = messages;
    }

    public String a() {
        return messages;
    }
}
