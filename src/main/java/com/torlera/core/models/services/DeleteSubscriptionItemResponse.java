/*
 * Adds no fields, holding only what IntershopServiceResponse holds.
 */
package com.torlera.core.models.services;

public class DeleteSubscriptionItemResponse extends IntershopServiceResponse {
}
