/*
 * Describes one dashboard entry: its type and identifier, content references such as a media code
 * and a template with parameters, an external-browser flag, items, and branch-event details. Those
 * details are a title, text, branch name and start and end times. Every field is read-only, and
 * which fields hold data depends on the entry's type.
 */
package com.torlera.core.models.services;

import java.util.List;
import java.util.Map;

public class GetDashboardResponse extends IntershopServiceResponse {
    private String type;
    private String identifier;
    private String mediaCode;
    private String firstSpiritId;
    private String template;
    private List<String> parameters;
    /**
     * A primitive flag, so an unset value means the entry opens inside the app.
     */
    private boolean openInExternalBrowser;
    // The entry's products (number under "productNumber", or "modelNumber" for last viewed
    // models) or, for other entries, their sub-items.
    private List<Map<String, Object>> items;
    // A branch event (type BRANCHEVENT): its title, text, branch and time.
    private String title;
    private String text;
    private String branchName;
    /**
     * startMillis and endMillis are long millisecond values; both read 0 when unset.
     */
    private long startMillis;
    private long endMillis;

    public String getType() {
        return type;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getMediaCode() {
        return mediaCode;
    }

    public String getFirstSpiritId() {
        return firstSpiritId;
    }

    public String getTemplate() {
        return template;
    }

    public List<String> getParameters() {
        return parameters;
    }

    public boolean isOpenInExternalBrowser() {
        return openInExternalBrowser;
    }

    /**
     * Each item is an untyped map, so values come back as Object and must be cast, e.g. (String)
     * item.get("productNumber").
     */
    public List<Map<String, Object>> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getBranchName() {
        return branchName;
    }

    public long getStartMillis() {
        return startMillis;
    }

    public long getEndMillis() {
        return endMillis;
    }
}
