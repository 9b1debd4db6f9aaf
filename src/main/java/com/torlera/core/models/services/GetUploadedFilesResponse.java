package com.torlera.core.models.services;

public class GetUploadedFilesResponse extends IntershopServiceResponse {
    private String fileInfos;

    public String getFileInfos() {
        return fileInfos;
    }
}
