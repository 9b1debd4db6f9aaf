/*
 * Holds a list of contracts, each with a contract number, a status and a booking tip, all plain
 * strings returned as held.
 */
package com.torlera.core.models.services;

import java.util.List;

public class GetContractDetailsResponse extends IntershopServiceResponse {
    private List<GetContractDetailsResponse.Contracts> contracts;

    public List<GetContractDetailsResponse.Contracts> getContracts() {
        return contracts;
    }

    public static class Contracts {
        /**
         * Free text; this class checks it against no set of allowed values.
         */
        private String status;
        private String bookingTip;
        private String contractNumber;

        public String getContractNumber() {
            return contractNumber;
        }

        public String getStatus() {
            return status;
        }

        public String getBookingTip() {
            return bookingTip;
        }
    }
}
