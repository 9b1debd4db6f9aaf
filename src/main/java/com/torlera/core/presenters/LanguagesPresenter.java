/*
 * Lists the languages named in the configuration and switches the app language. loadLanguages
 * turns the supported-language codes into display items through the converter, sorts them by title
 * on the io scheduler and shows them on the main thread. selectLanguage stores the chosen code
 * under the locale preference, has the locale source apply it, tracks the change and then tells
 * the view.
 */
package com.torlera.core.presenters;

import common.BackgroundScheduler;
import common.LocaleSource;

import com.torlera.core.helpers.converters.LanguagesConverter;
import com.torlera.core.models.services.ConfigResponse;
import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.services.TrackingService;
import com.torlera.core.services.ConfigService;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import platform.PreferencesStore;

import io.reactivex.rxjava3.schedulers.Schedulers;

import views.LanguagesView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Presenter fuer die Sprachauswahl mit Konfiguration und Analytik-Tracking.
 */
public class LanguagesPresenter implements LanguageSelection
{
    private final ConfigService config;
    private final LanguagesConverter converter;
    private final LanguagesView errorView;
    private final LocaleSource repository;
    private final TrackingService tracker;
    private final PreferencesStore preferences;
    private final CompositeDisposable disposables;

    public LanguagesPresenter(
		    ConfigService config,
		    LanguagesConverter converter,
		    PreferencesStore preferences,
		    TrackingService tracker,
		    LanguagesView errorView,
		    LocaleSource repository)
    {
        this.config = config;
        this.converter = converter;
        this.preferences = preferences;
        this.tracker = tracker;
        this.errorView = errorView;
        this.repository = repository;
        this.disposables = new CompositeDisposable();
    }
    
    @Override
    public void start()
    {
        tracker.trackScreen("Languages");
    }
    
    @Override
    public void loadLanguages()
    {
        // A null supported-language list leaves this list empty, so the converter receives an
        // empty list rather than failing.
        List<String> languages = new ArrayList<>();
        if (config.getConfig().getSupportedLanguages() != null)
            for (ConfigResponse.SupportedLanguage supportedLanguage : config.getConfig().getSupportedLanguages())
                languages.add(supportedLanguage.getLanguage());

        // Errors only print a stack trace; showLanguages runs on success alone.
        disposables.add(Observable
			        .just(languages)
			        .map(converter)
			        .map(t -> sortByTitle(t))
			        .subscribeOn(Schedulers.io())
			        .observeOn(BackgroundScheduler.mainThread())
			        .subscribe(errorView::showLanguages, Throwable::printStackTrace));
    }
    
    @Override
    public void selectLanguage(DisplayItem selectedLanguage)
    {
    	// The item's first identifier serves as the language code that is stored and tracked.
    	String language = selectedLanguage.getIdentifier1();
        preferences.putString(
	        "preferences_app_locale",
	        language);

        repository.applyLocale();

        // Read after applyLocale has run, and passed to the tracker beside the chosen code.
        String defaultLanguage = Locale.getDefault().getLanguage();
        tracker.trackLanguageChange(language, defaultLanguage);
        
        errorView.onLanguageChanged();
    }
    
    /**
     * Sorts the given list in place and returns that same list, so the converter's output has to
     * be a mutable list, or Collections.sort throws.
     */
    private static List<DisplayItem> sortByTitle(List<DisplayItem> displayItems)
    {
		Collections.sort(displayItems, (item1, item2) -> compareByTitle(item1, item2));
		return displayItems;
    }

    /**
     * String.compareTo is case-sensitive: "Zulu" sorts before "alpha" because uppercase letters
     * have lower code points. A null title on the first item throws.
     */
    private static int compareByTitle(DisplayItem item1, DisplayItem item2)
    {
	    return item1.getTitle().compareTo(item2.getTitle());
    }
}
