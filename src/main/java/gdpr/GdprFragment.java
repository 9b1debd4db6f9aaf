package gdpr;

import com.torlera.core.models.services.GetGDPRCompanyVersionResponse;
import com.torlera.core.models.views.PrivacySettingsDisplayItem;

import java.util.List;

import base.RouteFragment;
import views.PrivacyDialogView;

/**
 * The privacy (GDPR) consent screen, also shown as a dialog (NavigationHelper routes), the view
 * of PrivacyPresenter; a plain screen of the values it is opened with (the version and the tools
 * asked about) and the texts the presenter shows, see RouteFragment.
 */
public class GdprFragment extends RouteFragment implements PrivacyDialogView {

    @Override
    public void showIntroduction(String title, String message, List<PrivacySettingsDisplayItem> items, String adjustButton, String acceptAllButton) {
        clearLines();
        showLine(title);
        showLine(message);
    }

    @Override
    public void showLoading(String message) {
        setProgressVisible(true);
    }

    @Override
    public void hideLoading() {
        setProgressVisible(false);
    }

    @Override
    public void hideContent() {
        clearLines();
    }

    @Override
    public void showLoadingError(String title, String buttonText, boolean cancel) {
        showLine(title);
    }

    /** The settings of each tool: the consent screen opened with the version asked about. */
    @Override
    public void showPrivacySettings(GetGDPRCompanyVersionResponse versionResponse) {
        navigation().showGdprConsent(true, versionResponse);
    }

    @Override
    public void close() {
        getParentFragmentManager().popBackStack();
    }
}
