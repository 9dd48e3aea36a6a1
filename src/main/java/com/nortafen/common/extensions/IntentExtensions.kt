/*
 * Reads a serializable intent extra as T, or null when it is absent or of another type.
 */
package com.nortafen.common.extensions

import android.content.Intent

inline fun <reified T> Intent.getSerializable(key: String): T? = getSerializableExtra(key) as? T
