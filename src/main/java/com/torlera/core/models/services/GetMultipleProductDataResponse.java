package com.torlera.core.models.services;

public class GetMultipleProductDataResponse extends IntershopServiceResponse {
}
