/*
 * Carries only the base IntershopServiceResponse content, with nothing added.
 */
package com.torlera.core.models.services;

public class DeleteDeliveryAddressResponse extends IntershopServiceResponse {
}
