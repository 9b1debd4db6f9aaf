/*
 * Has no members of its own beyond those of IntershopServiceResponse.
 */
package com.torlera.core.models.services;

public class CreateOrderTemplateResponse extends IntershopServiceResponse {
}
