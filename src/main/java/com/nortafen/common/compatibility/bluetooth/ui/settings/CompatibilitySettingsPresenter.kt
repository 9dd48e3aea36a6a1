/*
 * Loads device compatibility data from the service when a view attaches, turns it into editable
 * settings for the view, writes edited settings back and can reset to service defaults. Every
 * request does its work on the IO scheduler and delivers its result on the Android main thread.
 * The loading indicator is shown when a request is subscribed and hidden by onSuccess or onError
 * before the view's result callback runs. The last loaded info is cached and used as the base for
 * saves, so a load must finish before save is called. detach disposes all pending requests and
 * drops the view.
 */
package com.nortafen.common.compatibility.bluetooth.ui.settings

import com.nortafen.sdk.common.compatibility.model.DeviceCompatibilityInfo
import com.nortafen.sdk.service.CompatibilityService
import com.nortafen.sdk.support.logging.Unilog
import com.nortafen.sdk.support.util.Assert

import io.reactivex.Completable
import io.reactivex.CompletableTransformer
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

internal class CompatibilitySettingsPresenter(private val compatibilityService: CompatibilityService) :
    CompatibilitySettingsContract.Presenter {

    /**
     * Holds every in-flight request so detach can cancel them together.
     */
    private val compositeDisposable = CompositeDisposable()
    private var _view: CompatibilitySettingsContract.View? = null
    /**
     * Set only after a load succeeds; save checks isInitialized before reading it.
     */
    private lateinit var compatibilityInfo: DeviceCompatibilityInfo

    /**
     * Throws once detach has cleared _view, so callbacks must not run after detach.
     */
    private val view: CompatibilitySettingsContract.View
        get() = requireNotNull(_view)

    override fun attach(view: CompatibilitySettingsContract.View) {
        _view = view

        val disposable = compatibilityService.getDeviceCompatibilityInfo()
            .compose(schedulerSingleTransformer())
            .doOnSubscribe { view.showLoadingIndicator(true) }
            .subscribeBy(
                onError = { throwable ->
                    onError(throwable, view::showSettingsRetrievalFailure)
                },
                onSuccess = { deviceCompatibility ->
                    onDeviceCompatibilityRetrieval(deviceCompatibility)
                })
        compositeDisposable.add(disposable)
    }

    override fun detach() {
        // Disposing first stops pending callbacks from reaching the view getter after _view
        // becomes null.
        compositeDisposable.dispose()
        _view = null
    }

    override fun save(compatibilitySettings: CompatibilitySettings) {
        // Saving needs a view and a cached info, because getToCompatibilityInfo copies
        // compatibilityInfo; if Assert.that returns false, no request is sent.
        if (!Assert.that(_view != null && ::compatibilityInfo.isInitialized,
                IllegalStateException("Compatibility settings must be loaded first"))) {
            return
        }

        val disposable =
            compatibilityService.overrideDeviceCompatibility(compatibilitySettings.getToCompatibilityInfo())
                .compose(schedulerCompletableTransformer())
                .doOnSubscribe { view.showLoadingIndicator(true) }
                .subscribeBy(
                    onError = { throwable ->
                        onError(throwable, view::showUpdateSettingsFailure)
                    },
                    onComplete = {
                        onSuccess(view::showSettingsUpdateSuccessful)
                    })
        compositeDisposable.add(disposable)
    }

    override fun reset() {
        Assert.that(_view != null, IllegalStateException("Compatibility settings must be loaded first"))

        // Steps run strictly in order: reset, disable scheduling, update, then re-read. The defer
        // wrappers delay calling updateDeviceCompatibility and getDeviceCompatibilityInfo until
        // the step before them completes.
        val disposable = compatibilityService.reset()
            .andThen(compatibilityService.enableScheduling(false))
            .andThen(Completable.defer {
                compatibilityService.updateDeviceCompatibility()
            })
            .andThen(Single.defer { compatibilityService.getDeviceCompatibilityInfo() })
            .compose(schedulerSingleTransformer())
            .doOnSubscribe { view.showLoadingIndicator(true) }
            .subscribeBy(
                onError = { throwable ->
                    onError(throwable, view::showResetFailed)
                },
                onSuccess = { deviceCompatibility ->
                    onDeviceCompatibilityRetrieval(deviceCompatibility, view::showResetSuccessful)
                }
            )
        compositeDisposable.add(disposable)
    }

    // private

    private fun onDeviceCompatibilityRetrieval(
        deviceCompatibilityInfo: DeviceCompatibilityInfo,
        block: (() -> Unit)? = null
    ) {
        // Hides the indicator and runs the optional callback, such as the reset success message,
        // before caching and showing the new settings.
        onSuccess(onSuccess = block)

        compatibilityInfo = deviceCompatibilityInfo
        view.showSettings(deviceCompatibilityInfo.getToSettings())
    }

    private fun onSuccess(onSuccess: (() -> Unit)?) {
        view.showLoadingIndicator(false)
        onSuccess?.invoke()
    }

    /**
     * Logs the failure, hides the indicator, then shows the caller's failure message.
     */
    private fun onError(throwable: Throwable, onError: () -> Unit) {
        Unilog.e(throwable)
        throwable.printStackTrace()

        view.showLoadingIndicator(false)
        onError()
    }

    /**
     * Example: hasSlowModeLimitation true with antennaOffset 5 gives arcLevel 0, and
     * hasTransferLimitation false gives maxTxBytes 230.
     */
    private fun DeviceCompatibilityInfo.getToSettings(): CompatibilitySettings {
        return CompatibilitySettings(
            compatibilityModeEnabled = hasSlowModeLimitation,
            limitTransferSpeedEnabled = hasTransferLimitation,
            maxTxBytes = if (hasTransferLimitation) responseMtuMaxBytes else 230,
            arcLevel = if (hasSlowModeLimitation) 0 else antennaOffset
        )
    }

    /**
     * Example: limitTransferSpeedEnabled false gives responseMtuMaxBytes 0, and
     * compatibilityModeEnabled true gives antennaOffset 0. Fields not named here keep their cached
     * values.
     */
    private fun CompatibilitySettings.getToCompatibilityInfo(): DeviceCompatibilityInfo {
        return compatibilityInfo.copy(
            hasSlowModeLimitation = compatibilityModeEnabled,
            responseMtuMaxBytes = if (limitTransferSpeedEnabled) maxTxBytes else 0,
            antennaOffset = if (compatibilityModeEnabled) 0 else arcLevel
        )
    }

    /**
     * Subscribes upstream on IO and emits completion or errors on the main thread.
     */
    private fun schedulerCompletableTransformer(): CompletableTransformer {
        return CompletableTransformer { it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) }
    }

    private fun <T> schedulerSingleTransformer(): SingleTransformer<T, T> {
        return SingleTransformer { it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) }
    }
}
