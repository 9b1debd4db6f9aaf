/*
 * Has no own members, so callers read only the base response's fields.
 */
package com.torlera.core.models.services;

public class ResetPasswordResponse extends IntershopServiceResponse {
}
