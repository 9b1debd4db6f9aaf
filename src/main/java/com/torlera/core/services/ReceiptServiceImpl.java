package com.torlera.core.services;

import com.torlera.core.models.presenters.ReceiptType;
import com.google.gson.JsonObject;
import com.torlera.core.models.services.GetReceiptDetailResponse;
import com.torlera.core.models.services.GetReceiptOverviewResponse;
import com.torlera.core.models.services.UnlockReceiptsResponse;
import com.torlera.core.models.services.helpers.Request;

import io.reactivex.rxjava3.core.Observable;

import errors.MissingRightException;

/**
 * The customer's receipts (invoices, delivery notes, reclamations). A locked receipt opens once its receipt
 * number is given for it.
 */
public class ReceiptServiceImpl implements ReceiptService, UnlockService, ReclamationService {

    static final String URL = "https://{domainWS}/ws/receipts";

    private final RemoteClient remoteClient;

    public ReceiptServiceImpl(RemoteClient remoteClient) {
        this.remoteClient = remoteClient;
    }

    /**
     * All receipts, or those of one type (e.g. "INVOICE") when receiptType is not null.
     */
    @Override
    public Observable getReceipts(ReceiptType receiptType) {
        RemoteClient.Body body = new RemoteClient.Body();
        if (receiptType != null) {
            body = body.put("status", receiptType.name());
        }
        return remoteClient.request(new Request(GetReceiptOverviewResponse.class).setUrl(URL)
                .setRequestBody(body));
    }

    /**
     * A locked receipt (the backend's 403) fails with MissingRightException: it opens once unlocked.
     */
    @Override
    public Observable getReceiptDetail(String receiptId, String receiptSource) {
        return remoteClient.request(new Request(GetReceiptDetailResponse.class).setUrl(URL + "/detail")
                .setRequestBody(new RemoteClient.Body().put("id", receiptId).put("source", receiptSource)))
                .onErrorResumeNext(error -> Observable.error(error instanceof RemoteClient.ServiceException
                        && ((RemoteClient.ServiceException) error).getHttpStatus() == 403 ? new MissingRightException() : (Throwable) error));
    }

    @Override
    public Observable unlockReceipts(String receiptNumber) {
        return remoteClient.request(new Request(UnlockReceiptsResponse.class).setUrl(URL + "/unlock")
                .setRequestBody(new RemoteClient.Body().put("receiptNumber", receiptNumber)));
    }

    /**
     * The number of the customer's reclamations.
     */
    @Override
    public Observable getCount() {
        return remoteClient.request(new Request(JsonObject.class).setUrl(URL)
                .setRequestBody(new RemoteClient.Body().put("status", "RECLAMATION")))
                .map(response -> ((JsonObject) response).get("count").getAsInt());
    }
}
