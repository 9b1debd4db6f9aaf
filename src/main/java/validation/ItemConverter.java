package validation;

/**
 * The error check of a web service request: throws when a response that arrived reports a failure.
 */
public interface ItemConverter {
    void check(Object response) throws Exception;
}
