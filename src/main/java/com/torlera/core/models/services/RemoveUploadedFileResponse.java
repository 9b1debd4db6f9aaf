package com.torlera.core.models.services;

/**
 * Declares nothing of its own; every value comes from the inherited response.
 */
public class RemoveUploadedFileResponse extends IntershopServiceResponse {
}
