/*
 * Declares nothing new, so callers read only the inherited response fields.
 */
package com.torlera.core.models.services;

public class UpdateShoppingCartItemResponse extends IntershopServiceResponse {
}
