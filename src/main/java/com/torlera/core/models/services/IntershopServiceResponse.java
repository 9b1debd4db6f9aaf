package com.torlera.core.models.services;

import java.util.Objects;

/**
 * Common part of the shop backend's responses: the status code and message. Subclasses add their
 * own fields and compare these through super.equals.
 */
public class IntershopServiceResponse implements java.io.Serializable {

    private String statusCode;
    private String statusMessage;

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        IntershopServiceResponse that = (IntershopServiceResponse) o;
        return Objects.equals(statusCode, that.statusCode) &&
                Objects.equals(statusMessage, that.statusMessage);
    }

    @Override
    public int hashCode() {
        return 31 * Objects.hashCode(statusCode) + Objects.hashCode(statusMessage);
    }
}
