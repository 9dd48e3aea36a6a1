/*
 * Lets a fragment start an activity by its Kotlin or Java class; requireContext throws if the
 * fragment is not attached.
 */
package com.nortafen.common.extensions

import android.content.Intent

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import kotlin.reflect.KClass

fun <T : AppCompatActivity> Fragment.start(clazz: KClass<T>) {
    start(clazz.java)
}

fun <T : AppCompatActivity> Fragment.start(clazz: Class<T>) {
    startActivity(Intent(requireContext(), clazz))
}
