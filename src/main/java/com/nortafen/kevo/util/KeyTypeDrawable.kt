package com.nortafen.kevo.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.nortafen.kevo.R
import com.nortafen.sdk.residential.key.KeyType

/**
 * The icon of a lock row for its key type. Guest rows show the time left in its place, so they get
 * none.
 */
fun getDrawable(keyType: KeyType, context: Context): Drawable? {
    // Every key type other than Guest shares the same lock-event icon.
    return if (keyType == KeyType.Guest) null else ContextCompat.getDrawable(context, R.drawable.ic_lock_event)
}
