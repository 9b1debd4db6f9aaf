/*
 * View contract for loading, resetting the webshop and opening a URL.
 */
package app.presenter;

public interface WebshopView {
    void loadWebshop();

    void resetWebshop();

    void openUrl(String url);
}
