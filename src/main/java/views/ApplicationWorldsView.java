package views;

import com.torlera.core.models.views.ApplicationWorldDisplayItem;

import java.util.List;

/**
 * The application worlds list, as ApplicationWorldsPresenter drives it.
 */
public interface ApplicationWorldsView {

    void showLoading();

    void hideLoading();

    void showWorlds(List<ApplicationWorldDisplayItem> worlds);

    void showError(String message);

    void openWorld(ApplicationWorldDisplayItem world);
}
