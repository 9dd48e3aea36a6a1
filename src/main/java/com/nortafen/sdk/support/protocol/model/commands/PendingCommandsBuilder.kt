/*
 * Contract for filling default and target command lists and building the one a flag selects.
 */
package com.nortafen.sdk.support.protocol.model.commands

interface PendingCommandsBuilder {
    fun setCommands(vararg commands: Command)
    fun setTargetCommands(vararg commands: Command)
    fun build(): PendingCommands
    fun setUseTargetCommands(value: Boolean)
}
