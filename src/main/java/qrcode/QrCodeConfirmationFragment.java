package qrcode;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;


import com.torlera.core.presenters.OrderPresenter;

import base.RouteFragment;
import views.OrderView;

/**
 * The QR code confirmation (NavigationHelper route), which the QR login link opens with its token:
 * the view of QrLoginPresenter. It shows the values it is opened with (see RouteFragment), the
 * login prompt with its button, and the login's progress and outcome as lines. The button logs a
 * logged-in user in with the token; otherwise it leads to the login form, and the login follows
 * when the screen starts again. The presenter is handed in before the screen is created.
 */
public class QrCodeConfirmationFragment extends RouteFragment implements OrderView {

    private OrderPresenter presenter;
    private Button login;

    public static QrCodeConfirmationFragment newInstance(String qrCode, String retailerKey) {
        Bundle arguments = new Bundle();
        arguments.putString("qr_code", qrCode);
        arguments.putString("retailer_key", retailerKey);
        return withArguments(new QrCodeConfirmationFragment(), arguments);
    }

    public void setPresenter(OrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        login = new Button(requireContext());
        login.setOnClickListener(clicked -> presenter.showOrderError(requireArguments().getString("qr_code")));
        presenter.hideLoading();
        showBelowLines(login);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
        presenter.showOrder(requireArguments().getString("qr_code"));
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

    /** The prompt's title and description as lines, its button title on the button (the icon is not shown). */
    @Override
    public void showLoginPrompt(String icon, String title, String description, String buttonTitle) {
        showLine(title);
        showLine(description);
        login.setText(buttonTitle);
    }

    @Override
    public void showLoading(String message) {
        login.setVisibility(View.GONE);
        setProgressVisible(true);
        showLine(message);
    }

    @Override
    public void showSuccess(String message) {
        setProgressVisible(false);
        showLine(message);
    }

    @Override
    public void showError(String message) {
        setProgressVisible(false);
        showLine(message);
    }

    @Override
    public void navigateToLogin() {
        navigation().showLogin();
    }

    /** The activity's own back: the tab host takes the screen off its tab's stack. */
    @Override
    public void dismiss() {
        requireActivity().onBackPressed();
    }

    /** With its presenter it shows the presenter's texts, not the values it was opened with. */
    @Override
    protected boolean showsArguments() {
        return presenter == null;
    }
}
