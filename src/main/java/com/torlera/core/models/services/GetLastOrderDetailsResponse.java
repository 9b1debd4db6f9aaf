/*
 * A shop backend response with no fields of its own beyond the inherited status code and message.
 */
package com.torlera.core.models.services;

public class GetLastOrderDetailsResponse extends IntershopServiceResponse {
}
