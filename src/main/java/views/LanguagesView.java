package views;

import com.torlera.core.models.views.DisplayItem;

import java.util.List;

/**
 * The language screen: the languages to pick from, and word that the app language was changed
 * (so the screen can redraw its texts).
 */
public interface LanguagesView {
    void showLanguages(List<DisplayItem> languages);

    void onLanguageChanged();
}
