/*
 * Shows one branch's details as text lines and sends taps on its rows back to the presenter field,
 * which must be set before the screen starts. onStart clears the lines and asks the presenter to
 * load the branch by the plant number and the source kept in the fragment arguments. The presenter
 * then calls the show methods back. Those methods add lines, toggle the progress indicator, open
 * dialogs or a bottom sheet, or start activities for dialling, mail, maps, contacts, calendar and
 * app settings. onStop and onDestroy pass stop and destroy on to the presenter. Several cart and
 * article callbacks only print their texts as lines.
 */
package branches;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.provider.Settings;

import com.torlera.core.models.database.Branch;
import com.torlera.core.models.presenters.FendeMexCartErrorType;
import com.torlera.core.models.views.AmountPickerDisplayItem;
import com.torlera.core.models.views.BranchDetailDisplayItem;
import com.torlera.core.models.views.BranchEventItem;
import com.torlera.core.models.views.CartDisplayItem;
import com.torlera.core.models.views.ErrorText;
import com.torlera.core.presenters.BranchDetailView;
import com.torlera.core.presenters.OnboardingFlow;

import java.util.List;

import app.presenter.NavigationHelper;
import base.RouteFragment;
import bottomsheets.AmountBottomSheet;
import common.AmountCallback;

/**
 * The branch detail screen (NavigationHelper route), the view of BranchDetailPresenter; a plain
 * screen of the branch's details and texts the presenter shows
 * (see RouteFragment); a quick action or button is run by the presenter when tapped. Phone, mail,
 * map and calendar leave the app through their intents.
 */
public class BranchDetailFragment extends RouteFragment implements NavigationHelper {

    /** Set by the composition root before the screen is attached. */
    public BranchDetailView presenter;

    /**
     * Copies the branch's plain fields into the arguments, which the fragment keeps across
     * recreation. In this class only plant is read back (branchNr, openFendeMex), and retailer_key
     * is read by listId.
     */
    public static BranchDetailFragment newInstance(Branch branch, String retailerKey) {
        Bundle arguments = new Bundle();
        arguments.putString("plant", branch.getPlant());
        arguments.putString("branch", branch.getBranch());
        arguments.putString("address", branch.getAddress());
        arguments.putString("zip", branch.getZip());
        arguments.putString("location", branch.getLocation());
        arguments.putString("phone", branch.getPhone());
        arguments.putString("email", branch.getEmail());
        arguments.putString("retailer_key", retailerKey);
        return withArguments(new BranchDetailFragment(), arguments);
    }

    /** The branch by its number alone (as the chat names it), opened from source. */
    public static BranchDetailFragment newInstance(String plant, String source) {
        // No retailer_key is stored here, so listId falls back to this source value.
        Bundle arguments = new Bundle();
        arguments.putString("plant", plant);
        arguments.putString("source", source);
        return withArguments(new BranchDetailFragment(), arguments);
    }

    /** The branch's number, as the branch list and the chat name it. */
    private String branchNr() {
        // requireArguments throws when the fragment has no arguments, so every screen must be
        // built by one of the newInstance factories.
        return requireArguments().getString("plant");
    }

    /** Where the screen was opened from. */
    private String listId() {
        // Bundle.getString with a default returns the retailer_key when one is stored and not
        // null, otherwise the source. For example, the branch factory called with a null
        // retailerKey stores no source, so the result is null.
        return requireArguments().getString("retailer_key", requireArguments().getString("source"));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Removes the lines left from an earlier start before loading again, so they do not stay
        // above the newly loaded ones.
        clearLines();
        presenter.loadBranch(branchNr(), listId());
    }

