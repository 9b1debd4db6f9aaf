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
    private boolean openInExternalBrowser;
    // The entry's products (number under "productNumber", or "modelNumber" for last viewed
    // models) or, for other entries, their sub-items.
    private List<Map<String, Object>> items;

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

    public List<Map<String, Object>> getItems() {
        return items;
    }
}
