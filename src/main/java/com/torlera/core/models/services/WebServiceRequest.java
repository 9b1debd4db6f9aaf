package com.torlera.core.models.services;

/**
 * Base of the bodies a request sends; subclasses hold the fields that are sent.
 */
public class WebServiceRequest {
}
