package com.nortafen.kevo.fragments

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.nortafen.kevo.views.FragmentListPager

/**
 * A resultFragment is one which does something interesting and is expected to report some kind of
 * result at the end of its execution.  It may succeed at what it is doing or it may fail.
 */
open class ResultFragment : Fragment() {
    /**
     * Only handleSuccess must be implemented; failures are ignored unless handleFailure is
     * overridden.
     */
    interface ResultHandler {
        fun handleSuccess(resultBundle: Bundle?, pager: FragmentListPager?)

        fun handleFailure() {
            //do nothing
        }
    }

    /**
     * Both stay null until set; reports made before setResultHandler are silently dropped, and a
     * missing pager reaches the handler as null.
     */
    private var mHandler: ResultHandler? = null
    private var pager: FragmentListPager? = null

    fun setPager(pager: FragmentListPager) {
        this.pager = pager
    }

    fun setResultHandler(handler: ResultHandler) {
        mHandler = handler
    }

    /**
     * Override to intercept a result, calling super to still notify the handler.
     */
    open fun reportSuccess(resultBundle: Bundle?) {
        if (mHandler != null) {
            mHandler!!.handleSuccess(resultBundle, pager)
        }
    }

    open fun reportFailure() {
        if (mHandler != null) {
            mHandler!!.handleFailure()
        }
    }
}
