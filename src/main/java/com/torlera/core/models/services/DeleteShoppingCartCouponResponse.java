/*
 * Empty subtype whose data comes only from IntershopServiceResponse.
 */
package com.torlera.core.models.services;

public class DeleteShoppingCartCouponResponse extends IntershopServiceResponse {
}
