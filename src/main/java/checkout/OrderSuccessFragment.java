/*
 * Shows the result of a placed order in the checkout layout and sends the user back to the start.
 * The delivery type and e-mail travel as fragment arguments from newInstance to onViewCreated,
 * where they go to the presenter, which then calls back the view methods below to fill the rows,
 * the message, the back button and the dialogs. The presenter must be set before the view is
 * created, and it follows the fragment's start, stop and destroy.
 */
package checkout;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.torlera.core.presenters.SameDayPresenter;
import com.welsaza.android.wuerth.wuerthapp.R;
import com.welsaza.android.wuerth.common.controls.WuerthTextView;

import base.BaseFragment;
import databinding.CheckoutScreenBinding;
import viewcontracts.MainView;
import views.OrderSuccessView;

/**
 * The order success screen (NavigationHelper.showOrderSuccess), OrderSuccessPresenter's view: the thanks
 * and the message for the order's delivery type and confirmation e-mail, the survey offer, and the button
 * back to the start. The composition root sets the presenter.
 */
public class OrderSuccessFragment extends BaseFragment implements OrderSuccessView {

    /**
     * Argument keys; newInstance writes them and onViewCreated reads them, so both must use the
     * same constants.
     */
    private static final String DELIVERY_TYPE = "delivery_type";
    private static final String EMAIL = "email";

    /**
     * Kept after the view is destroyed, so a later onCreateView returns the same inflated layout
     * instead of inflating it again.
     */
    private CheckoutScreenBinding binding;
    private SameDayPresenter presenter;

    public static OrderSuccessFragment newInstance(String deliveryType, String email) {
        OrderSuccessFragment fragment = new OrderSuccessFragment();
        Bundle arguments = new Bundle();
        arguments.putString(DELIVERY_TYPE, deliveryType);
        arguments.putString(EMAIL, email);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Must be called before onViewCreated, which dereferences the presenter at once.
     */
    public void setPresenter(SameDayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (binding == null) {
            binding = CheckoutScreenBinding.inflate(inflater, container, false);
        }
        // The submit button of the shared checkout layout becomes the back-home button here.
        return bindView(binding, () -> binding.checkoutSubmit.setOnClickListener(button -> backHome()));
    }

    /**
     * Back to the start: the tab host's home tab, the order's tab back at its root (as re-selecting a tab does); a
     * full-screen host is left for the tab host below it.
     */
    private void backHome() {
        // The host must be a MainView whose layout holds the bottom bar under that id; the bar is
        // read before showHome is called.
        if (requireActivity() instanceof MainView) {
            MainView host = (MainView) requireActivity();
            AHBottomNavigation bar = requireActivity().findViewById(R.id.bottom_navigation);
            bar.setCurrentItem(bar.getCurrentItem());
            host.showHome();
        } else {
            requireActivity().finish();
        }
    }

    /** The checkout state is cleared and the message for the order shown. */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Either value is null if newInstance was given null; the data is loaded before
        // refreshView so the refresh draws the new state.
        presenter.loadSameDayData(requireArguments().getString(DELIVERY_TYPE), requireArguments().getString(EMAIL));
        presenter.refreshView();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override
    public void onStop() {
        // The presenter is stopped and destroyed before the fragment's own teardown, so it stops
        // before the view goes away.
        presenter.stop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void setLoading(boolean loading) {
        // Only the spinner changes here; the message text keeps its visibility.
        binding.checkoutProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoadingMessage(String message) {
        // Turns the spinner on and shows the text; in this fragment only clearCart hides the
        // message again.
        setLoading(true);
        binding.checkoutMessage.setText(message);
        binding.checkoutMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBackButton(String text) {
        binding.checkoutSubmit.setText(text);
        binding.checkoutSubmit.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSuccessMessage(String title, String message, String icon) {
        // Old rows are removed first, so repeated calls replace the lines instead of adding to
        // them: one line for the title, then one for the message.
        binding.checkoutRows.removeAllViews();
        for (String text : new String[]{title, message}) {
            WuerthTextView line = new WuerthTextView(requireContext());
            line.setText(text);
            binding.checkoutRows.addView(line);
        }
    }

    @Override
    public void showSurveyDialog(String title, String message, String positiveText, String laterText, String negativeText,
                                 Runnable onPositive, Runnable onLater, Runnable onNegative) {
        // Each button runs its own callback; closing the dialog with back or outside taps runs
        // none of them.
        new AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message)
                .setPositiveButton(positiveText, (dialog, which) -> onPositive.run())
                .setNeutralButton(laterText, (dialog, which) -> onLater.run())
                .setNegativeButton(negativeText, (dialog, which) -> onNegative.run()).show();
    }

    @Override
    public void openUrl(String url) {
        // With no app able to open the link, startActivity throws ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** The cart was ordered: the loading text goes, and so does the tab host's cart badge. */
    @Override
    public void clearCart() {
        binding.checkoutMessage.setVisibility(View.GONE);
        // A host that is not a MainView has no badge, so only the message is hidden.
        if (requireActivity() instanceof MainView) {
            ((MainView) requireActivity()).setCartBadge(0);
        }
    }

    @Override
    public void showCartConfirmation(String title, String message, String positiveText, String negativeText,
                                     Runnable onPositive, Runnable onNegative) {
        // Same as the survey dialog, but with two choices and no neutral button.
        new AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message)
                .setPositiveButton(positiveText, (dialog, which) -> onPositive.run())
                .setNegativeButton(negativeText, (dialog, which) -> onNegative.run()).show();
    }
}
