/*
 * Adds no members, carrying only the IntershopServiceResponse content.
 */
package com.torlera.core.models.services;

public class DoApprovalDecisionResponse extends IntershopServiceResponse {
}
