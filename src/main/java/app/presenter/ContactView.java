/*
 * Actions the contact presenter asks of its screen: open a map, a URL, an email draft or the
 * dialer, and show items, dialogs and a title; ContactFragment implements it.
 */
package app.presenter;

import java.util.List;

public interface ContactView extends BaseView {
    void openMaps(String googleMapsUrl);

    void openUrl(String url);

    void composeEmail(String email);

    void dialNumber(String phone);

    void showItems(List items);

    void showErrorDialog(String title, String text);

    void showInfoDialog(String title, String text);

    void setTitle(String title);
}
