/*
 * Declares list-screen calls for plain, selected, grouped and filtered lists over raw lists; it
 * extends no other interface and declares stop and destroy itself.
 */
package com.torlera.core.presenters;

import java.util.List;

public interface ProductListView2 {

    void stop();

    void destroy();

    void showError(String title);

    void showList(String filter, List collection);

    void showSelection(List items, String currency, boolean isSelected);

    void showGroupedItems(String section, String header, List items);

    void showFilteredItems(String section, List filteredItems);

}
