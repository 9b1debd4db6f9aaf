/*
 * Shows a list of items and hides a progress indicator.
 */
package app.presenter;

import java.util.List;

public interface ErrorView {

    void showItems(List items);

    void hideProgress();
}
