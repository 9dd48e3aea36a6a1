package com.nortafen.sdk.common

import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

/**
 * For retryWhen: resubscribes after retryDelayMillis on each error until maxRetries retries have
 * been made, then passes the last error on.
 */
class RetryWithDelay(
    private val maxRetries: Int,
    private val retryDelayMillis: Long
) : Function<Observable<Throwable>, Observable<*>> {

    /**
     * The count is never reset. With maxRetries 3, errors one to three each wait and resubscribe,
     * and the fourth is passed on.
     */
    private var retryCount = 0

    override fun apply(attempts: Observable<Throwable>): Observable<*> {
        return attempts.flatMap { throwable ->
            if (++retryCount <= maxRetries) {
                Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS)
            } else {
                Observable.error<Long>(throwable)
            }
        }
    }
}
