/*
 * Hosts the help screen: it binds the injected view model into the inflated layout and, while
 * started, subscribes to the view model's event stream, turning each event into navigation or a
 * dialog. Subscriptions live in a CompositeDisposable that onStop disposes and the next onStart
 * replaces. The Bluetooth troubleshooting dialog, on OK, shows a blocking progress dialog, turns
 * the adapter off, and then uses a Timer to keep calling enable until the adapter reports enabled.
 */
package com.nortafen.kevo.help

import android.app.ProgressDialog
import android.bluetooth.BluetoothAdapter
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.nortafen.common.extensions.start
import com.nortafen.common.extensions.startWebViewActivity
import com.nortafen.kevo.R
import com.nortafen.kevo.activities.BaseActivity
import com.nortafen.kevo.databinding.KevoHelpSectionBinding
import com.nortafen.kevo.help.KwiksetHelpViewModel.KevoHelpEvent
import com.nortafen.sdk.support.logging.Unilog
import dagger.android.AndroidInjection
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject

class KwiksetHelpActivity : BaseActivity() {
    @Inject
    lateinit var viewModel: KwiksetHelpViewModel

    private var activeSubscriptions = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate and before binding, so the lateinit viewModel is
        // set when it is handed to the layout.
        AndroidInjection.inject(this)

        super.onCreate(savedInstanceState)

        KevoHelpSectionBinding.inflate(layoutInflater).apply {
            viewModel = this@KwiksetHelpActivity.viewModel
            setContentView(root)
        }
    }

    override fun onStart() {
        super.onStart()

        subscribeToHelpEvents()
    }

    override fun onStop() {
        super.onStop()

        activeSubscriptions.dispose()
    }

    private fun subscribeToHelpEvents() {
        // A disposed CompositeDisposable immediately disposes anything added to it, so a new one
        // is needed on each onStart after an onStop.
        if (activeSubscriptions.isDisposed) {
            activeSubscriptions = CompositeDisposable()
        }

        // helpEvents comes from a PublishSubject, so taps emitted while the activity is stopped
        // are not replayed on resubscription.
        viewModel.helpEvents
            .subscribeBy(
                onError = { Unilog.e("Event error: $it") },
                onNext = ::handleEvents
            )
            .addTo(activeSubscriptions)

    }


    /**
     * Maps each of the four event kinds to a screen, a web view or the Bluetooth dialog.
     */
    private fun handleEvents(event: KevoHelpEvent) {
        when (event) {
            is KevoHelpEvent.NavigateToUserGuides -> UserGuidesActivity.start(this, event.nameToUrlMap)
            is KevoHelpEvent.NavigateToWebView -> startWebViewActivity(
                event.url
            )
            is KevoHelpEvent.ShowTroubleshootingBluetoothDialog -> showBluetoothDialog()
            is KevoHelpEvent.NavigateToOssLicensesMenu -> start(OssLicensesMenuActivity::class)
        }
    }

    private fun showBluetoothDialog() {
        val title = getString(R.string.troubleshoot_bluetooth_help_title)
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

        var message: String = getString(R.string.bt_help_dialog_body)
        // The body string holds a format placeholder that receives the app name.
        message = String.format(message, getString(R.string.app_name))

        val dialog = AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok,
                DialogInterface.OnClickListener { dialog, whichButton ->
                    if (bluetoothAdapter != null) {

                        // The dialog cannot be cancelled, so it stays up until the timer task sees
                        // the adapter enabled and dismisses it.
                        val badgingDialog = ProgressDialog(this)
                        badgingDialog.setTitle(title)
                        badgingDialog.setMessage("Please wait a moment...")
                        badgingDialog.isIndeterminate = true
                        badgingDialog.setCancelable(false)
                        badgingDialog.show()

                        bluetoothAdapter.disable()

                        // Turn Bluetooth back on, then poll until it is enabled again
                        val timerTask = object : TimerTask() {
                            override fun run() {
                                if (!bluetoothAdapter.isEnabled) {
                                    bluetoothAdapter.enable()
                                } else {
                                    // Bluetooth is back on; stop polling
                                    badgingDialog.dismiss()
                                    this.cancel()
                                }
                            }
                        }

                        // The first run comes 4000 ms after OK, then every 2000 ms; for example,
                        // enable is called at 4 s, and if the adapter reports enabled by 6 s the
                        // dialog closes and the task cancels itself.
                        Timer().schedule(timerTask, 4000, 2000)
                    }
                })
            .setNegativeButton(android.R.string.cancel) { dialog, which -> dialog.dismiss() }
            .create()
        dialog.show()
    }
}
