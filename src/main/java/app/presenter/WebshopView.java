package app.presenter;

public interface WebshopView {
    void open();

    void close();

    /**
     * Takes the URL as a plain String. Any checking of it is left to the implementation.
     */
    void loadUrl(String url);
}
