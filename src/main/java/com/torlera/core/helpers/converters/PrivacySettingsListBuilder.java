/*
 * Builds the flat row list for the privacy settings screen from the company's tool categories, the
 * version info that marks new or changed tools, the user's current settings and the key for the
 * clickable description text. Rows come in fixed order: a title, the clickable description, then
 * for each category a header and description (only when the category has tools) followed by one
 * switch per tool. Technically essential switches are disabled and always on; the other
 * categories' switches are enabled and checked from the current settings. The version response is
 * kept in a field during createItems so each switch can look up its badge.
 */
package com.torlera.core.helpers.converters;

import com.torlera.core.helpers.general.PrivacySettings;
import com.torlera.core.models.services.GetGDPRCompanyToolsResponse;
import com.torlera.core.models.services.GetGDPRCompanyVersionResponse;
import com.torlera.core.models.views.PrivacySettingsDisplayItem;

import common.Strings;
import functions.PrivacyListBuilder;

import java.util.ArrayList;
import java.util.List;

public class PrivacySettingsListBuilder implements PrivacyListBuilder {

    /**
     * Overwritten at the start of every createItems call and read by findBadgeTag while that call
     * runs; null means no badges.
     */
    private GetGDPRCompanyVersionResponse companyVersion;

    private void addEnabledToolItems(List<PrivacySettingsDisplayItem> items, List<GetGDPRCompanyToolsResponse.Tool> tools, PrivacySettings settings) {
        addToolItems(items, tools, settings, true);
    }

    private void addToolItems(List<PrivacySettingsDisplayItem> items, List<GetGDPRCompanyToolsResponse.Tool> tools, PrivacySettings settings, boolean enabled) {
        for (GetGDPRCompanyToolsResponse.Tool tool : tools) {
            // Defaults to checked; only enabled switches consult the settings, so a null settings
            // object or a disabled switch stays on.
            boolean checked = true;
            if (settings != null && enabled) {
                checked = settings.isToolEnabled(tool.getToolKey());
            }

            // The tool's label field is a string key, resolved through Strings like the fixed
            // keys.
            String label = Strings.get(tool.getLabel());
            String badge = findBadgeTag(tool.getToolKey());

            PrivacySettingsDisplayItem item = new PrivacySettingsDisplayItem.SwitchItem()
                    .setToolKey(tool.getToolKey())
                    .setLabel(label)
                    .setBadge(badge)
                    .setChecked(checked)
                    .setEnabled(enabled);
            // Switch rows use type 1, text rows type 0.
            item.setType(1);

            items.add(item);
        }
    }

    private void addSectionHeader(List<PrivacySettingsDisplayItem> items, List<GetGDPRCompanyToolsResponse.Tool> sectionTools, String titleLabelKey, String descriptionLabelKey) {
        // An empty category adds no header, and its tool loop adds no switches, so it leaves no
        // trace in the list.
        if (sectionTools.size() > 0) {
            PrivacySettingsDisplayItem header = new PrivacySettingsDisplayItem.TextItem()
                    .setText(Strings.get(titleLabelKey))
                    .setStyle("h2")
                    .setMarginTop(20);
            header.setType(0);

            PrivacySettingsDisplayItem description = new PrivacySettingsDisplayItem.TextItem()
                    .setText(Strings.get(descriptionLabelKey))
                    .setStyle("defaultText")
                    .setMarginTop(5);
            description.setType(0);

            items.add(header);
            items.add(description);
        }
    }

    private String findVersionTag(List<GetGDPRCompanyVersionResponse.Tool> list, String toolKey) {
        for (GetGDPRCompanyVersionResponse.Tool tool : list) {
            if (toolKey.equals(tool.getToolKey())) {
                // A CHANGE entry yields the update tag, any other type the new-feature label; the
                // first matching entry wins.
                return Strings.get("CHANGE".equals(tool.getType()) ? "privacy_tool_update_tag" : "new_feature_label");
            }
        }

        return null;
    }

    private String findBadgeTag(String toolKey) {
        if (companyVersion != null) {
            // Necessary tools are checked first, so a key listed in both lists takes its badge
            // from the necessary entry.
            String containedNecessary = findVersionTag(companyVersion.getNecessaryTools(), toolKey);
            if (containedNecessary != null) {
                return containedNecessary;
            }

            return findVersionTag(companyVersion.getNormalTools(), toolKey);
        }

        return null;
    }

    @Override
    public Object build(Object o, Object o1, Object o2, Object o3) {
        // Arguments must arrive in the order tools, version, settings, clickable key; other types
        // throw ClassCastException.
        return createItems((GetGDPRCompanyToolsResponse) o, (GetGDPRCompanyVersionResponse) o1, (PrivacySettings) o2, (String) o3);
    }

    public List<PrivacySettingsDisplayItem> createItems(GetGDPRCompanyToolsResponse companyTools, GetGDPRCompanyVersionResponse companyVersion, PrivacySettings currentSettings, String clickableElementKey) {
        List<PrivacySettingsDisplayItem> items = new ArrayList<>();
        // Set before any switch is built, since findBadgeTag reads it.
        this.companyVersion = companyVersion;

        //title
        PrivacySettingsDisplayItem titleItem = new PrivacySettingsDisplayItem.TextItem()
                .setText(Strings.get("privacy_selection_title"))
                .setMarginTop(20)
                .setStyle("h1");
        titleItem.setType(0);
        items.add(titleItem);

        //description
        PrivacySettingsDisplayItem descriptionItem = new PrivacySettingsDisplayItem.TextItem()
                .setText(Strings.get("privacy_selection_description"))
                .setStyle("defaultText")
                .setKey(clickableElementKey)
                .setMarginTop(5)
                .setClickableText(true);
        descriptionItem.setType(0);
        items.add(descriptionItem);

        //technically essential
        addSectionHeader(items, companyTools.getTechnicallyEssential(), "privacy_technically_essential", "privacy_technically_essential_description");
        // Passed enabled false, so these switches ignore the settings and show as checked.
        addToolItems(items, companyTools.getTechnicallyEssential(), currentSettings, false);

        //analytics
        addSectionHeader(items, companyTools.getAnalytics(), "privacy_analytics", "privacy_analytics_description");
        addEnabledToolItems(items, companyTools.getAnalytics(), currentSettings);

        //comfort and personalization
        addSectionHeader(items, companyTools.getComfortPersonalization(), "privacy_comfort_and_personalization", "privacy_comfort_and_personalization_description");
        addEnabledToolItems(items, companyTools.getComfortPersonalization(), currentSettings);

        //feedback
        addSectionHeader(items, companyTools.getFeedback(), "privacy_feedback", "privacy_feedback_description");
        addEnabledToolItems(items, companyTools.getFeedback(), currentSettings);

        //remarketing
        addSectionHeader(items, companyTools.getRemarketing(), "privacy_remarketing", "privacy_remarketing_description");
        addEnabledToolItems(items, companyTools.getRemarketing(), currentSettings);

        return items;
    }

}
