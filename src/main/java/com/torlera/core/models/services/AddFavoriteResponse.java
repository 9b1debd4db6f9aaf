/*
 * Adds no fields or methods, carrying only what IntershopServiceResponse holds.
 */
package com.torlera.core.models.services;

public class AddFavoriteResponse extends IntershopServiceResponse {
}
