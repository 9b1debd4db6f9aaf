package recommendations;

import android.os.Bundle;

import com.torlera.core.models.views.Recommendation;
import com.torlera.core.presenters.OrderTemplatesListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.presenter.OrderView2;
import base.RouteFragment;
import common.NavigationTarget;
import common.Strings;

/**
 * The products recommended to the user (NavigationHelper.showRecommendations, the profile's
 * recommendations row), the view of RecommendationPresenter; a plain screen, see RouteFragment. It
 * shows the recommendations one at a time: the current one (a tap opens its product page) with the
 * lines to accept or reject it, which lead to the next. The presenter is handed in before the screen
 * is attached; each start loads the recommendations again.
 */
public class RecommendationsFragment extends RouteFragment implements OrderView2 {

    private OrderTemplatesListView presenter;
    private final List<Recommendation> remaining = new ArrayList<>();
    private final List<String> notes = new ArrayList<>();
    private String title;

    public static RecommendationsFragment newInstance() {
        return withArguments(new RecommendationsFragment(), new Bundle());
    }

    public void setPresenter(OrderTemplatesListView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
        // The contract's showTitle loads the recommendations.
        presenter.showTitle(null);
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

    // The title, the notes (coachmark, empty state, error), then the current recommendation with its two actions.
    private void render() {
        clearLines();
        showLine(title);
        for (String note : notes) {
            showLine(note);
        }
        if (!remaining.isEmpty()) {
            Recommendation current = remaining.get(0);
            showLine(current.getName() != null ? current.getName() : current.getId(), row -> presenter.showEmptyAt(0));
            showLine(Strings.get("recommendation_accept"), row -> next(true));
            showLine(Strings.get("recommendation_reject"), row -> next(false));
        }
    }

    private void next(boolean accepted) {
        remaining.remove(0);
        notes.clear();
        render();
        if (accepted) {
            presenter.showTemplateCount(0);
        } else {
            presenter.showTemplateAt(0);
        }
    }

    @Override
    public void showTitle(String title) {
        this.title = title;
        render();
    }

    @Override
    public void refreshOrders() {
        remaining.clear();
        notes.clear();
        setProgressVisible(true);
        render();
    }

    @Override
    public void showOrders(List items) {
        remaining.clear();
        remaining.addAll(items);
        render();
    }

    /** Loading is over. */
    @Override
    public void showOrderEmpty() {
        setProgressVisible(false);
    }

    /** The coachmark, shown above the first recommendation. */
    @Override
    public void showOrderDetails(String fileName, String type, String extension, String size) {
        notes.addAll(Arrays.asList(fileName, type, extension, size));
        render();
    }

    /** No recommendation is left. */
    @Override
    public void showOrderStatus(String title, String labelName) {
        notes.addAll(Arrays.asList(title, labelName));
        render();
    }

    /** The recommendations could not be loaded. */
    @Override
    public void showOrderNote(String message, String buttonText) {
        notes.addAll(Arrays.asList(message, buttonText));
        render();
    }

    @Override
    public void showOrderProduct(NavigationTarget productIntent) {
        navigate(productIntent);
    }

    @Override
    public void showMessage(String message) {
        showLine(message);
    }
}
