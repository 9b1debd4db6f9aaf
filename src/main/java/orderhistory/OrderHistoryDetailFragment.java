package orderhistory;

import android.app.AlertDialog;
import android.os.Bundle;

import com.torlera.core.models.views.OrderHistoryDetailDisplayItem;
import com.torlera.core.presenters.OrderHistoryDetailView;

import java.util.List;

import base.RouteFragment;
import common.NavigationTarget;
import views.OrderHistoryDetailScreen;

/**
 * The detail of one order of the order history (NavigationHelper.showOrderHistoryDetail), the
 * view of OrderHistoryDetailPresenter; a plain screen of the order's values, its articles (a tap
 * opens the article's product page) and its tracking line (a tap opens the one tracking page, or
 * lets choose among several), see RouteFragment. The presenter is handed in before the screen is created; it
 * loads the order (its invoice number, for the customer the route names) when the screen is created.
 */
public class OrderHistoryDetailFragment extends RouteFragment implements OrderHistoryDetailScreen {

    private OrderHistoryDetailView presenter;

    public void setPresenter(OrderHistoryDetailView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.showOrderInfo(requireArguments().getString("invoice_number"), null, requireArguments().getString("company_id"));
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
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
    public void showDetail(OrderHistoryDetailDisplayItem detail) {
        showLine(detail.getOrderNumber());
        showLine(detail.getOrderDate());
        showLine(detail.getStatusText());
        showLine(detail.getTotalText());
        if (detail.getArticles() != null) {
            for (OrderHistoryDetailDisplayItem.ArticleDisplayItem article : detail.getArticles()) {
                showLine(article.getArticleNumber() + " " + article.getName() + " " + article.getAmountText(),
                        clicked -> presenter.showArticleItem(article));
            }
        }
    }

    @Override
    public void showError(String message) {
        showLine(message);
    }

    @Override
    public void showTrackingButton(String title) {
        showLine(title, clicked -> presenter.showLoading());
    }

    @Override
    public void showTrackingUnavailable(String message) {
        showLine(message);
    }

    @Override
    public void showTrackingSelection(List<OrderHistoryDetailDisplayItem.TrackingUrls> trackingUrls) {
        String[] urls = new String[trackingUrls.size()];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = trackingUrls.get(i).getTrackingUrl();
        }
        new AlertDialog.Builder(requireContext())
                .setItems(urls, (dialog, which) -> presenter.showTrackingItem(new OrderHistoryDetailDisplayItem.TrackingDisplayItem(urls[which])))
                .show();
    }

    /** Tracking pages open outside the app. */
    @Override
    public void openUrl(String url) {
        navigation().openWebPage(url, true, false, false, 0);
    }

    @Override
    public void navigateTo(NavigationTarget target) {
        navigate(target);
    }

    /** With its presenter it shows the presenter's texts, not the values it was opened with. */
    @Override
    protected boolean showsArguments() {
        return presenter == null;
    }
}
