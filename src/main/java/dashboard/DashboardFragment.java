/*
 * Renders the presenter's dashboard items in a RecyclerView and serves as the DashboardView the
 * presenter drives. Items, placeholder, progress, dialogs and navigation requests arrive through
 * the overridden methods, and taps flow back through onItemClicked. The class has two modes. The
 * id-based newInstance runs the presenter lifecycle (create, resume, pause, destroy) and opens one
 * item once loaded. The list-based newInstance shows the stored list and never calls create,
 * resume, pause or destroy. showsGivenItems, which checks for the ARG_ITEMS key, picks the mode at
 * each lifecycle callback. updateLastSeen and showDashboardItem copy the adapter's list, change
 * the copy and hand it back.
 */
package dashboard;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.torlera.core.models.presenters.ProductVariationsNavigationParams;
import com.torlera.core.models.views.BranchEventItem;
import com.torlera.core.models.views.DashboardDisplayItem;
import com.torlera.core.models.views.PackagingSizeDisplayItem;
import com.torlera.core.models.views.Recommendation;
import com.torlera.core.presenters.DashboardPresenter;
import com.torlera.core.presenters.SearchView;

import java.util.ArrayList;
import java.util.List;

import app.checkout.DashboardItemsBuilder;
import app.presenter.DashboardView;
import base.BaseFragment;
import common.AccessoryCallback;
import common.NavigationTarget;
import databinding.DashboardBinding;
import navigation.NavigationHelper;

/**
 * The dashboard (home) screen: the list of dashboard items from DashboardPresenter, with its
 * placeholder, weather and progress. DashboardFragmentInjector sets the presenter, which must
 * happen before onCreateView. Screens of other areas (product, category, branch) are opened through
 * the hosting activity when it is a {@link Navigator}; a group's recommendations through its route.
 */
public class DashboardFragment extends BaseFragment implements DashboardView {

    /**
     * Argument key for the id that setFirstSpiritId receives after the presenter is created.
     */
    private static final String ARG_FIRST_SPIRIT_ID = "firstSpiritId";
    /**
     * Argument key whose mere presence switches the fragment into given-items mode.
     */
    private static final String ARG_ITEMS = "items";

    /** The screens the dashboard opens, implemented by its host. */
    public interface Navigator {
        void navigateTo(NavigationTarget target);
        void openCategory(String catalogId, String categoryId, String mediaCode);
        void openProductList(List<String> productNumbers, String mediaCode);
        void openBranch(String plant, String source);
        void openVariations(ProductVariationsNavigationParams productVariations);
        void openShortcuts(List items, String text1, String text2, String text3, String text4);
        void openDeeplink(String deeplink);
    }

    /**
     * Package-private so DashboardFragmentInjector can assign it. It stays null until then, and
     * any presenter call before injection fails.
     */
    DashboardPresenter presenter;

    /**
     * Kept across onCreateView calls and inflated only while still null, so a recreated view
     * reuses the same binding and its views.
     */
    private DashboardBinding binding;
    private DashboardAdapter adapter;
    /**
     * Read by the host through isSearchActivated and cleared through resetSearchActivated.
     */
    private boolean searchActivated;
    /**
     * Written by the presenter through setScannerVisible and exposed to the host; nothing in this
     * class draws a scanner.
     */
    private boolean scannerVisible;
    /**
     * Holds only the temperature text from showWeather; the icon is discarded and nothing here
     * displays the value.
     */
    private String weather;

