/*
 * Picks, from the configured URLs, the one whose language matches the locale stored in
 * preferences, or the system language when none is stored, and can append a source parameter.
 */
package app.checkout;

import platform.PreferencesStore;
import app.ui.ImageSourceDialog;

import com.torlera.core.models.services.ConfigResponse;
import com.torlera.core.models.usecases.GetUrlFromConfigForLanguageParams;

import java.util.Locale;

public class LocalizedUrlResolver {

    private final PreferencesStore preferences;

    public LocalizedUrlResolver(PreferencesStore preferences) {
        this.preferences = preferences;
    }

    public String resolveUrl(GetUrlFromConfigForLanguageParams params) {
        final String language = preferences.getString("preferences_app_locale", Locale.getDefault().getLanguage());
        String lang = language;
        // The first URL is the fallback when no language matches, so the URL list must not be
        // empty.
        String url = params.getUrls().get(0).getUrl();
        // Only the part before the first underscore is compared, e.g. "de_AT" becomes "de".
        if (lang.contains("_")) {
            lang = lang.split("_")[0];
        }
        // The loop does not stop at a match, so the last matching entry wins.
        for (ConfigResponse.UrlWithLanguage urlWithLanguage : params.getUrls()) {
            if (lang.equalsIgnoreCase(urlWithLanguage.getLanguage())) {
                url = urlWithLanguage.getUrl();
            }
        }
        if (params.isAppendSourceGetParameter()) {
            url = ImageSourceDialog.appendParameter(url, "source", "app");
        }
        return url;
    }
}