    @Override
    public void onStop() {
        // The presenter is stopped before the base class's onStop runs, mirroring onStart, where
        // loading is requested only after super.onStart.
        presenter.stop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    /** The branch shows through the presenter's texts, not as raw lines. */
    @Override
    protected boolean showsArguments() {
        return false;
    }

    @Override
    public void showPhone(String title) {
        // Uri.fromParts escapes the number. ACTION_DIAL only opens the dialer with the number
        // filled in and places no call, so no call permission is needed.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", title, null)));
    }

    @Override
    public void showEmail(String title) {
        // A mailto URI with ACTION_SENDTO is answered only by mail apps, and the passed string
        // becomes the recipient address.
        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", title, null)));
    }

    @Override
    public void showButton(BranchDetailDisplayItem.BranchButton button) {
        // This adds a line with no tap handler; buttons get their presenter click only when they
        // arrive through showBranches.
        showLine(button.getTitle());
    }

    @Override
    public void showBranches(List branches) {
        // The list is raw, so each row's type is checked in turn. Quick actions and events show
        // their description's title and text on two lines, buttons show their title, and anything
        // else shows its toString. Each lambda captures its own row, so a tap reports the item it
        // was built from.
        for (Object row : branches) {
            if (row instanceof BranchDetailDisplayItem.QuickAction) {
                BranchDetailDisplayItem.QuickAction action = (BranchDetailDisplayItem.QuickAction) row;
                showLine(action.getDescription().getTitle() + "\n" + action.getDescription().getText(), v -> presenter.onQuickAction(action, branchNr()));
            } else if (row instanceof BranchEventItem) {
                BranchEventItem event = (BranchEventItem) row;
                showLine(event.getDescription().getTitle() + "\n" + event.getDescription().getText(), v -> presenter.onBranchEvent(event));
            } else if (row instanceof BranchDetailDisplayItem.BranchButton) {
                BranchDetailDisplayItem.BranchButton button = (BranchDetailDisplayItem.BranchButton) row;
                showLine(button.getTitle(), v -> presenter.onButtonClick(button, branchNr()));
            } else {
                showLine(String.valueOf(row));
            }
        }
    }

    @Override
    public void showAddress(String title, String message, String cancel, String action) {
        // the geofencing question: its first button accepts, its second declines
        new AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message)
                .setPositiveButton(cancel, (dialog, which) -> presenter.onGeofencingAccepted())
                .setNegativeButton(action, (dialog, which) -> presenter.onGeofencingDeclined()).show();
    }

    @Override
    public void showLoading() {
        setProgressVisible(true);
    }

    /** The branch on the map app. */
    @Override
    public void showLocation(double latitude, double longitude, String title, String message, String cancel) {
        // Builds a geo URI of the coordinates with the URL-encoded title as the search query. For
        // example, 48.1, 9.7 and the title A B give geo:48.1,9.7?q=A%20B.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + latitude + "," + longitude + "?q=" + Uri.encode(title))));
    }

    @Override
    public void showNoLocation() {
        setProgressVisible(false);
    }

    @Override
    public void hideProgress() {
        setProgressVisible(false);
    }

    @Override
    public void close() {
        getParentFragmentManager().popBackStack();
    }

    @Override
    public void showTitle(String title) {
        showLineOnTop(title);
    }

    /** Opens the contacts app with the branch filled in (its opening hours as the note), for the user to save it. */
    @Override
    public void showBranchDetails(String company, String name, String phone, String email, String street, String zip, String city, String hours) {
        // The postal extra puts the street on one line and the zip and city on the next. For
        // example, street S, zip 12345 and city C become S, then 12345 C. The contacts app still
        // asks the user to save.
        startActivity(new Intent(ContactsContract.Intents.Insert.ACTION).setType(ContactsContract.RawContacts.CONTENT_TYPE)
                .putExtra(ContactsContract.Intents.Insert.COMPANY, company)
                .putExtra(ContactsContract.Intents.Insert.NAME, name)
                .putExtra(ContactsContract.Intents.Insert.PHONE, phone)
                .putExtra(ContactsContract.Intents.Insert.EMAIL, email)
                .putExtra(ContactsContract.Intents.Insert.POSTAL, street + "\n" + zip + " " + city)
                .putExtra(ContactsContract.Intents.Insert.NOTES, hours));
    }

    @Override
    public void requestLogin() {
        navigation().showLogin();
    }

    @Override
    public void openFendeMex() {
        // Unlike branchNr, this tolerates missing arguments and then passes null as the plant.
        navigation().showFendeMex(getArguments() != null ? getArguments().getString("plant") : null);
    }

    @Override
    public void hideLoading() {
        setProgressVisible(false);
    }

    @Override
    public void showNotice(String message) {
        showLine(message);
    }

    @Override
    public void showDialog(String message, String title) {
        // The title and message become two plain lines; the overload that also takes a button text
        // and a Runnable shows a real dialog instead.
        showLine(title);
        showLine(message);
    }

