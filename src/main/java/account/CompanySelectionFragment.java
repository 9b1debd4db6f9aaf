package account;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.presenters.CompanySelectionBasePresenter;

import java.util.List;

import callbacks.LanguageSelectedListener;
import helpers.ItemConverter;
import helpers.LanguageAdapter;

/**
 * The company selection, which the login screen's company option opens (its setLoading(true) is
 * the route setLoadingVisible), the view of CompanySelectionPresenter: the supported companies as
 * lines, a tap on one chooses it; where the company's shop lacks the app's language, its languages
 * in a dialog to choose from (its Cancel closes it); a failed load's "Try again" loads them again. The presenter is handed in before the screen is created; it loads all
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

    /** The load failed: the message's line ("Try again") loads the companies again. */
    @Override
    public void showError(String title, String message) {
        showLine(title);
        showLine(message, clicked -> presenter.reloadCompanies());
    }

    /**
     * The company's languages in a modal dialog, as the login screen shows them: the hint as its title, a row
     * per language that chooses it (title, the company's id, is not shown), and Cancel, which only closes it.
     */
    @Override
    public void showOrderDetails(List list, String title, String text2, String text3, LanguageSelectedListener callback) {
        MaterialDialog[] dialog = new MaterialDialog[1];
        dialog[0] = new MaterialDialog.Builder(requireContext())
                .title(text2)
                .negativeText(text3)
                .adapter(new LanguageAdapter(requireContext(), list, ItemConverter.create(null), row -> {
                    dialog[0].dismiss();
                    DisplayItem language = (DisplayItem) row;
                    callback.onLanguageSelected(language.getIdentifier1(), language.getTitle());
                    return kotlin.Unit.INSTANCE;
                }), new LinearLayoutManager(requireContext()))
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .build();
        dialog[0].show();
    }
}
