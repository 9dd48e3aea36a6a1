/*
 * Exception carrying no message or cause, only its type.
 */
package com.nortafen.sdk.common

class UniKeyException : Exception()
