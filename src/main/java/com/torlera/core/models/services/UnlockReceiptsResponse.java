/*
 * Adds no members of its own; callers see only the inherited response data.
 */
package com.torlera.core.models.services;

public class UnlockReceiptsResponse extends IntershopServiceResponse {
}
