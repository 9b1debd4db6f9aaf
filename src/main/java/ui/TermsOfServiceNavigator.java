package ui;

/**
 * Where the terms of service screen goes: it closes once the terms are accepted, or shows the terms page.
 */
public interface TermsOfServiceNavigator {

    void close();

    void showUrl(String url);
}
