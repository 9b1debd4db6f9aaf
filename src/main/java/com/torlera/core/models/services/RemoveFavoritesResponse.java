package com.torlera.core.models.services;

/**
 * Adds no fields or methods, so callers read only the inherited response data.
 */
public class RemoveFavoritesResponse extends IntershopServiceResponse {
}
