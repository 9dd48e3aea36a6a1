/*
 * Lets the user name a lock and starts enrollment with that name. The view reads lock details from
 * the fragment arguments, or from saved state if there are none. The button checks the typed name
 * against length, blank, duplicate and special-character rules. An error is shown on the input and
 * re-enables the button. A valid name disables the button, calls RUniKey.enroll with a listener
 * tied to the hosting setup activity, and reports success with the details bundle. Dependencies
 * are injected in onAttach, before the view exists.
 */
package com.nortafen.kevo.locksetup

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import com.nortafen.kevo.R
import com.nortafen.kevo.databinding.FragmentLockEnrollFinishBinding
import com.nortafen.kevo.fragments.ResultFragment
import com.nortafen.sdk.residential.RUniKey
import com.nortafen.sdk.residential.hardware.HardwareService
import com.nortafen.sdk.residential.persistence.LockManager
import com.nortafen.sdk.support.protocol.model.commands.PendingCommandsBuilder
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class NameLockForEnrollFragment : ResultFragment() {

    private var _binding: FragmentLockEnrollFinishBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    /**
     * Set once in onCreateView; the click handler and prepForEnrollment rely on it being non-null.
     */
    private var mLockDetailBundle: Bundle? = null

    @Inject
    lateinit var mLockManager: LockManager

    @Inject
    lateinit var hardwareService: HardwareService

    @Inject
    lateinit var pendingCommandsBuilder: PendingCommandsBuilder

    private val lockName: String
        get() = binding.lockNameInput.text.toString()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Arguments take priority over saved state; with neither present, the fragment throws
        // instead of building its view.
        mLockDetailBundle = arguments ?: savedInstanceState
        mLockDetailBundle ?: throw IllegalStateException("Missing bundle containing lock detail.")
        _binding = FragmentLockEnrollFinishBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lockNameInput.setHint(getString(R.string.lock_name_hint))
        binding.setLockNameButton.setOnClickListener {
            val error = getLockNameError(lockName)
            // The button is disabled before enrolling so that a second tap cannot start another
            // enrollment with the same name.
            error?.let { setError(it) } ?: run {
                setCompleteSetupBtnEnabled(false)
                val name = lockName
                prepForEnrollment(name, mLockDetailBundle!!)
            }
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the lateinit fields are set before any lifecycle
        // code reads them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onDestroyView() {
        // Runs while the view and its window token still exist; hideKeyboard does nothing once
        // view is null.
        hideKeyboard()
        super.onDestroyView()
        _binding = null
    }

    /**
     * Checks run in this order and only the first failing rule is reported. A 60-character name
     * containing '!' reports only the length error, and a name of exactly 50 characters already
     * fails the first check.
     */
    private fun getLockNameError(name: String): String? =
        when {
            name.length >= 50 ->
                getString(R.string.lock_name_length_error, 50)
            name.isBlank() -> getString(R.string.no_lock_name_error)
            isDuplicateLockName(name) -> getString(R.string.lock_name_duplicate_error)
            hasSpecialCharacters(name) -> getString(R.string.lock_name_special_char_error)
            else -> null
        }

    private fun hasSpecialCharacters(name: String): Boolean {
        // Matches any one of the listed punctuation characters; the ${'$'} template puts a literal
        // dollar sign inside the raw string.
        val specialCharactersRegex = """[!@#${'$'}%^&*()]""".toRegex()
        return specialCharactersRegex.containsMatchIn(name) == true
    }

    private fun setError(error: String) {
        binding.lockNameInput.error = error
        setCompleteSetupBtnEnabled(true)
    }

    private fun prepForEnrollment(name: String, lockDetailBundle: Bundle) {
        val brandName = getBrandName(lockDetailBundle)
        val setupActivity = activity as BaseLockSetupActivity
        val listener = EnrollInteractionModeListener(setupActivity, mLockManager, hardwareService)
        // The scan flag is read from arguments, not from mLockDetailBundle, so it falls back to
        // false when the details came from saved state.
        val shouldCentralScan = arguments?.getBoolean("com.nortafen.kevo.SHOULD_CENTRAL_SCAN", false) ?: false
        RUniKey.enroll(
            lockName = name,
            enrollInteractionListener =  listener,
            zip = "00000",
            brand = brandName,
            shouldScan = shouldCentralScan
        )
        reportSuccess(mLockDetailBundle)
    }


    private fun getBrandName(lockDetailBundle: Bundle): String {
        val brandName = lockDetailBundle.getString("com.nortafen.kevo.BRAND_NAME_KEY")!!
        // One brand value is rewritten to another before enrollment, and every other value passes
        // through unchanged; a missing key throws at the !! operator.
        return if ("baldwin" == brandName) "kwikset" else brandName
    }

    private fun setCompleteSetupBtnEnabled(enable: Boolean) {
        binding.setLockNameButton.isEnabled = enable
    }

    private fun isDuplicateLockName(name: String): Boolean =
        mLockManager.getLocks().any { it.name == name }

    private fun hideKeyboard() {
        view?.let { v ->
            context?.getSystemService(InputMethodManager::class.java)?.
                hideSoftInputFromWindow(v.windowToken, 0)
        }
    }

}
