/*
 * Lists product links, each pairing a product string with a name; the list is returned exactly as
 * stored.
 */
package com.torlera.core.models.services;

import java.util.List;

public class GetProductLinksResponse extends IntershopServiceResponse {
    private List<Link> links;

    public List<Link> getLinks() {
        return links;
    }

    public static class Link {
        private String product;
        private String name;

        public String getProduct() {
            return product;
        }

        public String getName() {
            return name;
        }
    }
}
