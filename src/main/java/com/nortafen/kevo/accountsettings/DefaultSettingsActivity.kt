package com.nortafen.kevo.accountsettings

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import com.nortafen.common.compatibility.bluetooth.ui.settings.CompatibilitySettingsActivity
import com.nortafen.common.extensions.setOnDownTouchListener
import com.nortafen.common.extensions.start
import com.nortafen.common.ui.MultiTapGestureDetectorListener
import com.nortafen.kevo.R
import com.nortafen.kevo.activities.BaseActivity
import com.nortafen.kevo.databinding.DefaultSettingsBinding
import com.nortafen.sdk.support.logging.Unilog

import dagger.android.AndroidInjection

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

open class DefaultSettingsActivity : BaseActivity() {
    private lateinit var binding: DefaultSettingsBinding
    /**
     * This must be assigned by AndroidInjection.inject before onCreate reads it, or the access
     * throws UninitializedPropertyAccessException.
     */
    lateinit var defaultViewModel: DefaultSettingsViewModel

    /**
     * Holds the settingsEvent subscription; subclasses can read it, but only this class can
     * replace it.
     */
    protected var activeSubscriptions = CompositeDisposable()
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate and before the binding is given defaultViewModel
        // below.
        AndroidInjection.inject(this)

        super.onCreate(savedInstanceState)

        binding = DefaultSettingsBinding.inflate(layoutInflater)
        binding.viewModel = defaultViewModel

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        setMultiTapListener(binding.copyright)

        setContentView(binding.root)
    }

    /**
     * The login check runs after the subscription, because the PublishSubject does not replay a
     * NoAccountFound event emitted before anything subscribes.
     */
    override fun onResume() {
        super.onResume()
        // A pause without a stop leaves the earlier subscription live, so it is cleared first.
        activeSubscriptions.clear()
        subscribeToSettingEvents()
        checkUserLoginStatus(defaultViewModel)
    }

    override fun onStop() {
        super.onStop()

        // clear, unlike dispose, leaves the composite usable, so the next onResume can add to the
        // same instance.
        activeSubscriptions.clear()
    }

    protected fun checkUserLoginStatus(viewModel: DefaultSettingsViewModel) {
        viewModel.checkUserLoginStatus()
    }

    protected open fun subscribeToSettingEvents() {
        // Only a disposed composite is replaced; after clear the existing instance is kept.
        if (activeSubscriptions.isDisposed) {
            activeSubscriptions = CompositeDisposable()
        }

        defaultViewModel.settingsEvent
            .subscribeBy(
                onNext = { handleEvent(it) },
                onError = { handleError(it) }
            )
            .addTo(activeSubscriptions)
    }

    /**
     * Called for each event emitted while the subscription is live, between onResume and onStop.
     */
    protected open fun handleEvent(event: DefaultSettingsViewModel.SettingsEvent) {
        when (event) {
            DefaultSettingsViewModel.SettingsEvent.NoAccountFound -> {
                Toast.makeText(this, R.string.unable_to_locate_account, Toast.LENGTH_SHORT).show()
                finish()
            }
            // Uses the AppCompatActivity.start extension, which builds an explicit Intent for the
            // class.
            DefaultSettingsViewModel.SettingsEvent.NavigateToEditDetailsActivity -> start(EditMyDetailActivity::class)
            else -> throw IllegalAccessException("Unknown SettingsEvent received")
        }
    }

    /**
     * This only logs the error. After onError the subscription has ended, so no further events
     * arrive until the next onResume subscribes again.
     */
    protected fun handleError(error: Throwable) {
        Unilog.e("Settings subscription error: ${error.message}")
    }

    /*
     * This will pass a multi listener to the copyright textview which will listen for
     * x amount of touch events bundled together before taking action.
     */
    @SuppressLint("ClickableViewAccessibility")
    protected fun setMultiTapListener(copyright: View) {
        // Three down events, each within 250 ms (the default gap) of the one before, open the
        // compatibility settings; a longer gap starts the count again.
        val multiTapGestureDetectorListener = MultiTapGestureDetectorListener(
            numTaps = 3) {
            // navigate to the compatibility settings screen
            val intent = Intent(this, CompatibilitySettingsActivity::class.java)
            startActivity(intent)
        }

        // Only ACTION_DOWN reaches the detector, and returning true consumes it; other actions go
        // to performClick.
        copyright.setOnDownTouchListener {
            multiTapGestureDetectorListener.onDown(it)
            true
        }
    }
}
