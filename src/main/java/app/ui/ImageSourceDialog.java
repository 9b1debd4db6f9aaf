package app.ui;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * URL helpers.
 */
public class ImageSourceDialog {

    /**
     * The URL with one more query parameter (name and value encoded).
     */
    public static String appendParameter(String url, String name, String value) {
        return Uri.parse(url).buildUpon().appendQueryParameter(name, value).build().toString();
    }

    /**
     * The parameters of a query string ("a=1&b=2") by name, as given; a name without "=" has the
     * value "".
     */
    public static Map<String, String> parseQuery(String query) {
        Map<String, String> parameters = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return parameters;
        }
        for (String pair : query.split("&")) {
            int equals = pair.indexOf('=');
            if (equals < 0) {
                parameters.put(pair, "");
            } else {
                parameters.put(pair.substring(0, equals), pair.substring(equals + 1));
            }
        }
        return parameters;
    }

    /**
     * The value of the parameter of that name, null when the query has none.
     */
    public static String getQueryParameter(String query, String name) {
        return parseQuery(query).get(name);
    }

    /**
     * The value of the parameter of that name in any case ("returnUrl", "returnurl"), null when
     * the query has none.
     */
    public static String getQueryValue(String query, String name) {
        for (Map.Entry<String, String> parameter : parseQuery(query).entrySet()) {
            if (parameter.getKey().equalsIgnoreCase(name)) {
                return parameter.getValue();
            }
        }
        return null;
    }
}
