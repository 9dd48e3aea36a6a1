/*
 * Exception type with no message or cause, told apart only by its class.
 */
package com.nortafen.sdk.commercial.model

class LockUpgradeFailedException : Exception()
