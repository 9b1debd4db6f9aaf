package applicationworld;

import android.os.Bundle;

import com.torlera.core.models.views.ApplicationWorldDisplayItem;
import com.torlera.core.presenters.ApplicationWorldView;

import java.util.List;

import base.RouteFragment;
import common.Strings;
import views.ApplicationWorldsView;

/**
 * The application worlds (NavigationHelper.showApplicationWorlds, the profile's application worlds
 * row), the view of ApplicationWorldsPresenter; a plain screen of the worlds the presenter shows,
 * see RouteFragment. A world's tap opens its screen (showApplicationWorld); the last line opens the
 * application overview (showReport), the company's finders. The presenter is handed
 * in before the screen is attached; each start loads the worlds again.
 */
public class ApplicationWorldsFragment extends RouteFragment implements ApplicationWorldsView {

    private ApplicationWorldView presenter;

    public static ApplicationWorldsFragment newInstance() {
        return withArguments(new ApplicationWorldsFragment(), new Bundle());
    }

    public void setPresenter(ApplicationWorldView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
        presenter.loadAppWorlds();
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
    public void showLoading() {
        setProgressVisible(true);
    }

    @Override
    public void hideLoading() {
        setProgressVisible(false);
    }

    @Override
    public void showWorlds(List<ApplicationWorldDisplayItem> worlds) {
        clearLines();
        for (ApplicationWorldDisplayItem world : worlds) {
            showLine(world.getTitle(), row -> presenter.onAppWorldClicked(world));
        }
        showLine(Strings.get("application_overview_title"), row -> navigation().showReport());
    }

    @Override
    public void showError(String message) {
        clearLines();
        showLine(message);
    }

    @Override
    public void openWorld(ApplicationWorldDisplayItem world) {
        navigation().showApplicationWorld(world, null);
    }
}
