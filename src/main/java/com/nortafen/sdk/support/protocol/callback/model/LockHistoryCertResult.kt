/*
 * Pairs a lock id with its encoded lock history certificate string.
 */
package com.nortafen.sdk.support.protocol.callback.model

class LockHistoryCertResult(val lockId: String,
                            val base64EncodedLockHistoryCert: String)
