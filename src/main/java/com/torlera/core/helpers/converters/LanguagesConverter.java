package com.torlera.core.helpers.converters;

import com.torlera.core.models.services.ConfigResponse;
import com.torlera.core.models.views.DisplayItem;

import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The locales a company supports ("de_DE", "en_US", ...) as rows to pick from: each titled with
 * the language's name in that language itself ("Deutsch", "English"), the locale as identifier1.
 */
public class LanguagesConverter implements Function<List<String>, List<DisplayItem>> {

    @Override
    public List<DisplayItem> apply(List<String> languages) {
        List<DisplayItem> items = new ArrayList<>();
        for (String language : languages) {
            Locale locale = Locale.forLanguageTag(language.replace('_', '-'));
            String name = locale.getDisplayLanguage(locale);
            items.add(new DisplayItem()
                    .setTitle(name.isEmpty() ? language : name.substring(0, 1).toUpperCase(locale) + name.substring(1))
                    .setIdentifier1(language));
        }
        return items;
    }

    /** A company's supported languages (its config's, the language check's) as the same rows. */
    public List<DisplayItem> fromSupported(List<ConfigResponse.SupportedLanguage> supported) {
        List<String> languages = new ArrayList<>();
        for (ConfigResponse.SupportedLanguage language : supported) {
            languages.add(language.getLanguage());
        }
        return apply(languages);
    }
}
