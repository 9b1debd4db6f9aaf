package platform;

import theme.ThemeColors;

/**
 * The colours ("#RRGGBB") presenters give their rows and icons: theme colours by key, the
 * highlight of a row, and the colours of success and error.
 */
public class ColorResolver {

    private static final String SUCCESS = "#2E7D32";
    private static final String ERROR = "#CC0000";

    public String getColor(String key) {
        return ThemeColors.getThemeColor(key);
    }

    /**
     * The call-to-action colour of the theme.
     */
    public String getHighlightColor() {
        return ThemeColors.getThemeColor("ctaButton");
    }

    public String successColor() {
        return SUCCESS;
    }

    public String errorColor() {
        return ERROR;
    }
}
