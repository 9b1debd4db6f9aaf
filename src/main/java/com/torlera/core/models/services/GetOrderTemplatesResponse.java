/*
 * Holds the customer's order templates; each Templates entry has an id, a name and its items, and
 * every item carries a templateId of its own besides EAN, product number and count.
 */
package com.torlera.core.models.services;

import java.util.List;

public class GetOrderTemplatesResponse extends IntershopServiceResponse {
    private List<GetOrderTemplatesResponse.Templates> templates;

    public List<GetOrderTemplatesResponse.Templates> getTemplates() {
        return templates;
    }

    /** An item of a template; it names its template. */
    public static class OrderTemplateItem {
        private String ean;
        private String productNumber;
        private int count;
        /**
         * Kept on the item itself, so the item names a template even when held outside its
         * Templates entry.
         */
        private String templateId;

        public String getTemplateId() {
            return templateId;
        }

        public String getEan() {
            return ean;
        }

        public String getProductNumber() {
            return productNumber;
        }

        public int getCount() {
            return count;
        }
    }

    public static class Templates {
        private String templateId;
        private String templateName;

        public String getTemplateName() {
            return templateName;
        }
        /**
         * Returned as stored by getItems, so adding to that list changes this response.
         */
        private List<GetOrderTemplatesResponse.OrderTemplateItem> items;

        public String getTemplateId() {
            return templateId;
        }

        public List<GetOrderTemplatesResponse.OrderTemplateItem> getItems() {
            return items;
        }
    }
}
