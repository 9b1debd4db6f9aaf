package com.torlera.core.presenters;

import com.torlera.core.models.views.DisplayItem;

/**
 * What the language screen calls on its presenter (LanguagesPresenter): list the company's
 * languages, and take the one the user picked as the app's language.
 */
public interface LanguageSelection extends BaseView {
    void loadLanguages();

    void selectLanguage(DisplayItem selectedLanguage);
}
