package fendemex;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.torlera.core.presenters.ShareView;

import app.presenter.AddressView;
import base.RouteFragment;
import common.Strings;

/**
 * Scan &amp; Go's transfer step where the store has a deactivator (NavigationHelper.showFendeMexTransfer),
 * the view of FendeMexTransferPresenter: what the deactivator does, and the line that transfers the
 * plant's order once the articles are neutralized; a transferred order opens the success screen.
 * A plain screen, see RouteFragment.
 */
public class FendeMexTransferFragment extends RouteFragment implements AddressView {

    public ShareView presenter;

    public static FendeMexTransferFragment newInstance(String plant) {
        Bundle arguments = new Bundle();
        arguments.putString("plant", plant);
        return withArguments(new FendeMexTransferFragment(), arguments);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String plant = requireArguments().getString("plant");
        presenter.showDeactivated(plant);
        showLine(Strings.get("STR_Approve"), v -> {
            presenter.trackDeactivator(plant);
            presenter.submitTransfer(plant);
        });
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

    /** The plant shows through the presenter's texts, not as a raw line. */
    @Override
    protected boolean showsArguments() {
        return false;
    }

    @Override
    public void showAddress(String title, String text) {
        showLine(title);
        showLine(text);
    }

    @Override
    public void showDialog(String title, String text) {
        showLine(title);
        showLine(text);
    }

    @Override
    public void showMessage(String text) {
        setProgressVisible(true);
    }

    @Override
    public void refresh() {
        setProgressVisible(false);
    }

    /** The order was transferred. */
    @Override
    public void showError(String orderNumber) {
        navigation().showErrorPage(orderNumber);
    }
}
