package com.torlera.core.models.services;

/**
 * Body of a request to the mobile management service (app config and its version).
 */
public class MobileManagementServiceRequest extends WebServiceRequest {
}
