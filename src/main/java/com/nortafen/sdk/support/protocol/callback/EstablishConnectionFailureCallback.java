/*
 * A Void listener type whose class alone decides which callbacks a dispatch reaches.
 */
package com.nortafen.sdk.support.protocol.callback;

public interface EstablishConnectionFailureCallback extends BaseCallback<Void>{

}
