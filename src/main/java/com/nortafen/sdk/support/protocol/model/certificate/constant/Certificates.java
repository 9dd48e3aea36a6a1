/*
 * Uninstantiable holder with no byte constants, so name lookups fall back to hex.
 */
package com.nortafen.sdk.support.protocol.model.certificate.constant;

public final class Certificates {
	private Certificates() {
	}
}
