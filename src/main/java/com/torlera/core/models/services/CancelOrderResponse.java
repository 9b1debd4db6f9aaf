/*
 * An empty subclass: it holds exactly what IntershopServiceResponse holds.
 */
package com.torlera.core.models.services;

public class CancelOrderResponse extends IntershopServiceResponse {
}
