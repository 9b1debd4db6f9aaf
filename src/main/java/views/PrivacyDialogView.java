package views;

import com.torlera.core.models.services.GetGDPRCompanyVersionResponse;
import com.torlera.core.models.views.PrivacySettingsDisplayItem;

import java.util.List;

/**
 * The privacy dialog: its introduction (title, text, one line per tool category and the two
 * buttons), loading the company's tools and an error doing so (with a retry, or, once retrying is
 * over, a cancel), the detailed settings it leads to, and closing.
 */
public interface PrivacyDialogView {
    void showIntroduction(String title, String message, List<PrivacySettingsDisplayItem> items, String adjustButton, String acceptAllButton);

    void showLoading(String message);

    void hideLoading();

    void hideContent();

    void showLoadingError(String title, String buttonText, boolean cancel);

    void showPrivacySettings(GetGDPRCompanyVersionResponse versionResponse);

    void close();
}
