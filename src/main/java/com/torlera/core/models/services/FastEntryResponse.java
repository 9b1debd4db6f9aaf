/*
 * Declares nothing and passes on only what IntershopServiceResponse holds.
 */
package com.torlera.core.models.services;

public class FastEntryResponse extends IntershopServiceResponse {
}
