/*
 * Read-only store state made of two strings and three flags about the scan area and a deactivator.
 */
package com.torlera.core.models.services.fendemex;

public class FendeMexGetStoreInfoResponse {
    private String showroomAccessDevice;
    private String operationMode;
    /**
     * The boolean flags default to false when a value is absent.
     */
    private boolean scanAreaAccessRequired;
    private boolean scanAreaFree;
    private boolean deactivator;

    public String getShowroomAccessDevice() {
        return showroomAccessDevice;
    }

    public String getOperationMode() {
        return operationMode;
    }

    public boolean isScanAreaAccessRequired() {
        return scanAreaAccessRequired;
    }

    public boolean isScanAreaFree() {
        return scanAreaFree;
    }

    /**
     * Named has rather than is, so bean tools that look for is or get accessors do not map this as
     * a property.
     */
    public boolean hasDeactivator() {
        return deactivator;
    }
}
