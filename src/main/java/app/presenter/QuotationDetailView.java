package app.presenter;

import com.torlera.core.models.views.QuotationDetailDisplayItem;

import java.util.List;

import common.NavigationTarget;

/**
 * A quote's detail screen as its presenter drives it: the quote's positions (a selection of them
 * goes to the cart), the order template dialogs, downloads and the progress of each action.
 * refreshQuote and openUrl are the screen's menu actions (order template, download).
 */
public interface QuotationDetailView {
    void setTitle(String title);

    void showLoading();

    void hideLoading();

    void showQuoteHeader(String positionsCountText, String addQuoteText);

    void showPositionsCount(String positionsCountText);

    void setAddToCartEnabled(boolean enabled, boolean positionsSelectable);

    void showPositions(List<QuotationDetailDisplayItem.PositionItem> positions);

    void showNotification(String icon, String message);

    void showLoadingMessage(String message);

    void dismissLoading();

    void showSuccess(String message);

    void showErrorDialog(String title, String message);

    /** Seven positional Strings: title, message, name and description hints, save, cancel, the empty-name error. */
    void showOrderTemplateDialog(String title, String namePrefill, String namePlaceholder, String descriptionPlaceholder,
                                 String positiveText, String negativeText, String noNameError);

    /** An order template of the name exists: merge into it, overwrite it, or cancel. */
    void showOverwriteChoice(String title, String message, String mergeText, String overwriteText, String cancelText,
                             String quoteId, String quoteTitle);

    void saveFile(String url, String fileName);

    void navigate(NavigationTarget target);

    void refreshQuote(String quoteNo);

    void openUrl(String url, String quoteNo);

    /** The quote's document, which the screen offers to download (openUrl). */
    void showDownload(String url);
}
