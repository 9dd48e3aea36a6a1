/*
 * Starts a service only when the calling process is allowed to, logs a warning when it is not, and
 * logs any thrown exception instead of letting it escape.
 */
package com.nortafen.sdk.common.ext

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Process
import com.nortafen.sdk.support.logging.Unilog

fun Context.startServiceSafe(intent: Intent) {
    runCatching {
        if (canStartService(this)) {
            startService(intent)
        } else {
            Unilog.w("Cannot start service: $intent")
        }
    }.onFailure {
        Unilog.e(it)
    }
}

private fun canStartService(context: Context) : Boolean {
    // On API 28 and below, this process must be listed among the running processes with importance
    // 100 or lower, and a missing entry counts as 1000 and fails. Later versions always pass.
    return if (Build.VERSION.SDK_INT <= 28) {
        val processInfo = context.getSystemService(ActivityManager::class.java)?.runningAppProcesses?.firstOrNull {
            it.pid == Process.myPid()
        }
        (processInfo?.importance ?: 1000) <= 100
    } else {
        true
    }
}
