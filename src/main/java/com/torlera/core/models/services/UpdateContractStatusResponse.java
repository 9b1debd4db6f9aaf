/*
 * Empty subclass: the base response class carries everything callers read.
 */
package com.torlera.core.models.services;

public class UpdateContractStatusResponse extends IntershopServiceResponse {
}
