/*
 * View contract for showing a template and ending the loading state.
 */
package com.torlera.core.presenters;

public interface OrderTemplatesView extends BaseView {
    void showTemplate(String search);
    void hideLoading();
}
