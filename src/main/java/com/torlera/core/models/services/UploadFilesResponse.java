/*
 * Adds no members, so callers read only what the base response holds.
 */
package com.torlera.core.models.services;

public class UploadFilesResponse extends IntershopServiceResponse {
}
