/*
 * Routes Firebase push events to app listeners through static RxJava subjects.
 * FCMNotificationService and callers holding intents push in tokens, messages and intents. Each
 * set...Callback method subscribes one listener per stream, disposing the previous one first. The
 * subjects are PublishSubjects, so events emitted while no listener is subscribed are dropped
 * rather than replayed.
 */
package com.nortafen.kevo.notification.push

import android.annotation.SuppressLint
import android.content.Intent
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.nortafen.sdk.common.rxadapter.Notification
import com.nortafen.sdk.support.logging.UnikeyLogTags
import com.nortafen.sdk.support.logging.Unilog
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PushNotificationManager @Inject constructor() {

    companion object {
        /**
         * These subjects live in the companion object, so they are shared by every instance of the
         * class.
         */
        private object EventBus {
            val newToken: Subject<String> = PublishSubject.create()
            val notifications: Subject<RemoteMessage> = PublishSubject.create()
            val refreshEKeysFromIntent: Subject<Notification> = PublishSubject.create()

            // Refresh requests from push messages and from received intents are delivered as one stream
            val refreshEKeyPush: Observable<Notification> = Observable.merge(
                    notifications.filter { remoteMessageHasRefreshEKeys(it) }.map { Notification.INSTANCE },
                    refreshEKeysFromIntent
            )
        }

        /**
         * Both checks look only for the presence of the refresh-keys key and ignore its value; a
         * null message or intent, or missing data or extras, counts as absent.
         */
        private fun remoteMessageHasRefreshEKeys(remoteMessage: RemoteMessage?): Boolean {
            return remoteMessage?.data?.containsKey("com.nortafen.refreshKeys") ?: false
        }

        private fun intentHasRefreshEKeys(intent: Intent?): Boolean {
            return intent?.extras?.containsKey("com.nortafen.refreshKeys") ?: false
        }
    }

    /**
     * Each field holds the current subscription for one stream, so a later setter can dispose it
     * before subscribing a new listener.
     */
    private var onMessageSubscription: Disposable? = null
    private var onNewTokenSubscription: Disposable? = null
    private var onPushRefreshEKeysSubscription: Disposable? = null

    fun setOnMessageCallback(pushNotificationListener: PushNotificationListener) {
        onMessageSubscription?.dispose()
        onMessageSubscription = EventBus.notifications.subscribe { pushNotificationListener.onMessage(it) }
    }

    fun setOnRefreshEKeysPushCallback(pushRefreshEKeysListener: PushRefreshEKeysListener) {
        onPushRefreshEKeysSubscription?.dispose()
        // Fires for a push message with the refresh-keys data key, or for an intent with that
        // extra passed to notificationInIntent; the payload itself is ignored.
        onPushRefreshEKeysSubscription = EventBus.refreshEKeyPush.subscribe { pushRefreshEKeysListener.onRefreshEKeys() }
    }

    fun setOnNewTokenCallback(newTokenListener: NewTokenListener) {
        onNewTokenSubscription?.dispose()
        onNewTokenSubscription = EventBus.newToken.subscribe { newTokenListener.onNewToken(it) }
    }

    fun clearCallbacks() {
        // Clearing a temporary CompositeDisposable disposes each non-null subscription; the fields
        // keep the disposed objects, and disposing them again in a setter has no effect.
        CompositeDisposable(listOf(
                onMessageSubscription,
                onNewTokenSubscription,
                onPushRefreshEKeysSubscription
        ).filterNotNull()).clear()
    }

    /**
     * Null tokens and messages are dropped here, so subscribers only ever receive non-null values.
     */
    fun setToken(token: String?) {
        if (token != null) {
            EventBus.newToken.onNext(token)
        }
    }

    fun setRemoteMessage(remoteMessage: RemoteMessage?) {
        if (remoteMessage != null) {
            EventBus.notifications.onNext(remoteMessage)
        }
    }

    fun notificationInIntent(intent: Intent?) {
        if (intentHasRefreshEKeys(intent)) {
            EventBus.refreshEKeysFromIntent.onNext(Notification.INSTANCE)
        }
    }

    /**
     * Asks Firebase for the current token on an IO thread and publishes it through setToken on the
     * main thread, so the NewTokenListener receives it just like a token from onNewToken. The
     * subscription is not kept, which is why the result warning is suppressed.
     */
    @SuppressLint("CheckResult")
    fun repollForToken() {
        Single.create<String>{
            FirebaseMessaging.getInstance().token.addOnCompleteListener{ task ->
                if (!task.isSuccessful || task.result==null) {
                    Unilog.w(UnikeyLogTags.PUSH_NOTIFICATIONS, "getInstanceId failed", task.exception)
                    val exception = task.exception
                    if (exception != null) {
                        it.onError(exception)
                    }
                    return@addOnCompleteListener
                }
                it.onSuccess(task.result)
            }
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { setToken(it) },
                        { Unilog.e(UnikeyLogTags.PUSH_NOTIFICATIONS, it, "") }
                )
    }
}
