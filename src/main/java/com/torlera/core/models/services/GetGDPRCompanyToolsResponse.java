/*
 * Groups tools into five lists: technically essential, analytics, comfort and personalization,
 * feedback, and remarketing. A version string comes with them. Each Tool carries a key, a label, a
 * type and an attRelevant flag, and all lists are returned as held, so any of them can be null
 * when unset.
 */
package com.torlera.core.models.services;

import java.util.List;

public class GetGDPRCompanyToolsResponse extends IntershopServiceResponse {
    private List<GetGDPRCompanyToolsResponse.Tool> technicallyEssential;
    private List<GetGDPRCompanyToolsResponse.Tool> analytics;
    private List<GetGDPRCompanyToolsResponse.Tool> comfortPersonalization;
    private List<GetGDPRCompanyToolsResponse.Tool> feedback;
    private List<GetGDPRCompanyToolsResponse.Tool> remarketing;
    /**
     * Kept as text, so ordering versions compares strings unless the caller parses them.
     */
    private String version;

    public List<GetGDPRCompanyToolsResponse.Tool> getTechnicallyEssential() {
        return technicallyEssential;
    }

    public List<GetGDPRCompanyToolsResponse.Tool> getAnalytics() {
        return analytics;
    }

    public List<GetGDPRCompanyToolsResponse.Tool> getComfortPersonalization() {
        return comfortPersonalization;
    }

    public List<GetGDPRCompanyToolsResponse.Tool> getFeedback() {
        return feedback;
    }

    public List<GetGDPRCompanyToolsResponse.Tool> getRemarketing() {
        return remarketing;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Unlike GetGDPRCompanyVersionResponse.Tool, this Tool has the extra attRelevant flag and does
     * not implement Serializable.
     */
    public static class Tool {
        private String toolKey;
        private String label;
        private String type;
        /**
         * A primitive boolean, so an unset value reads false.
         */
        private boolean attRelevant;

        public String getToolKey() {
            return toolKey;
        }

        public String getLabel() {
            return label;
        }

        public String getType() {
            return type;
        }

        public boolean isAttRelevant() {
            return attRelevant;
        }
    }
}
