/*
 * Reads a serializable bundle value as T, returning null when it is missing or of another type.
 */
package com.nortafen.common.extensions

import android.os.Bundle

inline fun <reified T> Bundle.getSerializableAs(key: String): T? = getSerializable(key) as? T
