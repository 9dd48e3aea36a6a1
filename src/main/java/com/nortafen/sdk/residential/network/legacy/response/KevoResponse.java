/*
 * Holds the result of one call: a success flag, a typed payload, and a status and sub-status code.
 * Each setter returns the same object, so a response can be built in one chained expression.
 * Fields that are never set stay false, null and 0.
 */
package com.nortafen.sdk.residential.network.legacy.response;

public class KevoResponse<T>{
    /**
     * Defaults to false, so a response whose flag is never set counts as failed in handlers that
     * check getSuccess.
     */
    private boolean mSuccess = false;
    private T mPayload = null;
    private int mStatusCode;
    private int mSubStatusCode;

    public KevoResponse<T> setSuccess(boolean success) {
        this.mSuccess = success;
        return this;
    }

    public KevoResponse<T> setPayload(T payload) {
        this.mPayload = payload;
        return this;
    }

    public KevoResponse<T> setResponseCode(int statusCode) {
        this.mStatusCode = statusCode;
        return this;
    }

    public KevoResponse<T> setResponseSubCode(int subStatusCode) {
        this.mSubStatusCode = subStatusCode;
        return this;
    }

    public boolean getSuccess() {
        return mSuccess;
    }

    public T getPayload() {
        return mPayload;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public int getSubStatusCode() {
        return mSubStatusCode;
    }

    @Override
    public String toString() {
        // Prints all four fields, including the full payload text.
        return "KevoResponse{" +
                "mSuccess=" + mSuccess +
                ", mSubStatusCode=" + mSubStatusCode +
                ", mStatusCode=" + mStatusCode +
                ", mPayload=" + mPayload +
                '}';
    }
}
