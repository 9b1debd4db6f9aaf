package fendemex;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.torlera.core.models.views.FendeMexOrderSuccessViewData;
import com.torlera.core.presenters.FendeMexOrderSuccessPresenter;

import app.presenter.OrderSuccessView;
import base.RouteFragment;

/**
 * The Scan & Go order success screen (NavigationHelper route showFendeMexDetail, the transferred
 * order's number), the view of FendeMexOrderSuccessPresenter; a plain screen of the texts it is
 * shown, see RouteFragment. Its close line ends the Scan & Go
 * checkout, which runs in the cart's own activity.
 */
public class FendeMexResultFragment extends RouteFragment implements OrderSuccessView {

    public FendeMexOrderSuccessPresenter presenter;

    public static FendeMexResultFragment newInstance(String id) {
        Bundle arguments = new Bundle();
        arguments.putString("id", id);
        return withArguments(new FendeMexResultFragment(), arguments);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.showRecommendations(requireArguments().getString("id"));
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.showInfo(requireArguments().getString("id"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    /** The order shows through the presenter's texts, not as a raw line. */
    @Override
    protected boolean showsArguments() {
        return false;
    }

    @Override
    public void showOrder(FendeMexOrderSuccessViewData order) {
        showLine(order.getTitle());
        showLine(order.getDescription());
        showLine(order.getButtonTitle(), v -> presenter.refresh());
    }

    @Override
    public void dismiss() {
        requireActivity().finish();
    }
}
