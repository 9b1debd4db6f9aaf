package utils;

/**
 * Gives the licence key of the barcode-scanning engine the Scan &amp; Go scanner runs on; none (null or
 * empty) means the scanner falls back to the camera view without that engine.
 */
public interface TokenProvider {

    String getToken();
}
