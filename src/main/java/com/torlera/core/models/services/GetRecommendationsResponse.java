package com.torlera.core.models.services;

public class GetRecommendationsResponse extends IntershopServiceResponse {
}
