/*
 * Carries only the IntershopServiceResponse fields, under its own distinct type.
 */
package com.torlera.core.models.services;

public class AddProductToOrderTemplateResponse extends IntershopServiceResponse {
}
