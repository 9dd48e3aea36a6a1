/*
 * Error payload holding a nullable command byte and the result code as Int.
 */
package com.nortafen.sdk.support.protocol.callback.model

class UPCErrorResult(val commandType: Byte?, val resultCode: Int)
