/*
 * Inherits everything from IntershopServiceResponse and declares no extra fields.
 */
package com.torlera.core.models.services;

public class CreateShoppingCartFromQuoteResponse extends IntershopServiceResponse {
}
