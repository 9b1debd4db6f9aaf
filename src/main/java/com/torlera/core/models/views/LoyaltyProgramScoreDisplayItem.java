package com.torlera.core.models.views;

/**
 * A row of the loyalty score screen. View type 0 is a text row, 1 the score.
 */
public class LoyaltyProgramScoreDisplayItem {

    private final int viewType;
    private String viewIdentifier;

    protected LoyaltyProgramScoreDisplayItem(int viewType) {
        this.viewType = viewType;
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
            super(1);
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
            super(0);
        }

        public String getStyle() {
            return style;
        }

        public String getText() {
            return text;
        }
    }
}
