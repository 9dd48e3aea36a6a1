/*
 * Screen for editing BLE compatibility settings through two switches and two seek bars, driven by
 * a presenter. onCreate wires every listener and then attaches the presenter, which pushes stored
 * values back through showSettings. Save snapshots the widget state into CompatibilitySettings,
 * and Reset delegates to the presenter. The max-TX bar stores an offset from 22, so progress
 * 0..208 maps to 22..230, while the arc-level bar uses its progress 0..30 directly. Compatibility
 * mode disables the arc bar, whereas the speed limit enables the max-TX bar.
 */
package com.nortafen.common.compatibility.bluetooth.ui.settings

import android.os.Bundle
import android.view.MenuItem
import android.widget.SeekBar
import android.widget.Switch
import android.widget.Toast

import androidx.annotation.StringRes

import com.nortafen.common.R
import com.nortafen.common.databinding.ActivityCompatibilitySettingsBinding

import dagger.android.support.DaggerAppCompatActivity

class CompatibilitySettingsActivity :
        DaggerAppCompatActivity(),
        CompatibilitySettingsContract.View,
        SeekBar.OnSeekBarChangeListener {

    /**
     * Valid only between inflation in onCreate and the reset in onDestroy; reading it outside that
     * window throws.
     */
    private val binding get() = _binding!!
    private var _binding: ActivityCompatibilitySettingsBinding? = null

    private val compatibilityModeSwitch: Switch
        get() = binding.connectSpeedSwitchView.deviceSettingSwitch

    private val limitTransferSpeedSwitch: Switch
        get() = binding.limitTransferSpeedSwitchView.deviceSettingSwitch

    private val compatibilityModeEnabled
        get() = compatibilityModeSwitch.isChecked

    private val limitTransferSpeedEnabled
        get() = limitTransferSpeedSwitch.isChecked

    /**
     * Read back as bytes, not raw progress, by adding the 22 offset.
     */
    private val maxTxBytes
        get() = binding.maxTxBytesView.seekBar.toScaledValue()

    private val arcLevel
        get() = binding.arcLevelView.seekBar.progress

    /**
     * Read in onCreate and onDestroy, so it must be assigned before onCreate reaches attach; an
     * unassigned lateinit throws when read.
     */
    lateinit var presenter: CompatibilitySettingsContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any widget getter above is used, since they all go through binding.
        _binding = ActivityCompatibilitySettingsBinding.inflate(layoutInflater)

        setContentView(binding.root)
        supportActionBar?.run {
            title = getString(R.string.title_compatibility_settings)
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }

        compatibilityModeSwitch.run {
            text = getString(R.string.connect_speed_label)
            setOnCheckedChangeListener { _, isChecked ->
                onCompatibilityModeChanged(isChecked)
            }
        }
        limitTransferSpeedSwitch.run {
            text = getString(R.string.transmit_speed_label)
            setOnCheckedChangeListener { _, isChecked ->
                onLimitTransmitSpeedChanged(isChecked)
            }
        }
        binding.arcLevelView.run {
            // The label starts with an empty value argument until setArcLevel fills in a number.
            settingNameTextView.text = getString(R.string.arc_level_label, "")
            startSliderTextView.text = "0"
            endSliderTextView.text = "30"
            seekBar.max = 30
            // Both seek bars share this activity as listener, and onProgressChanged tells them
            // apart by identity.
            seekBar.setOnSeekBarChangeListener(this@CompatibilitySettingsActivity)
        }
        binding.maxTxBytesView.run {
            settingNameTextView.text = getString(R.string.max_tx_bytes_label, "")
            startSliderTextView.text = "22"
            endSliderTextView.text = "230"
            // Max is 208 because 230 minus the 22 offset is 208; for example, progress 100 means
            // 122 bytes.
            seekBar.max = 208
            seekBar.setOnSeekBarChangeListener(this@CompatibilitySettingsActivity)
        }
        binding.resetButton.setOnClickListener {
            presenter.reset()
        }
        binding.saveButton.setOnClickListener {
            // Values are taken at click time, including those of a bar that is currently disabled.
            presenter.save(CompatibilitySettings(
                    compatibilityModeEnabled = compatibilityModeEnabled,
                    limitTransferSpeedEnabled = limitTransferSpeedEnabled,
                    maxTxBytes = maxTxBytes,
                    arcLevel = arcLevel))
        }
        // Attached last so any showSettings callback finds every widget and listener already
        // configured.
        presenter.attach(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is detached before the binding is cleared; a view callback after the reset
        // would throw in the binding getter.
        presenter.detach()
        _binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Progress set from code, as in setMaxTxBytes, is skipped here, so relabeling never loops
        // back through this listener.
        if (!fromUser) {
            return
        }
        if (seekBar == binding.maxTxBytesView.seekBar) {
            // Progress is converted to bytes before relabeling; for example, progress 8 shows 30.
            setMaxTxBytes(seekBar.toScaledValue())
        } else if (seekBar == binding.arcLevelView.seekBar) {
            setArcLevel(progress)
        }
    }

    override fun showSettings(settings: CompatibilitySettings) {
        // Setting isChecked fires the switch listeners only when the state actually changes, which
        // toggles the matching bar.
        compatibilityModeSwitch.isChecked = settings.compatibilityModeEnabled
        limitTransferSpeedSwitch.isChecked = settings.limitTransferSpeedEnabled
        // The stored arc level is written only when compatibility mode is off. When it is on, the
        // bar is disabled and labeled as disabled, and its progress stays as it was.
        when {
            settings.compatibilityModeEnabled -> onCompatibilityModeChanged(settings.compatibilityModeEnabled)
            else -> setArcLevel(settings.arcLevel)
        }
        // Max TX is always written, which replaces the label, so the call below must come after it
        // to restore the disabled label when the limit is off.
        setMaxTxBytes(settings.maxTxBytes)
        if (!settings.limitTransferSpeedEnabled) {
            onLimitTransmitSpeedChanged(settings.limitTransferSpeedEnabled)
        }
    }

    override fun showLoadingIndicator(shouldShow: Boolean) {
        // Both buttons stay disabled for as long as the indicator shows.
        binding.saveButton.isEnabled = !shouldShow
        binding.resetButton.isEnabled = !shouldShow
        when {
            shouldShow -> binding.progressBar.show()
            else -> binding.progressBar.hide()
        }
    }

    override fun showSettingsRetrievalFailure() {
        showToast(R.string.error_fetch_compatibility_settings)
    }

    override fun showUpdateSettingsFailure() {
        showToast(R.string.error_update_compatibility_settings)
    }

    override fun showSettingsUpdateSuccessful() {
        showToast(R.string.update_compatibility_settings_success)
    }

    override fun showResetSuccessful() {
        showToast(R.string.reset_compatibility_settings_success)
    }

    override fun showResetFailed() {
        showToast(R.string.error_reset_compatibility_settings)
    }

    private fun showToast(
            @StringRes stringRes: Int
    ) = Toast.makeText(applicationContext, stringRes, Toast.LENGTH_SHORT).show()


    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}

    private fun onCompatibilityModeChanged(isEnabled: Boolean) {
        // Inverted relative to the speed-limit switch: compatibility mode on disables the arc bar.
        binding.arcLevelView.seekBar.isEnabled = !isEnabled
        if (isEnabled) {
            binding.arcLevelView.settingNameTextView.text = getString(R.string.arc_level_label,
                    getString(R.string.setting_disabled_text))
        } else {
            // Re-applies the bar's current progress only to restore the numeric label.
            setArcLevel(arcLevel)
        }
    }

    private fun onLimitTransmitSpeedChanged(isEnabled: Boolean) {
        // Enabling the limit enables the max-TX bar, the opposite of compatibility mode.
        binding.maxTxBytesView.seekBar.isEnabled = isEnabled
        if (!isEnabled) {
            binding.maxTxBytesView.settingNameTextView.text = getString(R.string.max_tx_bytes_label,
                    getString(R.string.setting_disabled_text))
        } else {
            // Restores the numeric label from the bar's current progress.
            setMaxTxBytes(maxTxBytes)
        }
    }

    private fun setMaxTxBytes(value: Int) {
        binding.maxTxBytesView.run {
            settingNameTextView.text = getString(R.string.max_tx_bytes_label, value.toString())
            // Stored as an offset from 22; for example, 230 bytes becomes progress 208.
            seekBar.progress = value - 22
        }
    }

    private fun setArcLevel(value: Int) {
        binding.arcLevelView.run {
            settingNameTextView.text = getString(R.string.arc_level_label, value.toString())
            seekBar.progress = value
        }
    }

    /**
     * Converts the seek bar progress in [0,208] to a value in [22,230]
     */
    private fun SeekBar.toScaledValue(): Int = this.progress + 22
}
