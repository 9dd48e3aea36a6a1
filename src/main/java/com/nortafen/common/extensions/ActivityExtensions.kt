/*
 * Adds activity-launch shortcuts: one starts an activity by its Kotlin class, the other hands a
 * URL to whichever app handles ACTION_VIEW.
 */
package com.nortafen.common.extensions

import android.content.Intent
import android.net.Uri

import androidx.appcompat.app.AppCompatActivity

import kotlin.reflect.KClass

fun <T : AppCompatActivity> AppCompatActivity.start(clazz: KClass<T>) {
    startActivity(Intent(this, clazz.java))
}

fun AppCompatActivity.startWebViewActivity(url: String) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}
