/*
 * Shows the settings screen bound to an injected KevoSettingsViewModel and checks the user's login
 * status on every resume. Events from the view model's settingsEvent stream go to handleEvent. The
 * two Kevo navigation events request a web login URL for their path, then open the redirect in a
 * WebViewActivity with the title key and the returned data. All other events fall through to the
 * base class, and the subscription is added to activeSubscriptions.
 */
package com.nortafen.kevo.accountsettings

import android.os.Bundle
import android.view.View

import com.nortafen.kevo.activities.WebViewActivity
import com.nortafen.kevo.databinding.KevoSettingsBinding
import com.nortafen.sdk.residential.RUniKey

import dagger.android.AndroidInjection

import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import javax.inject.Inject

class KwiksetSettingsActivity : DefaultSettingsActivity() {

    private lateinit var binding: KevoSettingsBinding

    @Inject
    lateinit var viewModel: KevoSettingsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so viewModel is set before it is bound to the
        // layout a few lines below.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        binding = KevoSettingsBinding.inflate((layoutInflater))
        binding.viewModel = viewModel
        setMultiTapListener(binding.copyright)

        setContentView(binding.root)
    }

    override fun onResume() {
        super.onResume()
        checkUserLoginStatus(viewModel)
    }

    override fun subscribeToSettingEvents() {
        viewModel
            .settingsEvent
            .subscribeBy(
                onError = { handleError(it) },
                onNext = { handleEvent(it) }
            )
            .addTo(activeSubscriptions)
    }

    override fun handleEvent(event: DefaultSettingsViewModel.SettingsEvent) {
        when (event) {
            is KevoSettingsViewModel.KevoSettingsEvent.NavigateToEditNotificationsEdit ->
                requestLoginToken(event.url, event.titleKey)

            is KevoSettingsViewModel.KevoSettingsEvent.NavigateToEditEmailSubscriptions ->
                requestLoginToken(event.url, event.titleKey)

            else -> super.handleEvent(event)
        }
    }

    private fun requestLoginToken(url: String, titleKey: String) {
        binding.progressBar.visibility = View.VISIBLE

        // The progress bar is hidden only inside this callback. The callback's first argument is
        // ignored, and the redirect URL and data are passed on unchanged.
        RUniKey.NetworkRequestManager.requestWebLoginUrl(url) { _, redirectUrl, data ->
            binding.progressBar.visibility = View.GONE
            startWebViewActivity(redirectUrl, titleKey, data)
        }
    }

    private fun startWebViewActivity(
        url: String,
        titleKey: String,
        data: String
    ) {
        WebViewActivity.start(this, url, titleKey, data)
    }

}
