/*
 * Exposes a file name through its only getter.
 */
package com.torlera.core.models.views;

public class FileDisplayItem {
    private String fileName;

    public String getFileName() {
        return fileName;
    }
}
