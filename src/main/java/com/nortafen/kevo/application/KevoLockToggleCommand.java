package com.nortafen.kevo.application;

import com.nortafen.sdk.support.protocol.model.ConnectionInfo;
import com.nortafen.sdk.support.protocol.model.certificate.UniKeyCertificate;
import com.nortafen.sdk.support.protocol.model.commands.Command;

/**
 * Simple class that sets the command type to a toggle command.
 */
class KevoLockToggleCommand implements Command {

    @Override
    public boolean shouldCancel(ConnectionInfo info) {
        // Cancels this command when the connection already holds a canceled command.
        return info.containsCanceledCommand();
    }

    @Override
    public void populateDiqr(UniKeyCertificate certificate, ConnectionInfo info) {
        // Write the command type into the certificate's command field
        certificate.putData((byte) -80, getType());
    }

    @Override
    public byte getType() {
        // The command type value that populateDiqr writes into the certificate.
        return 16;
    }
}
