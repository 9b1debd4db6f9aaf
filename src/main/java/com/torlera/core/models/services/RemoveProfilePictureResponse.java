package com.torlera.core.models.services;

/**
 * An empty subclass: callers of this response read only what the base class holds.
 */
public class RemoveProfilePictureResponse extends IntershopServiceResponse {
}
