/*
 * Empty subclass that relies entirely on IntershopServiceResponse.
 */
package com.torlera.core.models.services;

public class DoLoyaltyProgramRegistrationResponse extends IntershopServiceResponse {
}
