package cc;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Records an error that a remote command reported, with the command it belongs to.
 */
public final class ErrorLogger {

    private static final Logger LOGGER = Logger.getLogger(ErrorLogger.class.getName());

    private ErrorLogger() {
    }

    public static void log(String command, String error) {
        LOGGER.log(Level.WARNING, "Command " + command + " failed: " + error);
    }
}
