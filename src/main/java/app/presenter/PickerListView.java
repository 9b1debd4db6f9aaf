/*
 * View contract for a picker list whose implementer also builds PickerView instances for single or
 * multiple choice, or for a labelled selection.
 */
package app.presenter;

import java.util.List;

public interface PickerListView {
    void showEmpty();
    void hideLoading();
    /**
     * multiple selects whether the returned picker allows more than one choice.
     */
    PickerView createPicker(boolean multiple);
    void showItems(List items);
    void showLoading();
    void showContent();
    PickerView createSelectionPicker(String selection, String label, String action);
    void showError();
}
