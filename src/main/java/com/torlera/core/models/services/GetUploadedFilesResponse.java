package com.torlera.core.models.services;

import com.torlera.core.models.views.FileDisplayItem;

import java.util.List;

/** The files attached to a cart (each by its file name). */
public class GetUploadedFilesResponse extends IntershopServiceResponse {
    private List<FileDisplayItem> fileInfos;

    public List<FileDisplayItem> getFileInfos() {
        return fileInfos;
    }
}
