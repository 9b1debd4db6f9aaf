/*
 * Reports how transferring an order ended: a result type from the nested enum plus an error
 * message. The no-argument constructor leaves both null, the two-argument one sets them, and with
 * no setters they stay as constructed.
 */
package com.torlera.core.models.usecases;

public class TransferFendeMexOrderResult {
    private TransferFendeMexOrderResult.ResultType resultType;
    private String errorMessage;

    public TransferFendeMexOrderResult() {
    }

    public TransferFendeMexOrderResult(TransferFendeMexOrderResult.ResultType resultType, String errorMessage) {
        this.resultType = resultType;
        this.errorMessage = errorMessage;
    }

    public TransferFendeMexOrderResult.ResultType getResultType() {
        return resultType;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public enum ResultType {
        SUCCESS, ERROR_TRANSFER_ORDER
    }
}
