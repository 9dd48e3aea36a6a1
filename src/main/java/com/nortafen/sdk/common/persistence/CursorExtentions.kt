/*
 * Reads a string from the cursor's current row by looking up the column by name.
 */
package com.nortafen.sdk.common.persistence

import net.sqlcipher.Cursor

fun Cursor.getStringAtColumnNamed(columnName: String) : String? {
    return getString(getColumnIndex(columnName))
}
