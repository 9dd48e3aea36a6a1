/*
 * Callback with a Unit payload; notifyOnResultCode fires it for result code 0x04.
 */
package com.nortafen.sdk.support.protocol.callback

interface CommandTimeoutCallback : BaseCallback<Unit>
