/*
 * Holds two command lists, a default set and a target set, which the setters replace wholesale. On
 * build, it copies whichever list the flag selects into a PendingCommandsDequeue. Every builder
 * method synchronizes on the instance, so a build sees a consistent list and flag. Because each
 * result is a copy, later setter calls leave already built commands unchanged. Callers take first
 * as the next command and rest as the commands after it.
 */
package com.nortafen.sdk.support.protocol.model.commands

import com.nortafen.sdk.support.logging.UnikeyLogTags
import com.nortafen.sdk.support.logging.Unilog
import java.util.Deque
import java.util.LinkedList

class PendingCommandDequeBuilder: PendingCommandsBuilder {

    private val pendingCommandsQueue = LinkedList<Command>()
    private val targetPendingCommandsQueue = LinkedList<Command>()

    @Synchronized
    override fun setCommands(vararg commands: Command) {
        Unilog.i(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_STATE,"Setting commands to: ${toCommandsString(commands)}")
        pendingCommandsQueue.clear()
        for (pendingCommand in commands) {
            pendingCommandsQueue.add(pendingCommand)
        }
    }

    @Synchronized
    override fun setTargetCommands(vararg commands: Command) {
        Unilog.i(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_STATE,"Setting target commands to: ${toCommandsString(commands)}")
        targetPendingCommandsQueue.clear()
        for (pendingCommand in commands) {
            targetPendingCommandsQueue.add(pendingCommand)
        }
    }
    private fun toCommandsString(commands: Array<out Command>): String {
        // Formats each type as unsigned hex, so a byte of -1 logs as 0xFF.
        return commands.joinToString(", ") { String.format("0x%02X", java.lang.Byte.toUnsignedInt(it.type)) }
    }

    @Synchronized
    override fun build(): PendingCommands {
        if (getUseTargetCommands()) {
            Unilog.i(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_STATE,"Creating instance of target commands")
            return PendingCommandsDequeue(targetPendingCommandsQueue)
        } else {
            Unilog.i(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_STATE,"Creating instance of default commands")
            return PendingCommandsDequeue(pendingCommandsQueue)
        }
    }

    @Synchronized
    fun getUseTargetCommands(): Boolean = mUseTargetCommands

    @Synchronized
    override fun setUseTargetCommands(value: Boolean) {
        this.mUseTargetCommands = value
    }

    /**
     * Starts false, so build uses the default list until setUseTargetCommands(true) is called.
     */
    private var mUseTargetCommands = false

    class PendingCommandsDequeue(commandQueue: Deque<Command>) : PendingCommands {

        private val pendingCommandsQueue: Deque<Command> = LinkedList<Command>()

        init {
            if (commandQueue.isNotEmpty()) {
                this.pendingCommandsQueue.addAll(commandQueue)
            } else {
                // An empty list gets a single type 0 command, so first never hits the exception
                // that getFirst throws on an empty deque.
                pendingCommandsQueue.add(CommandValue(0.toByte()))
            }
        }

        override val first
            @Synchronized
            get() = pendingCommandsQueue.first

        override val rest
            @Synchronized
            get() = LinkedList<Command>(pendingCommandsQueue).apply { poll() }
    }
}
