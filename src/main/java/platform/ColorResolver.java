package platform;

import theme.ThemeColors;

/**
 * Colours of list rows from the app's theme: a row that is done is highlighted in the theme's
 * call-to-action colour.
 */
public class ColorResolver {

    public String getHighlightColor() {
        return ThemeColors.getThemeColor("ctaButton");
    }
}
