/*
 * Holds a list of availabilities, each a status string and a quantity counted in packing units.
 */
package com.torlera.core.models.services;

import java.util.List;

public class GetAvailabilityResponse extends IntershopServiceResponse {
    private List<GetAvailabilityResponse.Availability> availabilities;

    public List<GetAvailabilityResponse.Availability> getAvailabilities() {
        return availabilities;
    }

    public static class Availability {
        private String availabilityStatus;
        /**
         * Reads 0 both when nothing is available and when it was never set, so read it together
         * with availabilityStatus.
         */
        private int availableQuantityInPackingUnits;

        public String getAvailabilityStatus() {
            return availabilityStatus;
        }

        public int getAvailableQuantityInPackingUnits() {
            return availableQuantityInPackingUnits;
        }
    }
}
