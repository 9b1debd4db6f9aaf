package app.presenter;

import com.torlera.core.models.views.LoyaltyProgramScoreDisplayItem;

import java.util.List;

/**
 * The loyalty score screen: a header, the text and score rows, and a more-info button.
 */
public interface LoyaltyScoreView {
    void showHeader(String header);

    void showScoreItems(List<LoyaltyProgramScoreDisplayItem> displayItems);

    void hideProgress();

    void showMessage(String message);

    void setMoreInfoText(String moreInfo);

    void showDialog(String title, String message, String positiveText);

    void openUrl(String url);
}
