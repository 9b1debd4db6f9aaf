/*
 * View contract for a connection error message and a retry call.
 */
package app.presenter;

public interface ConnectionView {
    void showError(String message);
    void retry();
}
