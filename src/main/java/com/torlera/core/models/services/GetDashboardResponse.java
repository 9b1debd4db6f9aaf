package com.torlera.core.models.services;

public class GetDashboardResponse extends IntershopServiceResponse {
    private String type;

    public String getType() {
        return type;
    }
}
