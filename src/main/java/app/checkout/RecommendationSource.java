package app.checkout;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import java.util.List;

/**
 * The recommendation groups of a logged-in user's dashboard. Their entries (RECOUSER,
 * RECODIVISION, RECOCUSTOM) stay in the list as groups; the recommended products are loaded when
 * the user opens a group (DashboardRecommendationsPresenter).
 */
public class RecommendationSource {

    public ObservableSource loadRecommendations(List items) {
        return Observable.just(items);
    }
}
