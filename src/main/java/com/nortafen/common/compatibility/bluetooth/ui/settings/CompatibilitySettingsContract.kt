package com.nortafen.common.compatibility.bluetooth.ui.settings

/**
 * The view is driven entirely by presenter callbacks; the presenter holds the view only between
 * attach and detach.
 */
interface CompatibilitySettingsContract {

    interface View {
        /**
         * Show compatibility settings to the user
         * @param settings the user's compatibility settings
         */
        fun showSettings(settings: CompatibilitySettings)

        /**
         * Show a loading indicator while settings are being loaded/updated
         * @param shouldShow true if the loading indicator should be displayed
         */
        fun showLoadingIndicator(shouldShow: Boolean)

        /**
         * Show failure to retrieve settings
         */
        fun showSettingsRetrievalFailure()

        /**
         * Show failure to update a setting
         */
        fun showUpdateSettingsFailure()

        /**
         * Show successful settings update
         */
        fun showSettingsUpdateSuccessful()

        /**
         * Show successful settings reset
         */
        fun showResetSuccessful()

        /**
         * Show failure to reset settings
         */
        fun showResetFailed()

    }

    interface Presenter {
        /**
         * Called from the view's onCreate after its widgets are ready; detach is called from
         * onDestroy.
         */
        fun attach(view: View)
        fun detach()

        /**
         * Update all compatibility settings with the provided configuration
         */
        fun save(compatibilitySettings: CompatibilitySettings)

        /**
         * Restore compatibility settings to their default values
         */
        fun reset()
    }
}
