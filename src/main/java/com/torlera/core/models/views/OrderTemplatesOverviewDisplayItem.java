package com.torlera.core.models.views;

public class OrderTemplatesOverviewDisplayItem {
    private boolean selected;
    private String templateId;
    private String templateName;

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
