/*
 * View contract for a selectable list with loading, empty and info states; it also inherits
 * AccessoryView's accessory and detail calls.
 */
package app.presenter;

import java.util.List;

public interface AccessorySelectionView extends AccessoryView {
    void showItems(List items);
    void showEmpty();
    void showInfo(String title, String message, String action);
    void hideLoading();
    void showLoading();
}
