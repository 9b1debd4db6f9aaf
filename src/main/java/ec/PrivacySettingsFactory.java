package ec;

import com.torlera.core.helpers.general.PrivacySettings;
import com.torlera.core.models.services.GetGDPRCompanyToolsResponse;
import com.torlera.core.models.views.PrivacySettingsDisplayItem;

import common.Strings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Makes privacy settings from the company's GDPR tools, and the texts and links of the privacy
 * introduction and statement.
 */
public class PrivacySettingsFactory {

    /**
     * The key of the privacy statement link in the privacy screen's description.
     */
    static final String PRIVACY_STATEMENT_KEY = "privacy_statement";

    private static final List<String> CATEGORY_TITLES = Arrays.asList("privacy_technically_essential",
            "privacy_analytics", "privacy_comfort_and_personalization", "privacy_feedback", "privacy_remarketing");

    /**
     * Settings with every tool of the company switched to enabled, the technically essential
     * ones always on; they count as the unconfirmed defaults when enabled.
     */
    public PrivacySettings create(GetGDPRCompanyToolsResponse tools, boolean enabled) {
        PrivacySettings settings = new PrivacySettings();
        for (GetGDPRCompanyToolsResponse.Tool tool : tools.getTechnicallyEssential()) {
            settings.setToolEnabled(tool.getToolKey(), true);
        }
        for (List<GetGDPRCompanyToolsResponse.Tool> category : Arrays.asList(tools.getAnalytics(),
                tools.getComfortPersonalization(), tools.getFeedback(), tools.getRemarketing())) {
            for (GetGDPRCompanyToolsResponse.Tool tool : category) {
                settings.setToolEnabled(tool.getToolKey(), enabled);
            }
        }
        settings.setEnabledByDefault(enabled);
        return settings;
    }

    public String getCompanyVersion() {
        return PRIVACY_STATEMENT_KEY;
    }

    /**
     * The privacy introduction: one line per tool category.
     */
    public List<PrivacySettingsDisplayItem> createIntroItems() {
        List<PrivacySettingsDisplayItem> items = new ArrayList<>();
        for (String title : CATEGORY_TITLES) {
            items.add(new PrivacySettingsDisplayItem.TextItem().setText(Strings.get(title)).setStyle("defaultText"));
        }
        return items;
    }

    public String getDataProtectionUrl() {
        return Strings.get("privacy_statement_url");
    }

    public String getInfo() {
        return Strings.get("privacy_statement_info");
    }
}
