package style;

import java.util.HashMap;
import java.util.Map;

import theme.ThemeColors;

/**
 * The look of the bottom tab bar by style key ("tabSelected", "tabNormal"): the font file in the
 * app's assets/fonts and the colours, as "#RRGGBB". The badge takes the theme's overlay colour.
 */
public final class TabStyle {

    private static final Map<String, String> fonts = new HashMap<>();
    private static final Map<String, String> colors = new HashMap<>();

    static {
        fonts.put("tabSelected", "DejaVuSans.ttf");
        fonts.put("tabNormal", "DejaVuSans.ttf");
        colors.put("tabSelected", "#CC0000");
        colors.put("tabNormal", "#757575");
    }

    private TabStyle() {
    }

    public static String getFontName(String key) {
        return fonts.get(key);
    }

    public static String getColor(String key) {
        return colors.get(key);
    }

    public static String getBadgeColor() {
        return ThemeColors.getThemeColor("overlay");
    }
}
