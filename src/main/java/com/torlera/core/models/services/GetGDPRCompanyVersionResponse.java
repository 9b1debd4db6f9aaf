/*
 * Splits tools into a necessary list and a normal list and adds a version string. Its Tool holds
 * only a key, a type and a label.
 */
package com.torlera.core.models.services;

import java.util.List;

public class GetGDPRCompanyVersionResponse extends IntershopServiceResponse {
    private List<GetGDPRCompanyVersionResponse.Tool> necessaryTools;
    private List<GetGDPRCompanyVersionResponse.Tool> normalTools;
    private String version;

    public List<GetGDPRCompanyVersionResponse.Tool> getNecessaryTools() {
        return necessaryTools;
    }

    public List<GetGDPRCompanyVersionResponse.Tool> getNormalTools() {
        return normalTools;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Implements java.io.Serializable, and its three String fields are serializable too, so the
     * whole Tool can be written with Java serialization.
     */
    public static class Tool implements java.io.Serializable {
        private String toolKey;
        private String type;
        private String label;

        public String getToolKey() {
            return toolKey;
        }

        public String getType() {
            return type;
        }

        public String getLabel() {
            return label;
        }
    }
}
