/*
 * Three-value enum; @Keep stops code shrinking from removing or renaming it.
 */
package com.nortafen.sdk.common.sync;

import androidx.annotation.Keep;

@Keep
public enum SyncedDataSourceObservableFactory$From {
    STORE,
    UI,
    SOURCE
}
