package platform;

/**
 * Sets up Countly with the company's app key and server URL.
 */
public interface CountlyInitializer {

    void initialize(String appKey, String url);
}
