/*
 * Display callbacks for a picker screen: a title, messages, dialogs, a result list, dismissal and
 * navigation to a chosen search result.
 */
package app.presenter;

import common.NavigationTarget;

import java.util.List;

public interface AddressPickerView {
    void showDialog(String title, String text2);

    void showMessage(String message);

    void showItems(List<com.torlera.core.models.views.MelbeRiaResultDisplayItem> itemList);

    void dismiss();

    void showTitle(String title);

    void showSearchResult(NavigationTarget searchModel);
}
