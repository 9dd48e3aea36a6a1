/*
 * Every overload maps its arguments onto one private log call, in a fixed order: a priority
 * constant from android.util.Log, an optional tag name, a throwable and a message. This holds
 * whatever order the overload takes them in, and wtf logs at ASSERT. Output goes to whatever
 * Timber trees the app has planted.
 */
package com.nortafen.sdk.support.logging

import android.util.Log
import timber.log.Timber

/**
 * The SDK's logging front, over Timber. A call may name a [Tag]; without one, the tag set by [tag]
 * for the next call is used, as in Timber.
 */
object Unilog {

    /**
     * log reads only name; the two subclasses let callers mark a tag as public or private.
     */
    open class Tag(val name: String)

    class PublicTag(name: String) : Tag(name)

    class PrivateTag(name: String) : Tag(name)

    @JvmStatic fun tag(tag: String) { Timber.tag(tag) }

    @JvmStatic fun v(message: String?) = log(Log.VERBOSE, null, null, message)
    @JvmStatic fun v(t: Throwable?) = log(Log.VERBOSE, null, t, null)
    @JvmStatic fun v(t: Throwable?, message: String?) = log(Log.VERBOSE, null, t, message)
    @JvmStatic fun v(tag: Tag, message: String?) = log(Log.VERBOSE, tag.name, null, message)
    @JvmStatic fun v(tag: Tag, t: Throwable?, message: String?) = log(Log.VERBOSE, tag.name, t, message)
    /**
     * The string-tagged overload takes the tag first and the throwable last, unlike the Tag
     * overloads, which put the throwable before the message.
     */
    @JvmStatic fun v(tag: String, message: String?, t: Throwable?) = log(Log.VERBOSE, tag, t, message)

    @JvmStatic fun d(message: String?) = log(Log.DEBUG, null, null, message)
    @JvmStatic fun d(tag: Tag, message: String?) = log(Log.DEBUG, tag.name, null, message)

    @JvmStatic fun i(message: String?) = log(Log.INFO, null, null, message)
    @JvmStatic fun i(tag: Tag, message: String?) = log(Log.INFO, tag.name, null, message)
    @JvmStatic fun i(tag: Tag, message: String?, t: Throwable?) = log(Log.INFO, tag.name, t, message)

    @JvmStatic fun w(message: String?) = log(Log.WARN, null, null, message)
    @JvmStatic fun w(t: Throwable?) = log(Log.WARN, null, t, null)
    @JvmStatic fun w(tag: Tag, message: String?) = log(Log.WARN, tag.name, null, message)
    @JvmStatic fun w(tag: Tag, message: String?, t: Throwable?) = log(Log.WARN, tag.name, t, message)

    @JvmStatic fun e(message: String?) = log(Log.ERROR, null, null, message)
    @JvmStatic fun e(t: Throwable?) = log(Log.ERROR, null, t, null)
    @JvmStatic fun e(t: Throwable?, message: String?) = log(Log.ERROR, null, t, message)
    /**
     * Gives the same result as e(t, message); both argument orders are accepted.
     */
    @JvmStatic fun e(message: String?, t: Throwable?) = log(Log.ERROR, null, t, message)
    @JvmStatic fun e(tag: Tag, message: String?) = log(Log.ERROR, tag.name, null, message)
    @JvmStatic fun e(tag: Tag, t: Throwable?, message: String?) = log(Log.ERROR, tag.name, t, message)
    @JvmStatic fun e(tag: Tag, message: String?, t: Throwable?) = log(Log.ERROR, tag.name, t, message)

    @JvmStatic fun wtf(message: String?) = log(Log.ASSERT, null, null, message)
    @JvmStatic fun wtf(t: Throwable?) = log(Log.ASSERT, null, t, null)
    @JvmStatic fun wtf(t: Throwable?, message: String?) = log(Log.ASSERT, null, t, message)
    @JvmStatic fun wtf(message: String?, t: Throwable?) = log(Log.ASSERT, null, t, message)
    @JvmStatic fun wtf(tag: Tag, message: String?) = log(Log.ASSERT, tag.name, null, message)
    @JvmStatic fun wtf(tag: Tag, t: Throwable?, message: String?) = log(Log.ASSERT, tag.name, t, message)

    /**
     * Both branches log through Timber's forest, which dispatches to every planted tree. With a
     * tag, Timber.tag sets it for this one call. Without a tag, asTree is used, so a tag set
     * earlier through tag() still applies.
     */
    private fun log(priority: Int, tag: String?, t: Throwable?, message: String?) {
        val tree = if (tag != null) Timber.tag(tag) else Timber.asTree()
        // A null message goes to Timber as an empty string, so Timber falls back to the
        // throwable's stack trace when one is given.
        tree.log(priority, t, message ?: "")
    }
}
