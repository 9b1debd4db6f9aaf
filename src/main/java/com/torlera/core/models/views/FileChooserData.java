package com.torlera.core.models.views;

public class FileChooserData {

    public FileChooserData() {}
}
