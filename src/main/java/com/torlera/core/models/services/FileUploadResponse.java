/*
 * Its own response type, with no fields added to IntershopServiceResponse.
 */
package com.torlera.core.models.services;

public class FileUploadResponse extends IntershopServiceResponse {
}
