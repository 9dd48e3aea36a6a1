/*
 * Declares an unchecked exception that carries no message or cause.
 */
package com.nortafen.sdk.support.protocol

class NeedsKeyPresentException : RuntimeException()
