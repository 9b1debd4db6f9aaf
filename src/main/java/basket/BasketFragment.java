package basket;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.torlera.core.models.presenters.ScanMetaData;
import com.torlera.core.models.views.MultipleProductDisplayItem;
import com.torlera.core.presenters.MultipleProductView;

import java.util.List;

import base.RouteFragment;
import views.MultiScanListView;

/**
 * The basket screen (NavigationHelper route showBasket): the multi-scan list of the codes sent to
 * the cart, the view of MultiScanListPresenter. A code whose article did not go into the cart is
 * tapped to scan it again (its preview); a plain screen, see RouteFragment.
 */
public class BasketFragment extends RouteFragment implements MultiScanListView {

    public MultipleProductView presenter;
    /** The rows of the last multi-scan sent, handed in with the presenter. */
    public List<MultipleProductDisplayItem> products;
    private String errorText;

    public static BasketFragment newInstance() {
        Bundle arguments = new Bundle();
        return withArguments(new BasketFragment(), arguments);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.showProducts(products);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void showItems(List<MultipleProductDisplayItem> items) {
        clearLines();
        for (MultipleProductDisplayItem item : items) {
            String name = item.getDescription() != null ? item.getDescription() : item.getEan();
            if (item.isEnabled()) {
                showLine(name);
            } else {
                showLine(name + " " + errorText, v -> presenter.rescanItem(item));
            }
        }
    }

    @Override
    public void setErrorText(String text) {
        errorText = text;
    }

    @Override
    public void openScanner(ScanMetaData metadata, int scanCount) {
        navigation().showScanPreview(metadata, scanCount);
    }
}
