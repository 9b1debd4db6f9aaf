/*
 * Declares nothing of its own; all content comes from IntershopServiceResponse.
 */
package com.torlera.core.models.services;

public class AuthenticateUserQRResponse extends IntershopServiceResponse {
}
