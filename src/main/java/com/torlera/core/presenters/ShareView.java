package com.torlera.core.presenters;

/**
 * Receives the text, link and subject of a share action.
 */
public interface ShareView extends BasePresenter {

    void showShareText(String shareText);

    void showShareLink(String shareLink);

    void showShareSubject(String shareSubject);
}
