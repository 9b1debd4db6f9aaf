package common;

import ac.NetworkException;
import ac.TimeoutException;
import com.torlera.core.models.views.ErrorText;
import exceptions.EmptyCartException;

/**
 * Turns an error into what the user sees (message, error state texts) and what tracking records
 * (the reason).
 */
public class ErrorMapper {

    /**
     * The error's own message, or the unknown-error text when it has none; a missing connection
     * or a timeout gives the no-internet text.
     */
    public static String toMessage(Throwable error) {
        if (error instanceof NetworkException || error instanceof TimeoutException) {
            return Strings.get("login_help_no_internet_title");
        }
        if (error != null && error.getMessage() != null && !error.getMessage().isEmpty()) {
            return error.getMessage();
        }
        return Strings.get("wuerthapp_error_unknown");
    }

    /**
     * A warning with the unknown-error title and the message of toMessage; an empty cart (a
     * subscription's last position gone) is no error: its own empty text.
     */
    public static ErrorText toErrorText(Throwable error) {
        if (error instanceof EmptyCartException) {
            return new ErrorText("ecommerce_cart", Strings.get("cart_empty_header"), Strings.get("subscription_detail_empty_message"));
        }
        return new ErrorText("web_warning", Strings.get("unknown_error_title"), toMessage(error));
    }

    /**
     * The kind of error, for tracking: the name of its class.
     */
    public static String getReason(Throwable error) {
        return error != null ? error.getClass().getSimpleName() : "";
    }

    /**
     * A file name from an id: every character other than letters, digits, '.', '-' and '_' becomes '_'.
     */
    public String sanitizeFileName(String id) {
        return id.replaceAll("[^A-Za-z0-9._-]", "_");
    }
}
