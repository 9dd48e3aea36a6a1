/*
 * Renders a certificate as readable text only when a LazyTimber call asks for the message,
 * deserializing its bytes again on each getMessage call.
 */
package com.nortafen.sdk.support.util;

import com.nortafen.sdk.support.protocol.model.certificate.UniKeyCertificate;
import com.nortafen.sdk.support.protocol.model.certificate.serdes.CertificateDeserializer;

public class CertificateMessageProvider implements LazyTimber.MessageProvider {
    private UniKeyCertificate certificate;

    public CertificateMessageProvider(UniKeyCertificate certificate) {
        this.certificate = certificate;
    }

    @Override
    public String getMessage() {
        CertificateDeserializer deserializer = new CertificateDeserializer();
        // The leading separator puts the certificate text on its own line.
        return System.lineSeparator() + deserializer.deserializeToString(certificate.asByteArray());
    }
}
