/*
 * Builds the privacy settings list from a tools response, a version response and the user's stored
 * switches, then checks the list's layout, switch states and badges. The shared Strings table is
 * filled with the two badge texts before building, because the builder resolves badges through it.
 * It is emptied after each test. Only categories that have tools add a header, a description and
 * switches. Here that is essential and analytics, so the three empty categories add nothing and
 * the total is nine.
 */
package com.torlera.core.helpers.converters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.torlera.core.helpers.general.PrivacySettings;
import com.torlera.core.models.services.GetGDPRCompanyToolsResponse;
import com.torlera.core.models.services.GetGDPRCompanyVersionResponse;
import com.torlera.core.models.views.PrivacySettingsDisplayItem;

import common.Strings;

import org.junit.After;
import org.junit.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrivacySettingsListBuilderTest {

    /**
     * Strings holds static state shared across tests in the same run. Clearing it here keeps these
     * texts from leaking into later tests.
     */
    @After
    public void clear() {
        Strings.clear();
    }

    @Test
    public void listHasHeadersOnlyForUsedCategoriesSwitchesFromSettingsAndBadgesFromTheVersion() {
        Map<String, String> texts = new HashMap<>();
        texts.put("privacy_tool_update_tag", "Updated");
        texts.put("new_feature_label", "New");
        Strings.putAll(texts);
        Gson gson = new Gson();
        GetGDPRCompanyToolsResponse tools = gson.fromJson("{\"technicallyEssential\":[{\"toolKey\":\"crash\"}],"
                + "\"analytics\":[{\"toolKey\":\"countly\"},{\"toolKey\":\"matomo\"}],"
                + "\"comfortPersonalization\":[],\"feedback\":[],\"remarketing\":[]}", GetGDPRCompanyToolsResponse.class);
        // matomo appears twice: as CHANGE under necessaryTools and as NEW under normalTools. The
        // test expects matomo's badge to be "Updated", so its CHANGE entry decides over the NEW
        // one. countly is listed only as NEW and gets "New".
        GetGDPRCompanyVersionResponse version = gson.fromJson("{\"necessaryTools\":[{\"toolKey\":\"matomo\",\"type\":\"CHANGE\"}],"
                + "\"normalTools\":[{\"toolKey\":\"matomo\",\"type\":\"NEW\"},{\"toolKey\":\"countly\",\"type\":\"NEW\"}]}",
                GetGDPRCompanyVersionResponse.class);
        PrivacySettings settings = new PrivacySettings();
        // countly is stored as on and crash as off, while matomo has no stored value. The
        // assertions below show how each of these cases is rendered.
        settings.setToolEnabled("countly", true);
        settings.setToolEnabled("crash", false);

        List<PrivacySettingsDisplayItem> items = new PrivacySettingsListBuilder().createItems(tools, version, settings, "statement");

        // title, description, essential header + description + 1 switch, analytics header + description + 2 switches
        assertEquals(9, items.size());
        // Item 0 is the title and item 1 the fixed description, which carries the statement key
        // passed to createItems.
        assertEquals("statement", ((PrivacySettingsDisplayItem.TextItem) items.get(1)).getKey());
        // The essential header is at index 2 and its description at 3, so crash is at 4. It is
        // stored as off yet expected checked and not enabled, so essential switches ignore the
        // stored value and cannot be toggled.
        PrivacySettingsDisplayItem.SwitchItem crash = (PrivacySettingsDisplayItem.SwitchItem) items.get(4);
        assertTrue(crash.isChecked());
        assertFalse(crash.isEnabled());
        // The analytics header and description take indices 5 and 6. The switches follow at 7 and
        // 8 in the tools response's order, countly then matomo. matomo, with nothing stored, comes
        // out unchecked.
        PrivacySettingsDisplayItem.SwitchItem countly = (PrivacySettingsDisplayItem.SwitchItem) items.get(7);
        PrivacySettingsDisplayItem.SwitchItem matomo = (PrivacySettingsDisplayItem.SwitchItem) items.get(8);
        assertTrue(countly.isChecked());
        assertFalse(matomo.isChecked());
        assertEquals("New", countly.getBadge());
        assertEquals("Updated", matomo.getBadge());
        assertNull(crash.getBadge());
    }
}
