/*
 * A listener whose result is a pair of a UUID and a DoorPosition.
 */
package com.nortafen.sdk.support.protocol.callback;

import android.util.Pair;
import com.nortafen.sdk.support.protocol.model.DoorPosition;

import java.util.UUID;

public interface DoorOpenCallback extends BaseCallback<Pair<UUID, DoorPosition>>{

}
