/*
 * View contract for an order screen: title, subtitle, progress end, empty state and two message
 * kinds.
 */
package com.torlera.core.presenters;

public interface OrderViewContract
        extends BasePresenter
{
    void showTitle(String number);

    void showSubtitle(String identifier);

    void hideProgress();

    void showEmptyState();

    void showInfo(String message);

    void showNotice(String message);
}
