/*
 * Answers every OrderView callback with RouteFragment's line list. Single texts become lines
 * through showLine, and lists become one line per element. The clearing calls (showEmpty, clear,
 * reload, clearCompanies, hideError, refreshLanguage) empty the lines. The loading and progress
 * calls toggle the progress indicator. dismiss and close pop the parent fragment manager's back
 * stack, and navigate defers unchanged to RouteFragment.
 */
package account;

import java.util.List;

import app.presenter.OrderView;
import base.RouteFragment;
import callbacks.LanguageSelectedListener;
import common.NavigationTarget;

/**
 * The consent screen (NavigationHelper.showConsent), which is also the view the host hands out
 * for the order dialogs (createOrderView); a plain screen of the values it is opened with and
 * the texts its presenter shows, see RouteFragment.
 */
public class ConsentFragment extends RouteFragment implements OrderView {

    @Override
    public void showOrders(List result) {
        showItems(result);
    }

    @Override
    public void showEmpty() {
        clearLines();
    }

    @Override
    public void hideProgress() {
        setProgressVisible(false);
    }

    @Override
    public void showProgress() {
        setProgressVisible(true);
    }

    /**
     * Retrying shows nothing of its own here; it only hides the progress indicator.
     */
    @Override
    public void showRetry() {
        setProgressVisible(false);
    }

    @Override
    public void clear() {
        clearLines();
    }

    @Override
    public void reload() {
        clearLines();
    }

    /**
     * Shows the three texts and then the list as lines; the callback is not invoked here, whereas
     * CompanySelectionFragment overrides this with a selectable dialog.
     */
    @Override
    public void showOrderDetails(List list, String title, String text2, String text3, LanguageSelectedListener callback) {
        showLine(title);
        showLine(text2);
        showLine(text3);
        showItems(list);
    }

    @Override
    public void showDialog(String title, String text2) {
        showLine(title);
        showLine(text2);
    }

    @Override
    public void showDetails(String title, String message) {
        showLine(title);
        showLine(message);
    }

    @Override
    public void showLoading() {
        setProgressVisible(true);
    }

    /**
     * String.valueOf turns a null element into the line "null" instead of throwing.
     */
    @Override
    public void showItems(List items) {
        for (Object item : items) {
            showLine(String.valueOf(item));
        }
    }

    @Override
    public void hideLoading() {
        setProgressVisible(false);
    }

    @Override
    public void setTitle(String title) {
        showLine(title);
    }

    @Override
    public void showMessage(String message) {
        showLine(message);
    }

    @Override
    public void navigate(NavigationTarget target) {
        super.navigate(target);
    }

    @Override
    public void showNotice(String s) {
        showLine(s);
    }

    @Override
    public void dismiss() {
        // Pops the top entry of the parent manager's back stack; close() also ends here.
        getParentFragmentManager().popBackStack();
    }

    @Override
    public void showCompanies(List items) {
        showItems(items);
    }

    @Override
    public void clearCompanies() {
        clearLines();
    }

    @Override
    public void showError(String title, String message) {
        showLine(title);
        showLine(message);
    }

    @Override
    public void hideError() {
        clearLines();
    }

    /** The texts come anew from the presenter in the new language. */
    @Override
    public void refreshLanguage() {
        clearLines();
    }

    @Override
    public void close() {
        dismiss();
    }

    @Override
    public void showWarning(String message) {
        showLine(message);
    }

    /**
     * Only the title becomes a line; both button texts are dropped.
     */
    @Override
    public void showConfirm(String title, String negativeButtonText, String positiveButtonText) {
        showLine(title);
    }

    @Override
    public void showConfirmTitle(String title) {
        showLine(title);
    }
}
