package favorites;

import android.os.Bundle;

import com.torlera.core.models.views.FavoriteDisplayItem;
import com.torlera.core.presenters.FavoriteListView;

import java.util.ArrayList;
import java.util.List;

import app.presenter.MainView;
import base.RouteFragment;
import common.NavigationTarget;
import common.Strings;

/**
 * The user's favourites (NavigationHelper.showFavorites, the profile's favourites row), the view of
 * FavoritesPresenterImpl; a plain screen of the favourites and texts the presenter shows, see
 * RouteFragment. A favourite's tap has the presenter check the product with the shop and open its
 * page; the line below it removes it (from the list at once, put back with a message where the
 * shop refuses). The presenter is handed in before the screen is attached; each start, and each time it is shown again, loads the list again.
 */
public class FavoritesFragment extends RouteFragment implements MainView {

    private FavoriteListView presenter;
    private final List<FavoriteDisplayItem> favorites = new ArrayList<>();
    private String title;

    public static FavoritesFragment newInstance() {
        return withArguments(new FavoritesFragment(), new Bundle());
    }

    public void setPresenter(FavoriteListView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
        presenter.showScreenTitle();
    }

    /** Shown again (its tab or screen back on top): the list loads again, as on a start. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            presenter.start();
            presenter.showScreenTitle();
        }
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

    private void showFavoriteRow(FavoriteDisplayItem favorite) {
        showLine(favorite.getName(), row -> {
            setProgressVisible(true);
            presenter.showFavoriteEdit(favorite);
        });
        showLine(Strings.get("STR_Delete"), row -> {
            this.favorites.remove(favorite);
            List<FavoriteDisplayItem> rest = new ArrayList<>(this.favorites);
            clear();
            showList(rest);
            presenter.openFavorite(favorite);
        });
        favorites.add(favorite);
    }

    @Override
    public void showFavorite(FavoriteDisplayItem favorite, String message) {
        showFavoriteRow(favorite);
        showLine(message);
    }

    @Override
    public void showList(List favorites) {
        for (Object favorite : favorites) {
            showFavoriteRow((FavoriteDisplayItem) favorite);
        }
    }

    @Override
    public void showEmpty() {
        clear();
    }

    @Override
    public void showSearchResult(NavigationTarget target) {
        navigate(target);
    }

    @Override
    public void showTitle(String message) {
        showLine(message);
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        showLine(title);
    }

    @Override
    public void clear() {
        clearLines();
        showLine(title);
        favorites.clear();
    }

    @Override
    public void dismiss() {
        setProgressVisible(false);
    }

    /** The product check is over (it failed): the list is usable again. */
    @Override
    public void refresh() {
        setProgressVisible(false);
    }

    @Override
    public void showMessage(String message) {
        showLine(message);
    }
}
