/*
 * Screen contract with a single loading toggle.
 */
package com.torlera.core.presenters;

public interface ProgressView extends BasePresenter {

    void setLoading(boolean z);
}
