package usecases;

import common.LocaleSource;
import platform.PreferencesStore;

/**
 * Keeps the language the user chose as the app's locale (preferences_app_locale, which
 * LocaleSource applies) with its display name, and applies it at once.
 */
public class AppLanguageStore implements OverlayAnimationController {

    private final PreferencesStore preferences;
    private final LocaleSource localeSource;

    public AppLanguageStore(PreferencesStore preferences, LocaleSource localeSource) {
        this.preferences = preferences;
        this.localeSource = localeSource;
    }

    @Override
    public void setLanguage(String language, String displayName) {
        preferences.putString("preferences_app_locale", language);
        preferences.putString("preferences_app_language_name", displayName);
        localeSource.applyLocale();
    }
}
