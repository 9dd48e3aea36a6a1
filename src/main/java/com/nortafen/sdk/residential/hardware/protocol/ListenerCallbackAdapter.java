/*
 * Contract for objects that attach their protocol callbacks to a callback manager and later detach
 * them.
 */
package com.nortafen.sdk.residential.hardware.protocol;

import com.nortafen.sdk.support.protocol.callback.UniKeyProtocolCallbackManager;

public interface ListenerCallbackAdapter {

    void register(UniKeyProtocolCallbackManager protocolCallback);

    void unregister(UniKeyProtocolCallbackManager protocolCallback);

}
