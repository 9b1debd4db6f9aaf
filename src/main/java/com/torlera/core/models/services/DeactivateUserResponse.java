/*
 * A distinct IntershopServiceResponse type that declares no fields of its own.
 */
package com.torlera.core.models.services;

public class DeactivateUserResponse extends IntershopServiceResponse {
}
