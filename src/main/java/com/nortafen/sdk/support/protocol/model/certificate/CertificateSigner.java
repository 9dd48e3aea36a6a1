/*
 * Signs and checks certificates with an HMAC keyed by a shared secret and stored in field 0x22.
 * The serialized certificate is XORed with a nonce over its first nonce-length bytes and then
 * passed to the crypto delegate. Verification rebuilds a copy without fields 0x22 and 0x21,
 * recomputes the HMAC with the same nonce, and compares it to the stored value in constant time.
 */
package com.nortafen.sdk.support.protocol.model.certificate;

import com.nortafen.sdk.support.protocol.delegate.CryptoDelegate;

import java.security.MessageDigest;
import java.util.Arrays;

public class CertificateSigner {

	private CryptoDelegate cryptoDelegate;
	private byte[] sharedSecret;

	public CertificateSigner(CryptoDelegate cryptoDelegate, byte[] sharedSecret) {
		this.cryptoDelegate = cryptoDelegate;
		this.sharedSecret = sharedSecret;
	}

	/**
	 * Mutates certificate byte array and adds HMAC segment
	 */
	public boolean signCertificate(UniKeyCertificate certificate, byte[] nonce) {
		// Without a nonce or a secret no HMAC can be formed, so signing reports failure and leaves
		// the certificate unchanged.
		if (nonce == null || sharedSecret == null) {
			return false;
		}

		byte[] unsigned = certificate.asByteArray();
		byte[] hmac = computeHmac(unsigned, nonce, sharedSecret);
		if (hmac != null) {
			// HMAC field
			certificate.putData((byte) 0x22, hmac);
			return true;
		}

		return false;
	}

	public boolean verifySignature(UniKeyCertificate certificate, byte[] nonce) {
		if (nonce == null || sharedSecret == null) {
			return false;
		}

		byte[] certSignature = certificate.getData((byte) 0x22);

		byte[] source = certificate.asByteArray();
		// Working on a deserialized copy keeps the caller's certificate intact when fields are
		// removed below.
		byte[] copy = new byte[source.length];
		System.arraycopy(source, 0, copy, 0, source.length);

		// the signature is computed without the HMAC field and field 0x21
		UniKeyCertificate cert = new UniKeyCertificate(copy);
		cert.removeData((byte) 0x22);
		cert.removeData((byte) 0x21);

		byte[] computedHmac = computeHmac(cert.asByteArray(), nonce, sharedSecret);

		if (computedHmac == null || certSignature == null) {
			return false;
		}

		// MessageDigest.isEqual takes time independent of where the arrays first differ.
		return MessageDigest.isEqual(computedHmac, certSignature);
	}

	private byte[] computeHmac(byte[] unsigned, byte[] nonce, byte[] sharedSecret) {
		byte[] enriched = enrichWithNonce(unsigned, nonce);

		return cryptoDelegate.computeHmac(enriched, sharedSecret);
	}

	private byte[] enrichWithNonce(byte[] source, byte[] nonce) {
		// Only the leading nonce.length bytes change; e.g. source {0x11, 0x01, 0x05} with nonce
		// {0xFF} gives {0xEE, 0x01, 0x05}.
		byte[] enriched = Arrays.copyOf(source, source.length);
		for (int i = 0; i < nonce.length; i++) {
			enriched[i] ^= nonce[i];
		}

		return enriched;
	}
}
