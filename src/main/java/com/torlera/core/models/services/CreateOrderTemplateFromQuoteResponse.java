/*
 * Adds nothing to IntershopServiceResponse and keeps only its content.
 */
package com.torlera.core.models.services;

public class CreateOrderTemplateFromQuoteResponse extends IntershopServiceResponse {
}
