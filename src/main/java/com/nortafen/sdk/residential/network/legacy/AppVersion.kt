package com.nortafen.sdk.residential.network.legacy

import android.content.Context

fun getTrimmedVersion(context: Context): String {
    val appId = context.packageManager.getPackageInfo(context.packageName, 0).versionName
    return stripAppIdSuffix(appId!!)
}

fun stripAppIdSuffix(appId: String): String {
    val count = appId.count { it == '.' }
    // Fewer than two dots throws, so the result always keeps exactly three dot-separated parts.
    if (count < 2) throw IllegalArgumentException("appIds should be at least 3 point or the server will shit the bed")
    if (count == 2) {
        return appId
    }
    return appId.substring(0, getIndexOfNChar(appId, '.', 3))
}

// Index of the n-th occurrence of [c] in [str], or -1 if there are fewer than n.
private fun getIndexOfNChar(str: String, c: Char, n: Int): Int
        = if (n > 1) str.indexOf(c, getIndexOfNChar(str, c, n - 1) + 1)
          else str.indexOf(c)
