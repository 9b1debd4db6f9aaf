package com.torlera.core.models.views;

public class MelbeRiaResultDisplayItem {
    private String viewType;
    private String title;

    public String getViewType() {
        return viewType;
    }

    public String getTitle() {
        return title;
    }

    public static class ButtonItem {
        private String viewIdentifier;
        private int buttonType;
        private String icon;
        private String title;

        public ButtonItem() {}

        public ButtonItem setViewIdentifier(String viewIdentifier) {
            this.viewIdentifier = viewIdentifier;
            return this;
        }

        public ButtonItem setButtonType(int buttonType) {
            this.buttonType = buttonType;
            return this;
        }

        public ButtonItem setIcon(String icon) {
            this.icon = icon;
            return this;
        }

        public ButtonItem setTitle(String title) {
            this.title = title;
            return this;
        }
    }

    public static class HeaderItem {
        private String viewIdentifier;
        private String title;

        public HeaderItem() {}

        public HeaderItem setViewIdentifier(String viewIdentifier) {
            this.viewIdentifier = viewIdentifier;
            return this;
        }

        public HeaderItem setTitle(String title) {
            this.title = title;
            return this;
        }
    }

    public static class OtherHitItem {
        private String categoryId;
        private String icon;
        private String viewIdentifier;
        private String title;
        private String description;
        private String imageUrl;

        public OtherHitItem() {}

        public OtherHitItem setCategoryId(String categoryId) {
            this.categoryId = categoryId;
            return this;
        }

        public OtherHitItem setIcon(String icon) {
            this.icon = icon;
            return this;
        }

        public OtherHitItem setViewIdentifier(String viewIdentifier) {
            this.viewIdentifier = viewIdentifier;
            return this;
        }

        public OtherHitItem setTitle(String title) {
            this.title = title;
            return this;
        }

        public OtherHitItem setDescription(String description) {
            this.description = description;
            return this;
        }

        public OtherHitItem setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }
    }

    public static class TopHitItem {
        private String viewIdentifier;
        private String buttonLabel;

        public TopHitItem() {}

        public TopHitItem setViewIdentifier(String viewIdentifier) {
            this.viewIdentifier = viewIdentifier;
            return this;
        }

        public TopHitItem setButtonLabel(String buttonLabel) {
            this.buttonLabel = buttonLabel;
            return this;
        }
    }
}
