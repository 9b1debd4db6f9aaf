package approvals;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;


import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.presenters.DisplayItemView2;

import java.util.List;

import base.RouteFragment;
import views.ApprovalOverviewView;

/**
 * The carts waiting for the user's approval (NavigationHelper.showApprovals), the view of
 * ApprovalOverviewPresenter: a button per cart, its title and texts as lines (see RouteFragment).
 * A tapped cart opens its approval (showApprovalDetail). The presenter is handed in before the
 * screen is created; it loads the carts on each start.
 */
public class ApprovalOverviewFragment extends RouteFragment implements ApprovalOverviewView {

    private DisplayItemView2 presenter;
    private LinearLayout carts;

    public static ApprovalOverviewFragment newInstance() {
        return new ApprovalOverviewFragment();
    }

    public void setPresenter(DisplayItemView2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        carts = new LinearLayout(requireContext());
        carts.setOrientation(LinearLayout.VERTICAL);
        showBelowLines(carts);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
    }

    /** Back on top of its tab (a decided cart's approval closed): the list loads again, as on each start. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            presenter.start();
        }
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
    public void setTitle(String title) {
        clearLines();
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
    public void showItems(List<DisplayItem> items) {
        carts.removeAllViews();
        for (DisplayItem item : items) {
            Button button = new Button(requireContext());
            button.setText(item.getTitle());
            button.setOnClickListener(clicked -> presenter.showDisplayItem(item));
            carts.addView(button);
        }
    }

    @Override
    public void showMessage(String title, String message) {
        carts.removeAllViews();
        showLine(title);
        showLine(message);
    }

    @Override
    public void showDetail(String requestId, String orderId) {
        navigation().showApprovalDetail(requestId, orderId);
    }
}
