package com.torlera.core.helpers.converters;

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
}
