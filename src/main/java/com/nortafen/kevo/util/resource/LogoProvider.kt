/*
 * Maps a lock hardware type, or the RPU, to a drawable resource id.
 */
package com.nortafen.kevo.util.resource

interface LogoProvider {
    fun getDrawableLogoForLock(hardwareType: Int): Int
    fun getDrawableLogoForRPU(): Int
}
