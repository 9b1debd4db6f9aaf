package common;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The form in which the app sends a customer's id as the user of a recommendation request: the id's
 * characters (UTF-8) in URL-safe Base64 without padding, so the same id always gives the same text.
 */
public final class IdEncoder {

    private IdEncoder() {
    }

    public static String encode(String id) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(id.getBytes(StandardCharsets.UTF_8));
    }
}
