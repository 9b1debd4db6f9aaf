package com.torlera.core.models.services;

public class GetApprovalOrderDetailResponse extends IntershopServiceResponse {
}
