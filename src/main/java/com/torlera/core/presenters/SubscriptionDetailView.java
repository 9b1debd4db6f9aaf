/*
 * Adds a load call taking an id to the BasePresenter lifecycle.
 */
package com.torlera.core.presenters;

public interface SubscriptionDetailView extends BasePresenter {
    void load(String id);
}
