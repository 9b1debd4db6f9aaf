/*
 * Declares the content, loading and offline-dialog calls on top of BasePresenter.
 */
package com.torlera.core.presenters;

public interface ContentView2 extends BasePresenter
{
	void showContent();
	void showLoading();
	void showOfflineDialog();
}
