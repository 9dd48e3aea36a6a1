/*
 * Base class for chained result handlers. The successor must be set before any handler forwards to
 * it, or reading the lateinit field throws.
 */
package com.nortafen.sdk.support.protocol.machinedelegateimpl.upc.result

internal abstract class AbstractResultHandler : ResultHandler {
    internal lateinit var successor: ResultHandler

    override fun setSuccessor(successor: ResultHandler) {
        this.successor = successor
    }
}
