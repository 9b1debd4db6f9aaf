package com.torlera.core.models.views;

import java.util.List;

/**
 * The input types the cart's fast entry field offers, first one preselected.
 */
public class FastEntryConfig {

    private final List<InputType> inputTypes;

    public FastEntryConfig(List<InputType> inputTypes) {
        this.inputTypes = inputTypes;
    }

    public List<InputType> getInputTypes() {
        return inputTypes;
    }

    /**
     * One input type: its id, the label of its toggle and the field's placeholder.
     */
    public static class InputType {
        private final int type;
        private final String title;
        private final String placeholder;

        public InputType(int type, String title, String placeholder) {
            this.type = type;
            this.title = title;
            this.placeholder = placeholder;
        }

        public String getPlaceholder() {
            return placeholder;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }
    }
}
