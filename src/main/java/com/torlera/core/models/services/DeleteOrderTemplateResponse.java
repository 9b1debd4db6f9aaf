/*
 * Declares no members; its content is that of IntershopServiceResponse.
 */
package com.torlera.core.models.services;

public class DeleteOrderTemplateResponse extends IntershopServiceResponse {
}
