package checkout;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlera.core.models.views.SameDayCombinationDisplayItem;
import com.torlera.core.presenters.SameDayCombinationView;

import java.util.List;

import app.presenter.CartListView;
import base.RouteFragment;

/**
 * Same-day delivery from one of several branches (NavigationHelper.showSameDayCombinations), the view of
 * SameDayCombinationPresenterImpl: a plain screen of the branches, each with the cart's articles it holds in the
 * amount needed; the branch tapped is kept for the order, which goes on to its summary. The composition root
 * (CheckoutInjector) sets the presenter.
 */
public class SameDayFragment extends RouteFragment implements CartListView {

    private static final String ARTICLES = "articles";
    private static final String TIMEFRAME = "timeframe";

    private SameDayCombinationView presenter;

    public static SameDayFragment newInstance(String articles, String timeframe) {
        Bundle arguments = new Bundle();
        arguments.putString(ARTICLES, articles);
        arguments.putString(TIMEFRAME, timeframe);
        return withArguments(new SameDayFragment(), arguments);
    }

    public void setPresenter(SameDayCombinationView presenter) {
        this.presenter = presenter;
    }

    @Override
    protected boolean showsArguments() {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.showDescription(requireArguments().getString(ARTICLES), requireArguments().getString(TIMEFRAME));
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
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

    /** A branch was chosen: on to the order's summary. */
    @Override
    public void showLoading() {
        navigation().showOrderSummary(null);
    }

    /** The branches: name and place, and how many of the articles it holds (e.g. "1/1"). */
    @Override
    public void showList(List itemList) {
        for (Object element : itemList) {
            SameDayCombinationDisplayItem item = (SameDayCombinationDisplayItem) element;
            showLine(item.getTitle() + "  " + item.getAvailableArticles() + "/" + item.getArticles(),
                    line -> presenter.showCombination(item));
        }
    }

    @Override
    public void showTitle(String text) {
        setProgressVisible(true);
    }

    @Override
    public void hideLoading() {
        setProgressVisible(false);
    }

    @Override
    public void clear() {
        setProgressVisible(false);
        clearLines();
    }

    @Override
    public void refresh() {
        clearLines();
    }

    @Override
    public void showDialog(String title, String message) {
        new AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
