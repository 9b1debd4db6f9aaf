package com.torlera.core.models.services;

public class GetReceiptOverviewResponse extends IntershopServiceResponse {
}
