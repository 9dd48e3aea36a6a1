/*
 * Implements Command for a fixed type byte and delegates cancellation to an optional condition
 * object. Without a condition, shouldCancel returns false, and populateDiqr keeps the empty
 * default.
 */
package com.nortafen.sdk.support.protocol.model.commands

import com.nortafen.sdk.support.protocol.model.ConnectionInfo

class CommandValue(private val passedType: Byte, private val shouldCancel: CommandShouldCancelCondition?) : Command {

    interface CommandShouldCancelCondition {
        fun shouldCancel(connectionInfo: ConnectionInfo):Boolean
    }

    constructor(passedType: Byte) : this(passedType, null)

    override val type: Byte
        get() {
            return passedType
        }

    override fun shouldCancel(connectionInfo: ConnectionInfo): Boolean {
        return shouldCancel?.shouldCancel(connectionInfo) ?: false
    }
}
