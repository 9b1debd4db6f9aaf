package account;

import android.os.Bundle;

import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.presenters.CompanySelectionBasePresenter;

import java.util.List;

import callbacks.LanguageSelectedListener;

/**
 * The company selection, which the login screen's company option opens (its setLoading(true) is
 * the route setLoadingVisible), the view of CompanySelectionPresenter: the supported companies as
 * lines, a tap on one chooses it; where the company's shop lacks the app's language, its languages
 * as lines to choose from. The presenter is handed in before the screen is created; it loads all
 * supported companies then (its settings flow: the login screen offers the option for them).
 */
public class CompanySelectionFragment extends ConsentFragment {

    private CompanySelectionBasePresenter presenter;

    public static CompanySelectionFragment newInstance() {
        return withArguments(new CompanySelectionFragment(), new Bundle());
    }

    public void setPresenter(CompanySelectionBasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.loadCompanies(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void showCompanies(List items) {
        for (Object row : items) {
            DisplayItem company = (DisplayItem) row;
            showLine(company.getTitle(), clicked -> presenter.selectCompany(company));
        }
    }

    /** The company's languages: the hint, then a line per language that chooses it (title, the company's id, is not shown). */
    @Override
    public void showOrderDetails(List list, String title, String text2, String text3, LanguageSelectedListener callback) {
        showLine(text2);
        for (Object row : list) {
            DisplayItem language = (DisplayItem) row;
            showLine(language.getTitle(), clicked -> callback.onLanguageSelected(language.getIdentifier1(), language.getTitle()));
        }
    }
}
