/*
 * Pairs a lock id with its encoded lock information certificate string.
 */
package com.nortafen.sdk.support.protocol.callback.model

class LockInformationCertResult(val lockId: String,
                                val base64EncodedLockInfoCert: String)
