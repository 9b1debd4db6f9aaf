/*
 * Declares what the order success screen shows: loading, a back button, the success message, a
 * survey dialog and a cart confirmation, plus opening a link and clearing the cart.
 */
package views;

/**
 * The order success screen, as OrderSuccessPresenter drives it.
 */
public interface OrderSuccessView {

    void setLoading(boolean loading);

    void showLoadingMessage(String message);

    void showBackButton(String text);

    void showSuccessMessage(String title, String message, String icon);

    /**
     * The runnables pair with the button texts in order: positive, later, negative.
     */
    void showSurveyDialog(String title, String message, String positiveText, String laterText, String negativeText,
                          Runnable onPositive, Runnable onLater, Runnable onNegative);

    void openUrl(String url);

    void clearCart();

    void showCartConfirmation(String title, String message, String positiveText, String negativeText,
                              Runnable onPositive, Runnable onNegative);
}
