/*
 * Holds no members, and its private constructor keeps it from being created.
 */
package com.nortafen.sdk.support.protocol.machinedelegateimpl;

public final class Commands {

    private Commands() {
    }
}
