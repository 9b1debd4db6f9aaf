package branches;

import android.os.Bundle;

import com.torlera.core.models.views.BranchDisplayItem;
import com.torlera.core.presenters.BranchSelectionPresenter;

import java.util.List;

import base.RouteFragment;
import navigation.NavigationHelper;
import views.BranchSelectionView;

/**
 * The branches that have a product, for a way of fulfilment (NavigationHelper.openBranch); a plain
 * screen, see RouteFragment, and the view of BranchSelectionPresenter:
 * each start loads the branches as lines; a tapped branch is the order's branch, and the checkout goes
 * on from its form to the order summary. The composition root sets the presenter.
 */
public class ProductBranchesFragment extends RouteFragment implements BranchSelectionView {

    private BranchSelectionPresenter presenter;

    public static ProductBranchesFragment newInstance(Branch2 fulfilment, String productNumber) {
        Bundle arguments = new Bundle();
        arguments.putString("product_number", productNumber);
        arguments.putString("fulfilment", fulfilment != null ? fulfilment.name() : null);
        return withArguments(new ProductBranchesFragment(), arguments);
    }

    public void setPresenter(BranchSelectionPresenter presenter) {
        this.presenter = presenter;
    }

    /** Opened without a way of fulfilment (from a product's page): the branches that hold the product. */
    private Branch2 fulfilment() {
        String fulfilment = requireArguments().getString("fulfilment");
        return fulfilment != null ? Branch2.valueOf(fulfilment) : Branch2.PRODUCT_DETAIL;
    }

    @Override
    public void onStart() {
        super.onStart();
        clearLines();
        String productNumber = requireArguments().getString("product_number");
        presenter.showFooter(fulfilment(), productNumber);
        presenter.downloadBranches(fulfilment(), productNumber);
    }

    @Override
    public void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    /** The product and its way of fulfilment show through the presenter's texts, not as raw lines. */
    @Override
    protected boolean showsArguments() {
        return false;
    }

    @Override
    public void showTitle(String title) {
        showLine(title);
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
    public void showProgress() {
        setProgressVisible(true);
    }

    @Override
    public void hideProgress() {
        setProgressVisible(false);
    }

    @Override
    public void showBranches(List branches) {
        for (Object row : branches) {
            BranchDisplayItem branch = (BranchDisplayItem) row;
            showLine(branch.getSubtitle() == null ? branch.getTitle() : branch.getTitle() + "  " + branch.getSubtitle(),
                    line -> presenter.showBranch(fulfilment(), branch));
        }
    }

    @Override
    public void showList(List branches) {
        showBranches(branches);
    }

    @Override
    public void clearBranches() {
        clearLines();
    }

    @Override
    public void showMessage(String message, String icon, String actionLabel) {
        showLine(message);
    }

    /** The message row (its title) already says that the location is unknown. */
    @Override
    public void showLocationError() {
    }

    /** The message row (its title) already says that the location may not be used. */
    @Override
    public void showNoPermission() {
    }

    /** The order's branch is chosen: the checkout goes on from its form to the order summary. */
    @Override
    public void finish() {
        NavigationHelper navigation = navigation();
        requireActivity().onBackPressed();
        navigation.showOrderSummary(null);
    }

    @Override
    public void close() {
        requireActivity().onBackPressed();
    }
}
