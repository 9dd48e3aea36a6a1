/*
 * Exposes a command sequence as its head and a deque of the rest.
 */
package com.nortafen.sdk.support.protocol.model.commands

import java.util.Deque

interface PendingCommands {
    val first: Command
    val rest: Deque<Command>
}
