package com.torlera.core.presenters;

/**
 * Screen callbacks for saving a document: loading state, the saved result and errors.
 */
public interface DocumentView extends BasePresenter {

    void showLoading(String message);

    void hideLoading();

    void showDocumentSaved(String content);

    void showError(String content);

    // The Scan &amp; Go summary screen's calls, by what they do.

    /** The summary of the plant's cart is listed. */
    default void loadPlant(String plant) {
        showLoading(plant);
    }

    /** The screen is shown (again). */
    default void resume(String plant) {
        showError(plant);
    }
}
