package com.torlera.core.models.views;

public class LoyaltyProgramScoreDisplayItem {
    private String viewIdentifier;
    private String scoreCurrencyDescription;
    private String score;
    private String style;
    private String text;

    public String getViewIdentifier() {
        return viewIdentifier;
    }

    public String getScoreCurrencyDescription() {
        return scoreCurrencyDescription;
    }

    public String getScore() {
        return score;
    }

    public String getStyle() {
        return style;
    }

    public String getText() {
        return text;
    }

    public static class ScoreItem {
        private String viewIdentifier;

        public String getViewIdentifier() {
            return viewIdentifier;
        }
    }

    public static class TextItem {
    }
}
