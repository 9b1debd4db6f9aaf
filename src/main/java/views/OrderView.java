package views;

/**
 * The QR code login screen: the prompt to log in (icon name, title, description, button), the
 * progress and result of the login, and the way on to the login form or out.
 */
public interface OrderView {
    void showLoginPrompt(String icon, String title, String description, String buttonTitle);

    void showLoading(String message);

    void showSuccess(String message);

    void showError(String message);

    void navigateToLogin();

    void dismiss();
}
