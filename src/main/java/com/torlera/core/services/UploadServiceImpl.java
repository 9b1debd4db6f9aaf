/*
 * Talks to the shop backend for a cart's files. Listing and removing post a small body built by
 * the shared send helper. Uploading first reads the files from disk into a multipart form and then
 * posts it. Backend refusals of an upload are turned into dedicated exceptions before they reach
 * subscribers.
 */
package com.torlera.core.services;

import com.torlera.core.models.services.FormDataRequest;
import com.torlera.core.models.services.GetUploadedFilesResponse;
import com.torlera.core.models.services.RemoveUploadedFileResponse;
import com.torlera.core.models.services.UploadFilesResponse;
import com.torlera.core.models.services.helpers.Request;

import io.reactivex.rxjava3.core.Observable;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ac.FileSizeExceededException;
import ac.InvalidFileTypeException;
import ac.TotalFileSizeExceededException;

/**
 * Files attached to a cart, kept by the shop backend.
 */
public class UploadServiceImpl implements UploadService {

    static final String URL = "https://{domainWS}/ws/";

    private final RemoteClient remoteClient;

    public UploadServiceImpl(RemoteClient remoteClient) {
        this.remoteClient = remoteClient;
    }

    /**
     * Joins the path onto the base URL, so "uploads/add" becomes ".../ws/uploads/add", and hands
     * the request to the remote client.
     */
    private Observable send(Class responseClass, String path, RemoteClient.Body body) {
        return remoteClient.request(new Request(responseClass).setUrl(URL + path).setRequestBody(body));
    }

    @Override
    public Observable getUploadedFiles(String cartId, String type) {
        return send(GetUploadedFilesResponse.class, "uploads", new RemoteClient.Body().put("cartId", cartId).put("type", type));
    }

    /**
     * Uploads the files at the given paths (the keys; the values are the files as shown).
     */
    @Override
    public Observable uploadFiles(String cartId, String type, Map paths) {
        // The disk reads run only on subscription, and an IOException from readAllBytes arrives as
        // the stream's error instead of being thrown to the caller.
        return Observable.fromCallable(() -> {
            List<FormDataRequest.File> files = new ArrayList<>();
            // Only the keys are read, each as a file path, and each file is sent under the same
            // form field name "file". An empty map yields a form with no files.
            for (Object path : paths.keySet()) {
                File file = new File(String.valueOf(path));
                // The whole file is loaded into memory, and its type is always sent as a generic
                // binary type, whatever its extension.
                files.add(new FormDataRequest.File("file", file.getName(), Files.readAllBytes(file.toPath()),
                        "application/octet-stream"));
            }
            Map<String, String> parameters = new HashMap<>();
            parameters.put("cartId", cartId);
            parameters.put("type", type);
            FormDataRequest form = new FormDataRequest();
            form.setParameters(parameters);
            form.setFiles(files);
            return form;
        }).flatMap(form -> remoteClient.upload(new Request(UploadFilesResponse.class).setUrl(URL + "uploads/add")
                .setRequestBody(form))).onErrorResumeNext(error -> Observable.error(refusal((Throwable) error)));
    }

    /** The backend's refusal of a file beyond the company's limits as the exception the checkout names it by. */
    private static Throwable refusal(Throwable error) {
        // Any error that is not a ServiceException switches on the empty string and so falls
        // through to the default case.
        switch (error instanceof RemoteClient.ServiceException ? ((RemoteClient.ServiceException) error).getStatusCode() : "") {
            case "ERROR_FILE_TYPE": return new InvalidFileTypeException();
            case "ERROR_FILE_SIZE": return new FileSizeExceededException();
            case "ERROR_TOTAL_FILE_SIZE": return new TotalFileSizeExceededException();
            // Unrecognised status codes and other errors pass through unchanged, so subscribers
            // still see the original failure.
            default: return error;
        }
    }

    @Override
    public Observable removeFile(String cartId, String type, String fileName) {
        return send(RemoveUploadedFileResponse.class, "uploads/remove", new RemoteClient.Body().put("cartId", cartId)
                .put("type", type).put("fileName", fileName));
    }
}
