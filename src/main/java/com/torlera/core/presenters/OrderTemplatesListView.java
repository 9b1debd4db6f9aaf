/*
 * View contract for a titled template list showing template or empty rows by index.
 */
package com.torlera.core.presenters;

public interface OrderTemplatesListView extends BaseView {
    void showTemplateCount(int count);
    void showTitle(String string);
    void showTemplateAt(int index);
    void showEmptyAt(int index);
}
