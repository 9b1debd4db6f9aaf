package applicationworld;

import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.presenters.ItemSelectionView;

import java.util.List;

import app.presenter.ListSelectView;
import base.RouteFragment;

/**
 * The application overview (route showReport), the view of ApplicationOverviewPresenter: a plain
 * screen of the applications the company config names, see RouteFragment. A tapped application
 * opens its finder, the product finder (as the finders' deep links do). The presenter is handed in
 * before the screen is attached; each start lists the applications again (the presenter's dismiss).
 */
public class ReportFragment extends RouteFragment implements ListSelectView {

    private ItemSelectionView presenter;

    public void setPresenter(ItemSelectionView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
        presenter.dismiss();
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
    public void showList(List itemList) {
        clearLines();
        for (Object item : itemList) {
            showLine(((DisplayItem) item).getTitle(), row -> presenter.onItemSelected((DisplayItem) item));
        }
    }

    /** The dowel finder. */
    @Override
    public void showDowelFinder() {
        navigation().showProductSearch();
    }

    /** The glue finder. */
    @Override
    public void showGlueFinder() {
        navigation().showProductSearch();
    }

    /** The wiper finder. */
    @Override
    public void showWiperFinder() {
        navigation().showProductSearch();
    }

    /** The ear protection finder. */
    @Override
    public void showEarProtectionFinder() {
        navigation().showProductSearch();
    }
}
