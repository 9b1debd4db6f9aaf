package empty;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;


import com.torlera.core.models.views.ErrorText;
import com.torlera.core.models.views.LoginManagerDisplayItem;
import com.torlera.core.presenters.LoginManagerView;

import java.util.List;

import app.presenter.ValidationView;
import base.RouteFragment;
import common.Strings;

/**
 * The stored logins, which the login screen's "saved logins" option opens (its showEmpty is the
 * route showEmptyState), the view of LoginManagerPresenter: a row per stored login, whose button
 * takes that login into the login screen and whose delete button removes it; the presenter's texts
 * as lines, see RouteFragment. The presenter is handed in before the screen is created; it lists
 * the logins then.
 */
public class EmptyStateFragment extends RouteFragment implements ValidationView {

    private LoginManagerView presenter;
    private LinearLayout logins;

    public static EmptyStateFragment newInstance() {
        Bundle arguments = new Bundle();
        return withArguments(new EmptyStateFragment(), arguments);
    }

    public void setPresenter(LoginManagerView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logins = new LinearLayout(requireContext());
        logins.setOrientation(LinearLayout.VERTICAL);
        presenter.loadLogins();
        showBelowLines(logins);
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

    /** A login reads as its user name, else its mobile number, else customer and partner number. */
    @Override
    public void showList(List items) {
        logins.removeAllViews();
        for (Object row : items) {
            LoginManagerDisplayItem login = (LoginManagerDisplayItem) row;
            LinearLayout line = new LinearLayout(requireContext());
            Button use = new Button(requireContext());
            use.setText(login.getUserName() != null ? login.getUserName()
                    : login.getMobileNumber() != null ? login.getMobileNumber() : login.getCustomerId() + " / " + login.getPartnerId());
            use.setOnClickListener(clicked -> presenter.saveLogin(login));
            Button delete = new Button(requireContext());
            delete.setText(Strings.get("STR_Delete"));
            delete.setOnClickListener(clicked -> {
                logins.removeView(line);
                presenter.removeLogin(login);
            });
            line.addView(use);
            line.addView(delete);
            logins.addView(line);
        }
    }

    @Override
    public void showError(ErrorText errorText) {
        showLine(errorText.getTitle());
        showLine(errorText.getMessage());
    }

    /** A login was chosen: back to the login screen. */
    @Override
    public void reload() {
        requireActivity().onBackPressed();
    }
}
