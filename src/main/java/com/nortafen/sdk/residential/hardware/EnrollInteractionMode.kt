/*
 * Holds the name, brand, zipcode and listener for an enrollment interaction, and wraps a cancel
 * condition into a command with the fixed code 21. The listener adds enrollment failure callbacks
 * to the generic ones.
 */
package com.nortafen.sdk.residential.hardware

import com.nortafen.sdk.residential.key.Key
import com.nortafen.sdk.support.protocol.model.commands.Command
import com.nortafen.sdk.support.protocol.model.commands.CommandValue
import java.util.UUID

data class EnrollInteractionMode(
    val name: String,
    val brand: String,
    val zipcode: String,
    val listener: EnrollInteractionListener
) {
    fun command(shouldCancelCondition: CommandValue.CommandShouldCancelCondition): Command =
        CommandValue(21, shouldCancelCondition)

    interface EnrollInteractionListener : InteractionListener<Key> {
        fun onRpuEnrollmentFailure()
        fun onDuplicateError(lockId: UUID)
    }
}
