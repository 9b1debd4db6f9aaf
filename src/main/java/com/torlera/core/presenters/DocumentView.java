package com.torlera.core.presenters;

/**
 * Screen callbacks for saving a document: loading state, the saved result and errors.
 */
public interface DocumentView extends BasePresenter {

    void showLoading(String message);

    void hideLoading();

    void showDocumentSaved(String content);

    void showError(String content);
}
