/*
 * Holds nine optional strings as a mutable value object with chained setters: a heading, a note, a
 * result-button label, and front and back image references for the heading, the button label and
 * the button icon. Equality, hashing and the text form all cover the same nine fields, so two
 * instances built with the same values compare equal and hash alike.
 */
package com.torlera.core.models.views;

import java.util.Objects;

public class MelbeRiaTextsAndIcons {
    /**
     * Every field starts as null and stays null until its setter runs; no getter substitutes a
     * default.
     */
    private String heading;
    private String note;
    private String headingFrontImage;
    private String headingBackImage;
    private String buttonLabelFrontImage;
    private String buttonLabelBackImage;
    private String buttonIconFrontImage;
    private String buttonIconBackImage;
    private String resultButtonLabel;

    /**
     * Equal only to an object of exactly this class, not a subclass, whose nine fields all match
     * by Objects.equals, so two nulls in the same field count as a match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MelbeRiaTextsAndIcons that = (MelbeRiaTextsAndIcons) o;
        return Objects.equals(heading, that.heading) && Objects.equals(note, that.note) && Objects.equals(headingFrontImage, that.headingFrontImage) && Objects.equals(headingBackImage, that.headingBackImage) && Objects.equals(buttonLabelFrontImage, that.buttonLabelFrontImage) && Objects.equals(buttonLabelBackImage, that.buttonLabelBackImage) && Objects.equals(buttonIconFrontImage, that.buttonIconFrontImage) && Objects.equals(buttonIconBackImage, that.buttonIconBackImage) && Objects.equals(resultButtonLabel, that.resultButtonLabel);
    }

    public String getButtonIconBackImage() {
        return buttonIconBackImage;
    }

    public String getButtonIconFrontImage() {
        return buttonIconFrontImage;
    }

    public String getButtonLabelBackImage() {
        return buttonLabelBackImage;
    }

    public String getButtonLabelFrontImage() {
        return buttonLabelFrontImage;
    }

    public String getHeading() {
        return heading;
    }

    public String getHeadingBackImage() {
        return headingBackImage;
    }

    public String getHeadingFrontImage() {
        return headingFrontImage;
    }

    public String getNote() {
        return note;
    }

    public String getResultButtonLabel() {
        return resultButtonLabel;
    }

    @Override
    public int hashCode() {
        // Folds the nine field hashes in the same order as equals, with multiplier 31 and null
        // counting as 0, and lets int overflow wrap. With every field null the result is 0. With
        // only resultButtonLabel set to "a" (hash 97) it is 97. With only buttonIconBackImage set
        // to "a" it is 97 * 31 = 3007.
        return (((((((Objects.hashCode(heading) * 31 + Objects.hashCode(note)) * 31 + Objects.hashCode(headingFrontImage)) * 31 + Objects.hashCode(headingBackImage)) * 31 + Objects.hashCode(buttonLabelFrontImage)) * 31 + Objects.hashCode(buttonLabelBackImage)) * 31 + Objects.hashCode(buttonIconFrontImage)) * 31 + Objects.hashCode(buttonIconBackImage)) * 31 + Objects.hashCode(resultButtonLabel);
    }

    /**
     * Each setter stores its argument unchanged, including null, and returns this so calls can be
     * chained. Because every field feeds hashCode, changing one after the object is placed in a
     * hash-based collection leaves it filed under its old hash.
     */
    public MelbeRiaTextsAndIcons setButtonIconBackImage(String buttonIconBackImage) {
        this.buttonIconBackImage = buttonIconBackImage;
        return this;
    }

    public MelbeRiaTextsAndIcons setButtonIconFrontImage(String buttonIconFrontImage) {
        this.buttonIconFrontImage = buttonIconFrontImage;
        return this;
    }

    public MelbeRiaTextsAndIcons setButtonLabelBackImage(String buttonLabelBackImage) {
        this.buttonLabelBackImage = buttonLabelBackImage;
        return this;
    }

    public MelbeRiaTextsAndIcons setButtonLabelFrontImage(String buttonLabelFrontImage) {
        this.buttonLabelFrontImage = buttonLabelFrontImage;
        return this;
    }

    public MelbeRiaTextsAndIcons setHeading(String heading) {
        this.heading = heading;
        return this;
    }

    public MelbeRiaTextsAndIcons setHeadingBackImage(String headingBackImage) {
        this.headingBackImage = headingBackImage;
        return this;
    }

    public MelbeRiaTextsAndIcons setHeadingFrontImage(String headingFrontImage) {
        this.headingFrontImage = headingFrontImage;
        return this;
    }

    public MelbeRiaTextsAndIcons setNote(String note) {
        this.note = note;
        return this;
    }

    public MelbeRiaTextsAndIcons setResultButtonLabel(String resultButtonLabel) {
        this.resultButtonLabel = resultButtonLabel;
        return this;
    }

    @Override
    public String toString() {
        // Prints each field quoted, in declaration order, after the prefix MelbeRiaTexts; an unset
        // field appears as 'null'.
        return "MelbeRiaTexts{" +
                "heading='" + heading + '\'' +
                ", note='" + note + '\'' +
                ", headingFrontImage='" + headingFrontImage + '\'' +
                ", headingBackImage='" + headingBackImage + '\'' +
                ", buttonLabelFrontImage='" + buttonLabelFrontImage + '\'' +
                ", buttonLabelBackImage='" + buttonLabelBackImage + '\'' +
                ", buttonIconFrontImage='" + buttonIconFrontImage + '\'' +
                ", buttonIconBackImage='" + buttonIconBackImage + '\'' +
                ", resultButtonLabel='" + resultButtonLabel + '\'' +
                '}';
    }
}
