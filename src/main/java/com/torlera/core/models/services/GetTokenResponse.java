/*
 * Carries a single token string beside the inherited status fields.
 */
package com.torlera.core.models.services;

public class GetTokenResponse extends IntershopServiceResponse {
    private String token;

    public String getToken() {
        return token;
    }
}
