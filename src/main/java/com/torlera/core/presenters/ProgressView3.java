/*
 * Screen contract for showing progress and dismissing, on top of BasePresenter.
 */
package com.torlera.core.presenters;

public interface ProgressView3 extends BasePresenter {

    void showProgress();
    void dismiss();
}
