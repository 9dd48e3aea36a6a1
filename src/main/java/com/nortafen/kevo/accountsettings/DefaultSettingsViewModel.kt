package com.nortafen.kevo.accountsettings

import androidx.databinding.BaseObservable

import com.nortafen.kevo.R
import com.nortafen.kevo.util.ResourceManager
import com.nortafen.sdk.residential.RUniKey
import com.nortafen.sdk.residential.network.legacy.accounts.Account

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * View model for the [DefaultSettingsActivity]. Provides account details and navigation events.
 */
open class DefaultSettingsViewModel(
    resourceManager: ResourceManager
) : BaseObservable() {
    /**
     * Stays at this placeholder unless checkUserLoginStatus finds an account.
     */
    var userName = "Account not found"
    val versionName = "3.1.1.33967p"
    private val dateFormat = SimpleDateFormat("yyyy", Locale.US)
    private val yearFormat = dateFormat.format(Date())
    private val copyrightYear = String.format(yearFormat, Date())
    val copyright: String = resourceManager.getString(R.string.copyright_attribution, copyrightYear)

    protected val _settingsEvent: PublishSubject<SettingsEvent> = PublishSubject.create()

    /**
     * hide stops subscribers from casting back to the subject and emitting events themselves.
     */
    val settingsEvent: Observable<SettingsEvent> = _settingsEvent.hide()

    private fun getAccount(): Account? {
        return RUniKey.accountManager.account
    }

    fun checkUserLoginStatus() {
        val account = getAccount()
        // A null account emits an event and leaves userName unchanged.
        if (account == null) {
            _settingsEvent.onNext(SettingsEvent.NoAccountFound)
        } else {
            userName = account.username
        }
    }

    fun navigateToEditDetails() {
        _settingsEvent.onNext(SettingsEvent.NavigateToEditDetailsActivity)
    }

    sealed class SettingsEvent {
        object NoAccountFound : SettingsEvent()
        object NavigateToEditDetailsActivity : SettingsEvent()
    }
}
