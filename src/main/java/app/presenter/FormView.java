/*
 * Form callbacks; validate returns whether the given input is accepted.
 */
package app.presenter;

public interface FormView {

    void showProgress();

    void showMessage(String message);

    boolean validate(String input);

    void setEnabled(boolean value);

    void clear();
}
