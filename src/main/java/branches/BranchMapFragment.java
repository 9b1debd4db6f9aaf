package branches;

import android.os.Handler;
import android.os.Looper;

import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.presenters.TrackingView;

import java.util.ArrayList;
import java.util.List;

import base.RouteFragment;
import common.Strings;
import views.BranchMapView;

/**
 * Stands in for the branch map (the map SDK's view is not in the build), the view of BranchMapPresenter
 * (NavigationHelper route showBranchMap): a plain screen (see RouteFragment) of what the map would show.
 * The branches it is given are lines of their name and position, the place the map is moved to a line of
 * its coordinates; the privacy prompt covers them, and a permission dialog is its title and message with
 * its answers as lines whose tap gives the presenter's listener onGranted or onDenied. As the SDK's map
 * once it is set up, the map is ready a moment after it is shown (the branches start loading) and then
 * asks the presenter for the branches (refresh). The presenter is handed in before the screen is attached.
 */
public class BranchMapFragment extends RouteFragment implements BranchMapView {

    /** How long the map takes to be ready once shown. */
    static final long MAP_READY_MILLIS = 300;

    /** Set by the composition root before the screen is attached. */
    public TrackingView presenter;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable mapReady = () -> presenter.refresh();
    private final List<DisplayItem> branches = new ArrayList<>();
    private final List<String> dialog = new ArrayList<>();
    private PermissionListener dialogListener;
    private String position;
    private boolean mapShown = true;
    private boolean mapsDisabled;

    /** Without a branch chosen, the map centres on the user's location. */
    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
        presenter.showMessage(null);
    }

    @Override
    public void onStop() {
        handler.removeCallbacks(mapReady);
        presenter.stop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    /** The dialog (title, message, its answers to tap), then the map's branches and the place it is moved to. */
    private void showRows() {
        clearLines();
        if (dialogListener != null) {
            PermissionListener listener = dialogListener;
            showLine(dialog.get(0));
            showLine(dialog.get(1));
            showLine(dialog.get(2), row -> answer(listener, true));
            showLine(dialog.get(3), row -> answer(listener, false));
        }
        if (mapsDisabled) {
            showLine(Strings.get("privacy_maps_enable_description"));
        }
        if (!mapShown) {
            return;
        }
        for (DisplayItem branch : branches) {
            showLine(branch.getTitle() + " (" + branch.getLatitude() + ", " + branch.getLongitude() + ")");
        }
        showLine(position);
    }

    /** A tapped answer closes the dialog and is handed to its listener. */
    private void answer(PermissionListener listener, boolean granted) {
        dialogListener = null;
        showRows();
        if (granted) {
            listener.onGranted();
        } else {
            listener.onDenied();
        }
    }

    /** The map is shown and loads the branches; it asks for them once it is ready. */
    @Override
    public void showLoading() {
        mapShown = true;
        mapsDisabled = false;
        setProgressVisible(true);
        handler.removeCallbacks(mapReady);
        handler.postDelayed(mapReady, MAP_READY_MILLIS);
        showRows();
    }

    @Override
    public void setBranches(List branches) {
        this.branches.clear();
        this.branches.addAll(branches);
        setProgressVisible(false);
        showRows();
    }

    @Override
    public void moveMap(double latitude, double longitude, boolean userLocation) {
        position = latitude + ", " + longitude;
        showRows();
    }

    @Override
    public void showPrivacyPrompt() {
        mapShown = false;
        showRows();
    }

    @Override
    public void showPermissionDialog(String title, String message, String positive, String negative, PermissionListener listener) {
        dialog.clear();
        dialog.add(title);
        dialog.add(message);
        dialog.add(positive);
        dialog.add(negative);
        dialogListener = listener;
        showRows();
    }

    @Override
    public void showMapsDisabled() {
        mapsDisabled = true;
        showRows();
    }

    /** The presenter tracks the screen itself (start); the map has no screens of its own to track. */
    @Override
    public void trackScreen(String screenName, String context) {
    }
}
