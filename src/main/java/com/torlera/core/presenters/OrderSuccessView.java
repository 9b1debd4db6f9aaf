/*
 * View contract for an order outcome screen: result, loading state, error, success and back
 * navigation.
 */
package com.torlera.core.presenters;

public interface OrderSuccessView extends BaseView {

    void showResult(boolean wasSuccessful, String message);

    void goBack();

    void showLoading();

    void hideLoading();

    void showError(String buttonText, String titleText);

    void showSuccess();
}
