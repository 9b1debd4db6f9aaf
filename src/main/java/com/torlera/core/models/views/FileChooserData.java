/*
 * Carries the chooser's title, description and two source labels as plain strings, plus the list
 * of accepted file types. Every setter returns this, so the chooser data is built in one chained
 * expression, and any field left unset stays null.
 */
package com.torlera.core.models.views;

import java.util.List;

/**
 * Texts of the file source chooser (gallery or documents) and the file types it accepts.
 */
public class FileChooserData {

    private String sourceChooserTitle;
    private String sourceChooserDescription;
    private String sourceGallery;
    private String sourceDocuments;
    /**
     * The accepted types are kept as plain strings; nothing here checks their format.
     */
    private List<String> supportedTypes;

    public String getSourceChooserDescription() {
        return sourceChooserDescription;
    }

    public String getSourceChooserTitle() {
        return sourceChooserTitle;
    }

    public String getSourceDocuments() {
        return sourceDocuments;
    }

    public String getSourceGallery() {
        return sourceGallery;
    }

    public List<String> getSupportedTypes() {
        return supportedTypes;
    }

    public FileChooserData setSourceChooserDescription(String sourceChooserDescription) {
        this.sourceChooserDescription = sourceChooserDescription;
        return this;
    }

    public FileChooserData setSourceChooserTitle(String sourceChooserTitle) {
        this.sourceChooserTitle = sourceChooserTitle;
        return this;
    }

    public FileChooserData setSourceDocuments(String sourceDocuments) {
        this.sourceDocuments = sourceDocuments;
        return this;
    }

    public FileChooserData setSourceGallery(String sourceGallery) {
        this.sourceGallery = sourceGallery;
        return this;
    }

    /**
     * Keeps the caller's list object itself, without copying, so later changes to that list show
     * through getSupportedTypes.
     */
    public FileChooserData setSupportedTypes(List<String> supportedTypes) {
        this.supportedTypes = supportedTypes;
        return this;
    }
}
