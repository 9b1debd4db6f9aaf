/*
 * Holds one order template in the overview list: its id and name, set by the constructor, and a
 * selected flag that starts false and is set through a chained setter. The no-argument constructor
 * leaves id and name null.
 */
package com.torlera.core.models.views;

public class OrderTemplatesOverviewDisplayItem {
    private boolean selected;
    private String templateId;
    private String templateName;

    public OrderTemplatesOverviewDisplayItem() {
    }

    public OrderTemplatesOverviewDisplayItem(String templateId, String templateName) {
        this.templateId = templateId;
        this.templateName = templateName;
    }

    public boolean isSelected() {
        return selected;
    }

    public OrderTemplatesOverviewDisplayItem setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getTemplateName() {
        return templateName;
    }
}
