/*
 * Models the rows of the loyalty score list as one base class with two subclasses. Each subclass
 * fixes the view type in both of its constructors, so a list of base items can be split into row
 * kinds by getViewType alone. The identifier is optional and stays null with the one-argument
 * constructors.
 */
package com.torlera.core.models.views;

/**
 * A row of the loyalty score screen. View type 0 is a text row, 1 the score.
 */
public class LoyaltyProgramScoreDisplayItem {

    /**
     * Final, so a row never changes kind after construction.
     */
    private final int viewType;
    private String viewIdentifier;

    /**
     * Protected, so rows are made through the subclasses, which pick their type.
     */
    protected LoyaltyProgramScoreDisplayItem(int viewType) {
        this.viewType = viewType;
    }

    protected LoyaltyProgramScoreDisplayItem(int viewType, String viewIdentifier) {
        this.viewType = viewType;
        this.viewIdentifier = viewIdentifier;
    }

    public String getViewIdentifier() {
        return viewIdentifier;
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * The points and what they are counted in.
     */
    public static class ScoreItem extends LoyaltyProgramScoreDisplayItem {
        private int score;
        private String scoreCurrencyDescription;

        public ScoreItem() {
            // Leaves the score at 0 and the description and identifier null.
            super(1);
        }

        public ScoreItem(String viewIdentifier, int score, String scoreCurrencyDescription) {
            super(1, viewIdentifier);
            this.score = score;
            this.scoreCurrencyDescription = scoreCurrencyDescription;
        }

        public int getScore() {
            return score;
        }

        public String getScoreCurrencyDescription() {
            return scoreCurrencyDescription;
        }
    }

    /**
     * A text in a named style.
     */
    public static class TextItem extends LoyaltyProgramScoreDisplayItem {
        private String text;
        private String style;

        public TextItem() {
            // Text, style and identifier stay null with this constructor.
            super(0);
        }

        public TextItem(String viewIdentifier, String text, String style) {
            super(0, viewIdentifier);
            this.text = text;
            this.style = style;
        }

        public String getStyle() {
            return style;
        }

        public String getText() {
            return text;
        }
    }
}
