/*
 * Caches the latest request and response byte arrays exchanged over the transport. Each new value
 * is logged verbosely through LazyTimber as a hex string, with the prefix "Recv: " for requests
 * and "Send: " for responses. The base constructor is private, so only the nested
 * BiDirectionalCache can be instantiated. Its request setter and response getter are
 * package-private, while reading the request and setting the response are public.
 */
package com.nortafen.sdk.support.protocol.model;

import com.nortafen.sdk.support.util.ByteUtil;
import com.nortafen.sdk.support.util.LazyTimber;

public class TransportCache {
    protected byte[] request;
    protected byte[] response;

    private TransportCache() { }

    /**
     * Points the reused provider at the new bytes before logging. The hex text comes from
     * getMessage, so it reflects whatever data the provider holds when that method runs.
     */
    private static void logDataChange(ByteArrayLoggerMessageProvider messageProvider, byte[] data) {
        messageProvider.setData(data);
        LazyTimber.v(messageProvider);
    }


    /**
     * Package-private, so only code in this package can push incoming request bytes into the cache
     * or read back the response.
     */
    static class BiDirectionalCache extends TransportCache {
        private ByteArrayLoggerMessageProvider requestMessageProvider = new ByteArrayLoggerMessageProvider("Recv: ");

        BiDirectionalCache() {
            super();
        }

        /**
         * Logs the new bytes first, then replaces the previous request. Nothing older is kept.
         */
        void setRequestData(byte[] reqdata) {
            logDataChange(requestMessageProvider, reqdata);
            request = reqdata;
        }

        byte[] getResponseData() {
            return response;
        }
    }

    public byte[] getRequestData() {
        return request;
    }

    public void setResponseData(byte[] resdata) {
        logDataChange(responseMessageProvider, resdata);
        response = resdata;
    }

    /**
     * This instance field is initialized before any constructor body runs, even though it is
     * declared below the methods that use it.
     */
    private ByteArrayLoggerMessageProvider responseMessageProvider = new ByteArrayLoggerMessageProvider("Send: ");

    private static class ByteArrayLoggerMessageProvider implements LazyTimber.MessageProvider {
        private String prefix;
        private byte[] data;

        ByteArrayLoggerMessageProvider(String outgoingMessagePrefix) {
            this.prefix = outgoingMessagePrefix;
        }

        public void setData(byte[] data) {
            this.data = data;
        }

        @Override
        public String getMessage() {
            return prefix + ByteUtil.bytesToHex(data);
        }
    }
}
