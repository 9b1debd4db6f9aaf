package common;

/**
 * Hands a screen the code or token it shows (a scan code, a serial number prefix); null or empty
 * when there is none.
 */
public interface TokenProvider {

    String getToken();
}
