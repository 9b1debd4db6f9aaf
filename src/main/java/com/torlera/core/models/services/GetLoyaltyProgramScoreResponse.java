package com.torlera.core.models.services;

/**
 * The loyalty points of the logged-in customer and the page that tells more about the program.
 */
public class GetLoyaltyProgramScoreResponse extends IntershopServiceResponse {
    private int score;
    private String moreInfoUrl;

    public int getScore() {
        return score;
    }

    public String getMoreInfoUrl() {
        return moreInfoUrl;
    }
}
