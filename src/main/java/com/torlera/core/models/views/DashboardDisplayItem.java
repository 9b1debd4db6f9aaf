package com.torlera.core.models.views;

import java.util.List;

/**
 * One entry of the dashboard. The view type picks the row layout; the response type says what the
 * entry is, and the nested subclasses carry the fields of each kind.
 */
public class DashboardDisplayItem {

    private int viewType;
    private String viewIdentifier;
    private String firstSpiritId;
    private String dashboardResponseType;

    public String getDashboardResponseType() {
        return dashboardResponseType;
    }

    public String getFirstSpiritId() {
        return firstSpiritId;
    }

    public String getViewIdentifier() {
        return viewIdentifier;
    }

    public int getViewType() {
        return viewType;
    }

    public void setFirstSpiritId(String firstSpiritId) {
        this.firstSpiritId = firstSpiritId;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setViewIdentifier(String viewIdentifier) {
        this.viewIdentifier = viewIdentifier;
    }

    public void setDashboardResponseType(String dashboardResponseType) {
        this.dashboardResponseType = dashboardResponseType;
    }

    /**
     * The app-expiration notice; the identifier is the download URL of the new app.
     */
    public static class AppExpiration extends DashboardDisplayItem {
        private String identifier;

        public String getIdentifier() {
            return identifier;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }
    }

    /**
     * Events of a branch (plant).
     */
    public static class BranchEventGroup extends DashboardDisplayItem {
        private String plant;

        public String getPlant() {
            return plant;
        }
    }

    /**
     * A link or product-list tile. The identifier is a URL, deeplink, category, model or coupon
     * code, by response type.
     */
    public static class DashboardView extends DashboardDisplayItem {
        private String identifier;
        private String mediaCode;
        private List<String> productList;
        private List<String> productNames;
        private boolean openInExternalBrowser;

        /** The names of the listed products (or models), as the row shows them. */
        public List<String> getProductNames() {
            return productNames;
        }

        public void setProductNames(List<String> productNames) {
            this.productNames = productNames;
        }

        public String getIdentifier() {
            return identifier;
        }

        public String getMediaCode() {
            return mediaCode;
        }

        public List<String> getProductList() {
            return productList;
        }

        public boolean isOpenInExternalBrowser() {
            return openInExternalBrowser;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public void setMediaCode(String mediaCode) {
            this.mediaCode = mediaCode;
        }

        public void setProductList(List<String> productList) {
            this.productList = productList;
        }

        public void setOpenInExternalBrowser(boolean openInExternalBrowser) {
            this.openInExternalBrowser = openInExternalBrowser;
        }
    }

    /**
     * The greeting header, with the sales rep's image when there is one.
     */
    public static class Greeting extends DashboardDisplayItem {
        private String title;
        private String salesRepImageUrl;
        private boolean displayImage;

        public void setDisplayImage(boolean displayImage) {
            this.displayImage = displayImage;
        }

        public void setSalesRepImageUrl(String salesRepImageUrl) {
            this.salesRepImageUrl = salesRepImageUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * A product or model inside a position group.
     */
    public static class Position {
        private String number;
        private String positionType;
        private List<String> filters;

        public List<String> getFilters() {
            return filters;
        }

        public String getNumber() {
            return number;
        }

        public String getPositionType() {
            return positionType;
        }

        public Position setNumber(String number) {
            this.number = number;
            return this;
        }

        public Position setPositionType(String positionType) {
            this.positionType = positionType;
            return this;
        }
    }

    /**
     * A group of recommended positions, loaded from a template with its parameters.
     */
    public static class PositionGroup extends DashboardDisplayItem {
        private String template;
        private List<String> parameters;
        private String mediaCode;

        public String getMediaCode() {
            return mediaCode;
        }

        public List<String> getParameters() {
            return parameters;
        }

        public String getTemplate() {
            return template;
        }

        public void setTemplate(String template) {
            this.template = template;
        }

        public void setParameters(List<String> parameters) {
            this.parameters = parameters;
        }

        public void setMediaCode(String mediaCode) {
            this.mediaCode = mediaCode;
        }
    }

    public static class Shortcut {
        private String deeplink;

        public String getDeeplink() {
            return deeplink;
        }
    }

    /**
     * A text box; the identifier is the URL it links to.
     */
    public static class TextBox extends DashboardDisplayItem {
        private String identifier;
        private boolean openInExternalBrowser;

        public String getIdentifier() {
            return identifier;
        }

        public boolean isOpenInExternalBrowser() {
            return openInExternalBrowser;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public void setOpenInExternalBrowser(boolean openInExternalBrowser) {
            this.openInExternalBrowser = openInExternalBrowser;
        }
    }
}
