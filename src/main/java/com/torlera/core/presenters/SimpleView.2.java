package com.torlera.core.presenters;

/**
 * Adds nothing beyond BasePresenter.
 */
public interface SimpleView extends BasePresenter {
}
