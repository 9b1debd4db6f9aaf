package common;

/**
 * Gives the code the scanner screen shows as information above the camera; none (null or empty)
 * hides that information.
 */
public interface TokenProvider {

    String get();
}
