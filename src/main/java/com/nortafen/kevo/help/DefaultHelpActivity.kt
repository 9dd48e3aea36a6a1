/*
 * Shows the help screen by binding its layout to the injected view model and turning the model's
 * help events into navigation, either to the open-source licences screen or to a web view. The
 * subscription is made in onResume and disposed in onStop, so events are handled only between
 * those calls, and each resume starts from a fresh or cleared container.
 */
package com.nortafen.kevo.help

import android.os.Bundle
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.nortafen.common.extensions.start
import com.nortafen.common.extensions.startWebViewActivity
import com.nortafen.kevo.R
import com.nortafen.kevo.activities.BaseActivity
import com.nortafen.kevo.databinding.DefaultHelpSectionBinding
import com.nortafen.sdk.support.logging.Unilog
import dagger.android.AndroidInjection
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject

class DefaultHelpActivity : BaseActivity() {

    @Inject
    lateinit var viewModel: DefaultHelpViewModel

    private var activeSubscriptions = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so viewModel is set before the binding or anything
        // else reads it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        val binding = DefaultHelpSectionBinding.inflate(layoutInflater)
        binding.viewModel = viewModel
        setContentView(binding.root)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.help)
    }

    override fun onResume() {
        super.onResume()

        subscribeToHelpEvents()
    }

    /**
     * A pause without a stop leads to a second onResume while the first subscription is still
     * live, so that subscription is cleared before subscribing again.
     */
    override fun onStop() {
        super.onStop()
        activeSubscriptions.dispose()
    }

    private fun subscribeToHelpEvents() {
        // A disposed CompositeDisposable at once disposes anything later added to it, so after
        // onStop a new container is needed.
        if (activeSubscriptions.isDisposed) {
            activeSubscriptions = CompositeDisposable()
        }
        activeSubscriptions.clear()

        // An error is only logged, and the stream then ends, so nothing more is handled until the
        // next resume subscribes again.
        viewModel.helpEvents.subscribeBy(
                onError = { Unilog.e(it) },
                onNext = { handleHelpEvent(it) }
        ).addTo(activeSubscriptions)
    }

    private fun handleHelpEvent(event: DefaultHelpViewModel.DefaultHelpEvents) {
        when (event) {
            DefaultHelpViewModel.DefaultHelpEvents.NavigateToOssLicensesMenu -> {
                start(OssLicensesMenuActivity::class)
            }
            is DefaultHelpViewModel.DefaultHelpEvents.StartWebViewFrom -> startWebViewActivity(event.url)
        }
    }
}