    /**
     * Arguments carry no ARG_ITEMS key, so this instance runs the full presenter lifecycle; a null
     * id is stored as is and later opens nothing.
     */
    public static DashboardFragment newInstance(String firstSpiritId) {
        DashboardFragment fragment = new DashboardFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ARG_FIRST_SPIRIT_ID, firstSpiritId);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * A dashboard of the given items (a shortcut group, with its alignment and three breakpoints
     * as arguments too). It shows these items and loads nothing; the presenter only handles their
     * clicks.
     */
    public static DashboardFragment newInstance(List items, String primaryAlignment, String firstBreakpoint, String secondBreakpoint, String thirdBreakpoint) {
        // The list is copied into an ArrayList because Bundle.putSerializable needs a Serializable
        // value. Its elements must be serializable too for the arguments to survive being saved.
        DashboardFragment fragment = new DashboardFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(ARG_ITEMS, new ArrayList<>(items));
        // Of these arguments, this class reads back only ARG_ITEMS.
        arguments.putString("primaryAlignment", primaryAlignment);
        arguments.putString("firstBreakpoint", firstBreakpoint);
        arguments.putString("secondBreakpoint", secondBreakpoint);
        arguments.putString("thirdBreakpoint", thirdBreakpoint);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Only the key's presence counts, so even an empty given list keeps the presenter lifecycle
     * switched off.
     */
    private boolean showsGivenItems() {
        return getArguments() != null && getArguments().containsKey(ARG_ITEMS);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (binding == null) {
            binding = DashboardBinding.inflate(inflater, container, false);
        }
        // setupList is passed to BaseFragment.bindView. The adapter it creates must exist before
        // showItems, getItems or any item update touches it.
        return bindView(binding, this::setupList);
    }

    private void setupList() {
        // The adapter reports taps to onItemClicked, which decides between the host's own screens
        // and the presenter.
        adapter = new DashboardAdapter(this::onItemClicked);
        binding.dashboardList.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.dashboardList.setAdapter(adapter);
    }

    /** The chat bot, the last viewed models, the application worlds, the glove finder and the privacy card open their own screens; a branch event goes into the calendar; the presenter opens the others. */
    private void onItemClicked(DashboardDisplayItem item) {
        // The checks run in order: chat bot first, then the view identifier strings, then the
        // BranchEventItem type. A branch event whose view identifier matches one of those strings
        // takes the identifier route. Here LASTSEEN is matched on the view identifier, while
        // updateLastSeen matches it on the response type.
        if (DashboardItemsBuilder.isChatBot(item)) {
            ((NavigationHelper) requireActivity()).showListing();
        } else if ("LASTSEEN".equals(item.getViewIdentifier())) {
            ((NavigationHelper) requireActivity()).showLastViewed();
        } else if ("APPLICATIONWORLDS".equals(item.getViewIdentifier())) {
            ((NavigationHelper) requireActivity()).showApplicationWorlds();
        } else if ("visualSearch".equals(item.getViewIdentifier())) {
            ((NavigationHelper) requireActivity()).showGloveImageFinder();
        } else if ("tracking".equals(item.getViewIdentifier())) {
            ((NavigationHelper) requireActivity()).showGdprConsent(true, null);
        } else if (item instanceof BranchEventItem) {
            // Branch events get their own presenter entry point rather than showDisplayItem.
            presenter.onBranchEventClicked((BranchEventItem) item);
        } else {
            // Every item not claimed above, including a null view identifier, reaches the
            // presenter.
            presenter.showDisplayItem(item);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Given-items mode shows the stored list and returns before presenter.create, so the
        // presenter is never created for this instance.
        if (showsGivenItems()) {
            showItems((List) getArguments().getSerializable(ARG_ITEMS));
            return;
        }
        // create must come before openFirstSpiritItem so the presenter is set up when asked for
        // the item; missing arguments yield a null id.
        presenter.create();
        setFirstSpiritId(getArguments() != null ? getArguments().getString(ARG_FIRST_SPIRIT_ID) : null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!showsGivenItems()) {
            // Skipped in given-items mode to match the create call that onViewCreated skipped.
            presenter.resume();
        }
    }

    @Override
    public void onPause() {
        if (!showsGivenItems()) {
            // Paused before super.onPause, mirroring resume running after super.onResume.
            presenter.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (!showsGivenItems()) {
            // Destroyed only in the mode where it was created, and before the base class tears
            // down.
            presenter.destroy();
        }
        super.onDestroy();
    }

    /** Opens the dashboard item with this id once it has been loaded; null opens nothing. */
    public void setFirstSpiritId(String firstSpiritId) {
        // Public, so the host can call it again later with another id; it needs the presenter
        // already injected.
        presenter.openFirstSpiritItem(firstSpiritId);
    }

    public boolean isSearchActivated() {
        return searchActivated;
    }

    public void resetSearchActivated() {
        searchActivated = false;
    }

    /** The items shown now. */
    public List<DashboardDisplayItem> getItems() {
        // Returns the adapter's list, so it fails if called before setupList has created the
        // adapter.
        return adapter.getItems();
    }

    public boolean isScannerVisible() {
        return scannerVisible;
    }

    public String getWeather() {
        return weather;
    }

    private Navigator navigator() {
        // Returns null when the host activity is missing or is not a Navigator; every open method
        // that uses it then does nothing.
        return getActivity() instanceof Navigator ? (Navigator) getActivity() : null;
    }

    @Override
    public void showMessage(String message) {
        showInfo(message);
    }

    @Override
    public void showLoading(String message) {
        // The message is not shown. Loading and progress share the same dashboardProgress view, so
        // hideLoading also hides what showProgress showed, and the reverse.
        binding.dashboardProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        binding.dashboardProgress.setVisibility(View.GONE);
    }

    @Override
    public void showProgress(String message) {
        binding.dashboardProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        binding.dashboardProgress.setVisibility(View.GONE);
    }

    @Override
    public void showDialog(String title, String text2) {
        // The OK button has no listener and only closes the dialog.
        new AlertDialog.Builder(requireContext()).setTitle(title).setMessage(text2)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public void showDialog(String title, String message, String buttonText, Runnable onConfirmed) {
        // onConfirmed runs only on the positive button; dismissing the dialog any other way runs
        // nothing.
        new AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message)
                .setPositiveButton(buttonText, (dialog, which) -> onConfirmed.run()).show();
    }

    /** Opens the calendar app with the event filled in, for the user to save it. */
    @Override
    public void addCalendarEvent(String title, String description, String location, long startMillis, long endMillis) {
        // ACTION_INSERT on the events URI opens the calendar's new-event form with these extras
        // prefilled; the user still has to save it.
        Intent intent = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, title)
                .putExtra(CalendarContract.Events.DESCRIPTION, description)
                .putExtra(CalendarContract.Events.EVENT_LOCATION, location)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startMillis)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endMillis);
        // Without an app that handles the insert, startActivity throws ActivityNotFoundException
        // and the user only gets a toast with the event title.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showInfo(title);
        }
    }

    /** Leads to the app's settings, where the calendar permission can be granted. */
    @Override
    public void onPermissionDialogConfirmed() {
        // The data URI has the form package:<this app's package name>, which opens this app's
        // details page in system settings.
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", requireContext().getPackageName(), null)));
    }

    @Override
    public void showInfo(String message) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showItems(List items) {
        // The placeholder is hidden whenever items arrive, even an empty list.
        binding.dashboardPlaceholder.setVisibility(View.GONE);
        adapter.setItems(items);
    }

    @Override
    public void clearItems() {
        // Empties the list without touching the placeholder; the presenter must call
        // showPlaceholder if one should appear.
        adapter.setItems(new ArrayList<>());
    }

    /** With an action text the placeholder offers a retry on click. */
    @Override
    public void showPlaceholder(String title, String actionText, String icon) {
        // For example, title "No connection" with actionText "Retry" shows two lines; with a null
        // actionText only the title shows.
        binding.dashboardPlaceholder.setText(actionText == null ? title : title + "\n" + actionText);
        // Without an action text the click listener is set to null, so a retry from an earlier
        // placeholder does not linger.
        binding.dashboardPlaceholder.setOnClickListener(actionText == null ? null : v -> presenter.onRetry());
        binding.dashboardPlaceholder.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePlaceholder() {
        binding.dashboardPlaceholder.setVisibility(View.GONE);
    }

    /** Puts the last-seen widget in place of the shown one, or first when there is none. */
    @Override
    public void updateLastSeen(Object lastSeenItem) {
        // The presenter must pass a DashboardDisplayItem; anything else throws ClassCastException
        // here.
        DashboardDisplayItem lastSeen = (DashboardDisplayItem) lastSeenItem;
        // Works on a copy and hands the whole list back, rather than changing the adapter's list
        // in place.
        List<DashboardDisplayItem> items = new ArrayList<>(adapter.getItems());
        int index = 0;
        // Linear search for the first item whose response type is LASTSEEN.
        while (index < items.size() && !"LASTSEEN".equals(items.get(index).getDashboardResponseType())) {
            index++;
        }
        if (index < items.size()) {
            items.set(index, lastSeen);
        } else {
            // Math.min(1, size) puts the item at index 0 on an empty list and otherwise right
            // after the first item. For example, [A, B] becomes [A, lastSeen, B].
            items.add(Math.min(1, items.size()), lastSeen);
        }
        adapter.setItems(items);
    }

    /** Puts the position group in place of the shown group of its type and template, or last when there is none. */
    @Override
    public void showDashboardItem(DashboardDisplayItem.PositionGroup positionGroup) {
        // Same copy-and-replace approach as updateLastSeen.
        List<DashboardDisplayItem> items = new ArrayList<>(adapter.getItems());
        int index = 0;
        // Stops at the first item isSameGroup matches; any later duplicates are left untouched.
        while (index < items.size() && !isSameGroup(items.get(index), positionGroup)) {
            index++;
        }
        if (index < items.size()) {
            items.set(index, positionGroup);
        } else {
            // With no match, the group goes to the end: [A, B] becomes [A, B, group].
            items.add(positionGroup);
        }
        adapter.setItems(items);
    }

    /**
     * A match needs the item to be a PositionGroup with an equal response type and an equal
     * template. Objects.equals treats two nulls as equal.
     */
    private static boolean isSameGroup(DashboardDisplayItem item, DashboardDisplayItem.PositionGroup group) {
        return item instanceof DashboardDisplayItem.PositionGroup
                && java.util.Objects.equals(item.getDashboardResponseType(), group.getDashboardResponseType())
                && java.util.Objects.equals(((DashboardDisplayItem.PositionGroup) item).getTemplate(), group.getTemplate());
    }

    @Override
    public void showWeather(String temperature, String icon) {
        weather = temperature;
    }

    @Override
    public void showPackagingSizes(String title, List variations, SearchView.PackagingSizeListener callback) {
        // Unchecked assignment: every element must be a PackagingSizeDisplayItem, or the loop
        // below throws ClassCastException.
        List<PackagingSizeDisplayItem> sizes = variations;
        String[] names = new String[sizes.size()];
        for (int i = 0; i < names.length; i++) {
            // names[i] comes from sizes.get(i), so the dialog's index "which" maps straight back
            // to the chosen size.
            names[i] = sizes.get(i).getAmountLongType();
        }
        new AlertDialog.Builder(requireContext()).setTitle(title)
                .setItems(names, (dialog, which) -> callback.onPackagingSizeSelected(sizes.get(which))).show();
    }

    @Override
    public void showAccessories(List accessories, AccessoryCallback callback) {
        // Same raw-list assumption, with Recommendation elements.
        List<Recommendation> recommendations = accessories;
        String[] names = new String[recommendations.size()];
        for (int i = 0; i < names.length; i++) {
            // Each entry is labelled with the recommendation's id. The index of a tapped row picks
            // the matching recommendation, and the dialog has no title.
            names[i] = recommendations.get(i).getId();
        }
        new AlertDialog.Builder(requireContext())
                .setItems(names, (dialog, which) -> callback.addAccessoryToCart(recommendations.get(which))).show();
    }

    @Override
    public void navigateTo(NavigationTarget target) {
        // Without a Navigator host the request is dropped silently; the same holds for each
        // forwarding method below.
        if (navigator() != null) {
            navigator().navigateTo(target);
        }
    }

    @Override
    public void openShortcuts(List items, String text1, String text2, String text3, String text4) {
        if (navigator() != null) {
            navigator().openShortcuts(items, text1, text2, text3, text4);
        }
    }

    @Override
    public void openCategory(String catalogId, String categoryId, String mediaCode) {
        if (navigator() != null) {
            navigator().openCategory(catalogId, categoryId, mediaCode);
        }
    }

    @Override
    public void openProductList(List<String> productNumbers, String mediaCode) {
        if (navigator() != null) {
            navigator().openProductList(productNumbers, mediaCode);
        }
    }

    /** A group's recommended products open through the host's route (DashboardRecommendationsFragment). */
    @Override
    public void openRecommendations(String responseType, String template, List<String> parameters, String mediaCode) {
        // Recommendations go through NavigationHelper rather than Navigator, so the host must
        // implement that interface for this to open anything.
        if (getActivity() instanceof NavigationHelper) {
            ((NavigationHelper) getActivity()).showRecommendations(responseType, template, parameters, mediaCode);
        }
    }

    @Override
    public void openBranch(String plant, String source) {
        if (navigator() != null) {
            navigator().openBranch(plant, source);
        }
    }

    @Override
    public void openVariations(ProductVariationsNavigationParams productVariations) {
        if (navigator() != null) {
            navigator().openVariations(productVariations);
        }
    }

    @Override
    public void openDeeplink(String deeplink) {
        if (navigator() != null) {
            navigator().openDeeplink(deeplink);
        }
    }

    @Override
    public void openUrl(String url) {
        // Plain URLs take the same path as external ones.
        openExternalUrl(url);
    }

    @Override
    public void openExternalUrl(String url) {
        try {
            // Needs an app that can view the URI; without one, the URL itself is shown in a toast
            // instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            showInfo(url);
        }
    }

    @Override
    public void downloadFile(String url, String fileName) {
        // The download manager saves the file under fileName in the public Downloads folder. The
        // notification stays visible while downloading and after it completes.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) requireContext().getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }

    @Override
    public void setScannerVisible(boolean visible) {
        // Only stored; the host reads it through isScannerVisible.
        scannerVisible = visible;
    }

    @Override
    public void dismiss() {
        // Pops the top entry of the parent fragment manager's back stack, which is asynchronous
        // and does nothing when that stack is empty.
        getParentFragmentManager().popBackStack();
    }
}
