package com.torlera.core.models.services;

public class GetArticlesPriceResponse extends IntershopServiceResponse {
}
