/*
 * Holds nothing beyond the inherited IntershopServiceResponse fields.
 */
package com.torlera.core.models.services;

public class DeleteSubscriptionResponse extends IntershopServiceResponse {
}
