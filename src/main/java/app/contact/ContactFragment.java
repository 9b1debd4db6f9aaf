/*
 * A fragment that shows a contact list driven by a presenter and carries out the presenter's
 * requests as Android actions: a map search, a web page, an email draft or the dialer, plus
 * dialogs. onAttach requires the host context to implement NavigationHelper. onCreateView inflates
 * the binding once and hands setupListeners to BaseFragment's bindView. onStart starts the
 * presenter. presenter is assigned from outside by ContactFragmentInjector and must be set before
 * onStart, which calls it.
 */
package app.contact;

import navigation.NavigationHelper;
import ui.ImageSourceDialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.presenters.CostUnitView;

import com.afollestad.materialdialogs.MaterialDialog;

import app.presenter.ContactView;

import java.util.List;

import databinding.ContactBinding;

import base.BaseFragment;

public class ContactFragment extends BaseFragment implements ContactView {

    private NavigationHelper navigationHelper;

    /**
     * Package-private so ContactFragmentInjector can assign it; it is null until then.
     */
    CostUnitView presenter;

    private ContactBinding binding;

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        // Fails fast with a RuntimeException when the host is not a NavigationHelper.
        if (context instanceof NavigationHelper) {
            navigationHelper = (NavigationHelper) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement NavigationHelper");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        // The binding is inflated only on the first call; later view creations reuse the same
        // binding and its views.
        if (binding == null) {
            binding = ContactBinding.inflate(inflater, container, false);
        }

        return bindView(binding, this::setupListeners);
    }

    /**
     * Initializes the presenter, then routes list taps to onItemClick.
     */
    private void setupListeners() {
        presenter.initialize();
        binding.listView.setOnItemClickListener(this::onItemClick);
    }

    private void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        // The adapter's items are treated as DisplayItem; any other type makes this cast throw
        // ClassCastException.
        final DisplayItem item = (DisplayItem) binding.listView.getItemAtPosition(position);
        presenter.showCostUnits(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
    }

    /**
     * Ignores the message; nothing is shown.
     */
    @Override
    public void showMessage(final String emptyMessage) {
    }

    @Override
    public void setTitle(final String title) {
        binding.titlebar.setText(title);
    }

    @Override
    public void openMaps(final String address) {
        // Puts the address into the q query parameter of a maps URL and opens it with ACTION_VIEW.
        final String uri = "http://maps.google.co.in/maps?q=" + address;
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    @Override
    public void openUrl(final String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void composeEmail(final String email) {
        // ACTION_VIEW with a mailto: URI lets the system pick an app that handles email addresses.
        final Intent emailIntent = new Intent(Intent.ACTION_VIEW);
        final Uri data = Uri.parse("mailto:" + email);
        emailIntent.setData(data);
        startActivity(emailIntent);
    }

    @Override
    public void dialNumber(final String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in, without placing the call.
        final Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        dialIntent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(dialIntent);
    }

    @Override
    public void showItems(final List displayItemList) {
        // Wraps the presenter's list in an ImageSourceDialog used as the list adapter, replacing
        // any previous adapter.
        ImageSourceDialog adapter = new ImageSourceDialog(getActivity(), displayItemList);
        binding.listView.setAdapter(adapter);
    }

    @Override
    public void showErrorDialog(final String title, final String message) {
        // Error and info dialogs are built the same way: the title, the message and an OK button
        // labelled with the platform's ok string, dismissed on tap.
        new MaterialDialog.Builder(requireActivity())
                .title(title)
                .content(message)
                .positiveText(getResources().getString(android.R.string.ok))
                .autoDismiss(true)
                .build().show();
    }

    @Override
    public void showInfoDialog(final String title, final String message) {
        new MaterialDialog.Builder(requireActivity())
                .title(title)
                .content(message)
                .positiveText(getResources().getString(android.R.string.ok))
                .autoDismiss(true)
                .build().show();
    }
}
