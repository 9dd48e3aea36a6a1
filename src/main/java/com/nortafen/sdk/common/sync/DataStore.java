/*
 * Combines reading through get with writing through store in one type.
 */
package com.nortafen.sdk.common.sync;

public interface DataStore<T> extends DataSource<T>, WriteOnlyDataStore<T> {
}
