package account;

import android.os.Bundle;

import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.presenters.LanguageSelection;

import java.util.List;

import base.RouteFragment;
import views.LanguagesView;

/**
 * The company's languages (NavigationHelper.showLanguages, the settings' row), the view of
 * LanguagesPresenter: a line per language; a tapped one becomes the app's language, and the list
 * is drawn again. The presenter is handed in before the screen is created.
 */
public class LanguagesFragment extends RouteFragment implements LanguagesView {

    private LanguageSelection presenter;

    public static LanguagesFragment newInstance() {
        return new LanguagesFragment();
    }

    public void setPresenter(LanguageSelection presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.loadLanguages();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void showLanguages(List<DisplayItem> languages) {
        clearLines();
        for (DisplayItem language : languages) {
            showLine(language.getTitle(), clicked -> presenter.selectLanguage(language));
        }
    }

    @Override
    public void onLanguageChanged() {
        presenter.loadLanguages();
    }
}
