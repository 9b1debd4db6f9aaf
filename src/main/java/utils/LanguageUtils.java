package utils;

import com.torlera.core.models.services.ConfigResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for the languages of a company's config.
 */
public final class LanguageUtils {

    private LanguageUtils() {
    }

    /**
     * The codes of the supported languages, in config order; none (or no list) gives an empty list.
     */
    public static List<String> toList(List<ConfigResponse.SupportedLanguage> supportedLanguages) {
        List<String> languages = new ArrayList<>();
        if (supportedLanguages != null) {
            for (ConfigResponse.SupportedLanguage supportedLanguage : supportedLanguages) {
                languages.add(supportedLanguage.getLanguage());
            }
        }
        return languages;
    }
}
