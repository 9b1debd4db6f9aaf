package com.torlera.core.models.services;

public class GetApprovalOrderDetailResponse extends IntershopServiceResponse {
    private String statusCode;

    public String getStatusCode() {
        return statusCode;
    }
}
