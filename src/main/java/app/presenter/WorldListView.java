/*
 * View contract for application worlds: a list, a single world display item, loading states and
 * error text.
 */
package app.presenter;

import com.torlera.core.models.views.ApplicationWorldDisplayItem;

import java.util.List;

public interface WorldListView {
    void showItems(List items);
    void showLoading();
    void hideLoading();
    void showError(String message);
    void showWorld(ApplicationWorldDisplayItem world);
}
