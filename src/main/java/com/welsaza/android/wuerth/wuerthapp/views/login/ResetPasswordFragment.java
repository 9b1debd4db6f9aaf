package com.welsaza.android.wuerth.wuerthapp.views.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.torlera.core.models.views.ResetPasswordDisplayItem;
import com.torlera.core.presenters.EmptyCartView;

import app.presenter.PasswordResetView;
import base.RouteFragment;

/**
 * The reset password screen, which the login screen's "forgot password" option opens (its showDone
 * is the route openDone), the view of ResetPasswordPresenter: the description as a line, fields for
 * customer and partner number (and, where the company logs in by user name, the user name after the
 * "or" text), and the button that asks the backend to send the reset e-mail; the answer as lines,
 * see RouteFragment. The presenter is handed in before the screen is created; it fills the form then.
 */
public class ResetPasswordFragment extends RouteFragment implements PasswordResetView {

    private EmptyCartView presenter;
    private LinearLayout form;
    private EditText customer;
    private EditText partner;
    private TextView or;
    private EditText userName;
    private Button reset;
    private String description;

    public static ResetPasswordFragment newInstance() {
        return withArguments(new ResetPasswordFragment(), new Bundle());
    }

    public void setPresenter(EmptyCartView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        form = new LinearLayout(requireContext());
        form.setOrientation(LinearLayout.VERTICAL);
        customer = new EditText(requireContext());
        partner = new EditText(requireContext());
        or = new TextView(requireContext());
        userName = new EditText(requireContext());
        reset = new Button(requireContext());
        for (View view : new View[]{customer, partner, or, userName, reset}) {
            form.addView(view);
        }
        or.setVisibility(View.GONE);
        userName.setVisibility(View.GONE);
        reset.setOnClickListener(clicked -> presenter.showCartDialog(customer.getText().toString(), partner.getText().toString(),
                userName.getText().toString()));
        presenter.showEmptyCart();
        showBelowLines(form);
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
    public void showResetResult(ResetPasswordDisplayItem item) {
        description = item.getDescription();
        showLine(description);
        customer.setHint(item.getCustomerHint());
        partner.setHint(item.getPartnerHint());
        or.setText(item.getOrText());
        userName.setHint(item.getUserNameHint());
        reset.setText(item.getButtonText());
    }

    /** The company logs in by user name: the user name field is offered too. */
    @Override
    public void clearResetForm() {
        or.setVisibility(View.VISIBLE);
        userName.setVisibility(View.VISIBLE);
    }

    /** The request is sent: the form goes, the progress shows. */
    @Override
    public void hideResetForm() {
        form.setVisibility(View.GONE);
        setProgressVisible(true);
    }

    @Override
    public void hideResetLoading() {
        setProgressVisible(false);
    }

    /** The e-mail is on its way: the presenter's title and message, in place of an earlier answer. */
    @Override
    public void showResetError(String title, String message) {
        showDescription();
        showLine(title);
        showLine(message);
    }

    /** The reset failed or lacked its input: the presenter's text, in place of an earlier answer, and the form to try again. */
    @Override
    public void showEmailSent(String error) {
        showDescription();
        showLine(error);
        form.setVisibility(View.VISIBLE);
    }

    /** Only the description stays of the lines shown: a new answer replaces the old one. */
    private void showDescription() {
        clearLines();
        showLine(description);
    }
}