    @Override
    public void showFlow(String title, String message, OnboardingFlow flow) {
        // Only the flow's title and message appear as lines; the flow object itself is not passed
        // on.
        showLine(title);
        showLine(message);
    }

    @Override
    public void showMessage(String message) {
        showLine(message);
    }

    @Override
    public void showProgress() {
        setProgressVisible(true);
    }

    @Override
    public void showEmpty() {
        clearLines();
    }

    @Override
    public void showCartItems(List<CartDisplayItem> itemList) {
        for (CartDisplayItem item : itemList) {
            showLine(String.valueOf(item));
        }
    }

    @Override
    public void showCartItem(String text, String text2, String text3, String text4) {
        // Each of the four texts becomes its own line in the order given; showEditItem reuses this
        // method for its texts.
        for (String line : new String[] {text, text2, text3, text4}) {
            showLine(line);
        }
    }

    @Override
    public void clearCart() {
        clearLines();
    }

    @Override
    public void setCheckoutEnabled(boolean b) {
    }

    @Override
    public void hideCart() {
    }

    @Override
    public void refresh() {
        clearLines();
    }

    @Override
    public void showArticle(String title, String text2, String text3, String text4, String text5) {
        for (String line : new String[] {title, text2, text3, text4, text5}) {
            showLine(line);
        }
    }

    @Override
    public void showPrice(String text, String currency, String unit) {
        showLine(text);
    }

    @Override
    public void dismiss() {
        // Same effect as close: pops this screen off the parent fragment manager's back stack.
        close();
    }

    @Override
    public void showCartError(ErrorText error, FendeMexCartErrorType type) {
        showLine(error.getTitle());
        showLine(error.getMessage());
    }

    @Override
    public void showAmountPicker(AmountPickerDisplayItem amountPickerModel, AmountCallback callback) {
        // The selection reaches the callback before the sheet closes. The sheet is added to this
        // screen's child fragment manager under the tag AmountBottomSheet, so it belongs to this
        // screen.
        AmountBottomSheet sheet = AmountBottomSheet.newInstance(amountPickerModel);
        sheet.setOnAmountSelected(selection -> {
            callback.onAmountSelected(selection);
            sheet.dismiss();
        });
        sheet.show(getChildFragmentManager(), "AmountBottomSheet");
    }

    @Override
    public void showEditItem(String text, String text2, String text3, String text4, CartDisplayItem.CartItem item) {
        showCartItem(text, text2, text3, text4);
    }

    @Override
    public void showAddToCart(String title, String message, String action, NavigationHelper.Callback callback) {
        // Only a positive button is set, so the callback runs only when that button is tapped;
        // dismissing the dialog any other way reports nothing.
        new AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message)
                .setPositiveButton(action, (dialog, which) -> callback.onAction()).show();
    }

    @Override
    public void showPriceDetails(String title, String message, String action, long price, long quantity) {
        showLine(title);
        showLine(message);
    }

    @Override
    public void showTotal(String text) {
        showLine(text);
    }

    @Override
    public void showCartList() {
    }

    /** Opens the calendar app with the branch's event filled in, for the user to save it. */
    @Override
    public void addCalendarEvent(String title, String description, String location, long startMillis, long endMillis) {
        // ACTION_INSERT on the events URI opens the calendar's editor prefilled with the texts.
        // The begin and end times are epoch milliseconds. Nothing is written until the user saves.
        startActivity(new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, title)
                .putExtra(CalendarContract.Events.DESCRIPTION, description)
                .putExtra(CalendarContract.Events.EVENT_LOCATION, location)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startMillis)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endMillis));
    }

    @Override
    public void showDialog(String title, String message, String buttonText, Runnable onConfirmed) {
        // This overload takes the title before the message, unlike showDialog(message, title)
        // above, and runs onConfirmed only from the positive button.
        new AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message)
                .setPositiveButton(buttonText, (dialog, which) -> onConfirmed.run()).show();
    }

    /** Leads to the app's settings, where the calendar permission can be granted. */
    @Override
    public void onPermissionDialogConfirmed() {
        // The package URI built from this app's own package name opens this app's details page in
        // the system settings.
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", requireContext().getPackageName(), null)));
    }
}
