/*
 * Has no own fields; all data comes from the base response.
 */
package com.torlera.core.models.services;

public class UpdateSubscriptionResponse extends IntershopServiceResponse {
}
