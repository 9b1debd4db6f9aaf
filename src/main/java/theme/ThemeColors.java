package theme;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The colours of the shop's theme by their keys, as "#RRGGBB": "ctaButton" for calls to action,
 * "textbox" for input backgrounds, "h1", "h2" and "defaultText" for text, "overlay" for badges and
 * marks over content. The app starts with its own; the shop's configuration may replace them.
 */
public final class ThemeColors {

    private static final Map<String, String> colors = new ConcurrentHashMap<>();

    static {
        colors.put("ctaButton", "#CC0000");
        colors.put("textbox", "#F2F2F2");
        colors.put("h1", "#212121");
        colors.put("h2", "#CC0000");
        colors.put("defaultText", "#212121");
        colors.put("overlay", "#CC0000");
    }

    private ThemeColors() {
    }

    /** The colour of key; an unknown key gives black, so text on it stays readable on light ground. */
    public static String getThemeColor(String key) {
        String color = colors.get(key);
        return color != null ? color : "#000000";
    }

    /** Replaces the colours of the keys given. */
    public static void putAll(Map<String, String> themeColors) {
        colors.putAll(themeColors);
    }
}
