/*
 * Models the result list as a base class holding the view type, identifier and title, with four
 * subclasses that each fix their type in the constructor. TopHitItem extends OtherHitItem, so a
 * top hit carries every hit field plus a button label; code that sorts items by class must test
 * for TopHitItem before OtherHitItem, or compare getViewType instead. Apart from the view type,
 * every field is mutable and starts null or 0.
 */
package com.torlera.core.models.views;

/**
 * An entry of the glove finder's result list. The view type says which kind it is: 0 a header, 1
 * the top hit, 2 another hit, 3 a button.
 */
public class MelbeRiaResultDisplayItem {

    /**
     * Set once by the subclass constructor and never changed, unlike the title and identifier.
     */
    private final int viewType;
    private String viewIdentifier;
    private String title;

    /**
     * Protected, so items are made through the subclasses, which supply the type.
     */
    protected MelbeRiaResultDisplayItem(int viewType) {
        this.viewType = viewType;
    }

    public String getTitle() {
        return title;
    }

    public String getViewIdentifier() {
        return viewIdentifier;
    }

    public int getViewType() {
        return viewType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViewIdentifier(String viewIdentifier) {
        this.viewIdentifier = viewIdentifier;
    }

    /**
     * A button; its type is what a click reports.
     */
    public static class ButtonItem extends MelbeRiaResultDisplayItem {
        /**
         * Starts at 0 until setButtonType runs.
         */
        private int buttonType;
        private String icon;

        public ButtonItem() {
            super(3);
        }

        public int getButtonType() {
            return buttonType;
        }

        public String getIcon() {
            return icon;
        }

        public void setButtonType(int buttonType) {
            this.buttonType = buttonType;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }

    /**
     * Adds no fields; a header carries only the inherited title and identifier.
     */
    public static class HeaderItem extends MelbeRiaResultDisplayItem {
        public HeaderItem() {
            super(0);
        }
    }

    /**
     * A recognised glove model: its category, name (title), description, image and icon.
     */
    public static class OtherHitItem extends MelbeRiaResultDisplayItem {
        private String categoryId;
        private String description;
        private String imageUrl;
        private String icon;

        public OtherHitItem() {
            super(2);
        }

        /**
         * Lets TopHitItem reuse the hit fields while passing its own view type 1 instead of 2.
         */
        protected OtherHitItem(int viewType) {
            super(viewType);
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getDescription() {
            return description;
        }

        public String getIcon() {
            return icon;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }

    /**
     * The best hit, shown as a card with a button.
     */
    public static class TopHitItem extends OtherHitItem {
        private String buttonLabel;

        public TopHitItem() {
            // Passes 1 through OtherHitItem's protected constructor to the base, so getViewType
            // returns 1 even though this object is also an OtherHitItem.
            super(1);
        }

        public String getButtonLabel() {
            return buttonLabel;
        }

        public void setButtonLabel(String buttonLabel) {
            this.buttonLabel = buttonLabel;
        }
    }
}
