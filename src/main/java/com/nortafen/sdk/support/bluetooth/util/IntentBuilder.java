/*
 * Builds an explicit intent aimed at the given component class.
 */
package com.nortafen.sdk.support.bluetooth.util;

import android.content.Context;
import android.content.Intent;

public class IntentBuilder {
    public Intent build(Context context, Class<?> type) {
        return new Intent(context, type);
    }
}
