/*
 * View contract for product info: fields, notices, warnings, errors, an enabled flag, an actions
 * panel and a dialog that each carry their own Callback instances, and dismissal.
 */
package app.presenter;

public interface ProductInfoView {
    public interface Callback {
        void onAction();
    }

    void showFields(String title, String message, String value);

    void showNotice(String message);

    void showWarning(String message);

    void dismiss();

    void showError(String message);

    void setEnabled(boolean enabled);

    /**
     * Three Callback parameters share one type, so a swap still compiles; keep the order until2,
     * after2, from.
     */
    void showActions(String title, String introMessage, String startMessage, String gdprLink, String appKeyUrl, Callback callbackUntil2, Callback callbackAfter2, Callback callbackFrom);

    /**
     * Two Callbacks again, in the order intro then start.
     */
    void showDialog(String title, String message, String introUrl, String startUrl, Callback callbackIntro, Callback callbackStart);
}
