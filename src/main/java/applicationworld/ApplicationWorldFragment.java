package applicationworld;

import java.util.List;

import base.RouteFragment;
import common.NavigationTarget;
import views.ApplicationWorldView;

/**
 * The screen of one application world (NavigationHelper.showApplicationWorld), the view of
 * ThemeWorldPresenter; a plain screen of the world's values and what the presenter shows, see
 * RouteFragment.
 */
public class ApplicationWorldFragment extends RouteFragment implements ApplicationWorldView {

    @Override
    public void showHeader(String title, String description, String imageUrl) {
        showLine(title);
        showLine(description);
    }

    @Override
    public void showApplicationItems(List items) {
        for (Object item : items) {
            showLine(String.valueOf(item));
        }
    }

    @Override
    public void showError(String title, String message) {
        showLine(title);
        showLine(message);
    }

    @Override
    public void navigate(NavigationTarget target) {
        super.navigate(target);
    }
}
