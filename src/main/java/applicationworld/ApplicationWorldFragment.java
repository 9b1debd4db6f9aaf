package applicationworld;

import android.os.Bundle;

import com.torlera.core.models.views.ApplicationWorldDisplayItem;
import com.torlera.core.models.views.ThemeWorldDisplayItem;
import com.torlera.core.presenters.ThemeWorldView;

import java.util.List;

import base.RouteFragment;
import common.NavigationTarget;
import views.ApplicationWorldView;

/**
 * The screen of one application world (NavigationHelper.showApplicationWorld), the view of
 * ThemeWorldPresenter; a plain screen of what the presenter shows (the world's header and
 * applications; the values it was opened with stay in its arguments), see RouteFragment. A tapped
 * application (a category of the world) opens its products through the presenter's showCategory.
 * The presenter is handed in before the screen is attached; each start loads the world's
 * applications again.
 */
public class ApplicationWorldFragment extends RouteFragment implements ApplicationWorldView {

    private ThemeWorldView presenter;

    public void setPresenter(ThemeWorldView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        super.onStart();
        clearLines();
        Bundle arguments = requireArguments();
        presenter.showApplication(new ApplicationWorldDisplayItem().setAppWorldID(arguments.getString("app_world_id"))
                .setTitle(arguments.getString("title")).setDescription(arguments.getString("description"))
                .setImageUrl(arguments.getString("image_url")));
        presenter.start();
    }

    @Override
    protected boolean showsArguments() {
        return false;
    }

    @Override
    public void onStop() {
        presenter.stop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void showHeader(String title, String description, String imageUrl) {
        showLine(title);
        showLine(description);
    }

    @Override
    public void showApplicationItems(List items) {
        for (Object item : items) {
            ApplicationWorldDisplayItem application = (ApplicationWorldDisplayItem) item;
            showLine(application.getTitle(), row -> presenter.showCategory(
                    new ThemeWorldDisplayItem.CategoryDisplayItem(application.getAppWorldID())));
        }
    }

    @Override
    public void showError(String title, String message) {
        showLine(title);
        showLine(message);
    }

    /** A category's products: its search results. */
    @Override
    public void navigate(NavigationTarget target) {
        navigation().openSearch("", target.getCatalogId(), target.getCategoryId(), target.getSourceId());
    }
}
