package com.torlera.core.models.services;

import java.util.List;

/**
 * One quote: whether it can still be ordered (active), whether it is a package deal (then only as
 * a whole), its title, document and positions.
 */
public class GetQuoteDetailResponse extends IntershopServiceResponse {
    private boolean active;
    private boolean packageDeal;
    private String id;
    private String title;
    private String documentUrl;
    private List<Position> positions;

    public boolean isActive() {
        return active;
    }

    public boolean isPackageDeal() {
        return packageDeal;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /** The quote's document (a PDF) to download. */
    public String getDocumentUrl() {
        return documentUrl;
    }

    public List<Position> getPositions() {
        return positions;
    }

    /** An article of the quote with its count, packaging unit and net price per unit. */
    public static class Position implements java.io.Serializable {
        private String productNumber;
        private String name;
        private int count;
        private int pu;
        private double price;

        public String getProductNumber() {
            return productNumber;
        }

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }

        public int getPu() {
            return pu;
        }

        public double getPrice() {
            return price;
        }
    }
}
