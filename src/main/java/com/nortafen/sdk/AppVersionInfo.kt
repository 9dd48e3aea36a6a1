/*
 * Holds an app's name, version name and version code, all as strings.
 */
package com.nortafen.sdk

data class AppVersionInfo(val name: String, val versionName: String, val versionCode: String)
