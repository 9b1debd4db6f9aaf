/*
 * Filter list view contract built on AccessorySelectionView, so it also has the item list and
 * accessory calls. It shows one filter under a parent id with the current selection, the filter's
 * items, options and selected entries, plus progress, errors and navigation.
 */
package app.presenter;

import common.NavigationTarget;

import com.torlera.core.models.views.ModelFilterItem;

import java.util.List;

public interface FilterListView extends AccessorySelectionView {
    void showFilter(String parentId, ModelFilterItem filter, List selection);
    void showProgress();
    void showFilterItems(List items);
    void hideProgress();
    void showError(String message);
    void navigate(NavigationTarget target);
    void showOptions(List options);
    void showSelected(List selected);
}
