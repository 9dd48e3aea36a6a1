/*
 * Lets the user edit the first and last name stored in the Profile table and send the change over
 * the network. When the view is created, it fills both fields from the first Profile row and
 * registers a local broadcast receiver for the save request's success and failure actions. The
 * save button validates the trimmed names, sends a PersistingResponseUserPutDetailsRequest through
 * NetworkManager and shows a progress dialog that cannot be cancelled. The receiver then dismisses
 * that dialog, shows a toast and, on success, finishes the host activity. onDestroy unregisters
 * the receiver and clears the binding.
 */
package com.nortafen.kevo.accountsettings

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.nortafen.common.presentation.dialog.ProgressDialogFragment
import com.nortafen.common.presentation.dialog.builder.ProgressDialogBuilder
import com.nortafen.kevo.R
import com.nortafen.kevo.databinding.FragmentEditMyDetailsBinding
import com.nortafen.sdk.common.persistence.Database
import com.nortafen.sdk.residential.network.legacy.NetworkManager
import com.nortafen.sdk.residential.network.requests.PersistingResponseUserPutDetailsRequest
import com.nortafen.sdk.residential.persistence.AsyncDatabaseRequest

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

class EditMyDetailFragment : Fragment() {

    /**
     * Non-null view of _binding, valid only between onCreateView and onDestroy; reading it outside
     * that span throws.
     */
    private val binding get() = _binding!!
    private var _binding: FragmentEditMyDetailsBinding? = null

    /**
     * Assigned in initBroadcastReceiver during onCreateView; onDestroy reads it to unregister, so
     * it must be set by then.
     */
    private lateinit var receiver: BroadcastReceiver

    /**
     * Holds the dialog shown by showProgressDialog so the receiver can dismiss it when the save
     * result arrives; it stays null until the first save.
     */
    private var progressDialogFragment: DialogFragment? = null

    @Inject
    lateinit var database: Database

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so database is set before loadData or a save uses
        // it.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentEditMyDetailsBinding.inflate(layoutInflater)

        // Both calls run before the view is returned: loadData fills the fields from the stored
        // profile, and the receiver is registered early enough to catch any save result while the
        // fragment exists.
        loadData()
        initBroadcastReceiver()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.saveButton.setOnClickListener { sendUpdatedUserInfo() }
        // Tapping the background hides the soft keyboard using the tapped view's window token;
        // nothing happens if no activity is attached.
        binding.background.setOnClickListener { clickedView ->
            activity?.let {
                (it.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(clickedView.windowToken, 0)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Unregisters only when an activity is attached, matching the condition under which the
        // receiver was registered.
        activity?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(receiver)
        }

        _binding = null
    }

    private fun initBroadcastReceiver() {
        // Every action that reaches the receiver dismisses the progress dialog after the toast,
        // for success and failure alike; the filter below lets only the two save actions through.
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                when (intent.action) {
                    PersistingResponseUserPutDetailsRequest.SUCCESS_BROADCAST -> {
                        Toast.makeText(context, "Your change has been saved.", Toast.LENGTH_SHORT).show()
                        // On success the whole host activity closes, not just this fragment.
                        activity?.finish()
                    }
                    PersistingResponseUserPutDetailsRequest.FAILURE_BROADCAST -> {
                        Toast.makeText(context, "Failed to save changes.", Toast.LENGTH_SHORT).show()
                    }
                }

                progressDialogFragment?.dismiss()
            }
        }

        val filter = IntentFilter()
        filter.addAction(PersistingResponseUserPutDetailsRequest.SUCCESS_BROADCAST)
        filter.addAction(PersistingResponseUserPutDetailsRequest.FAILURE_BROADCAST)

        activity?.let {
            LocalBroadcastManager.getInstance(it).registerReceiver(receiver, filter)
        }
    }

    private fun loadData() {
        // The processor reads only the first row; if the cursor has no rows, the fields keep their
        // current text. The cursor is closed in both cases.
        val asyncRequest = AsyncDatabaseRequest(
            AsyncDatabaseRequest.Processor { cursor ->
                if (cursor.moveToFirst()) {
                    binding.firstNameEditText.setText(
                        cursor.getString(
                            cursor.getColumnIndex(
                                "FirstName"
                            )
                        )
                    )
                    binding.lastNameEditText.setText(
                        cursor.getString(
                            cursor.getColumnIndex(
                                "LastName"
                            )
                        )
                    )
                }

                cursor.close()
            },
            SafeLoader(requireActivity(), database)
        )
        asyncRequest.execute(activity)
    }

    private fun sendUpdatedUserInfo() {
        // Names are trimmed before both validation and sending, so " Ann " is sent as "Ann" and an
        // all-space entry counts as empty.
        val firstNameString = binding.firstNameEditText.text.toString().trim()
        val lastNameString = binding.lastNameEditText.text.toString().trim()
        // Null means both names passed; otherwise the pair gives the field to flag and the
        // resource of its message.
        val errorData = profileDataIsValid(firstNameString, lastNameString)
        if (errorData == null) {
            val request =
                PersistingResponseUserPutDetailsRequest(firstNameString, lastNameString, database)
            // The progress dialog is shown right after the request is handed off, and only the
            // receiver dismisses it.
            NetworkManager.sendRequest(activity, request)

            showProgressDialog()
        } else {
            // Only the first failing field gets an error: with both fields empty, just the first
            // name is marked.
            errorData.first.error = getString(errorData.second)
        }
    }

    /**
     * Attempts to retrieve an existing instance of [ProgressDialogFragment] from a FragmentManager.
     * If no instance can be found, create a new one.
     */
    private fun showProgressDialog() {
        val fragmentManager = activity?.supportFragmentManager
        // The lookup uses the activity's fragment manager and the same tag that show uses below.
        val dialog = fragmentManager?.findFragmentByTag("DEFAULT_PROGRESS_DIALOG_TAG")

        progressDialogFragment = dialog as? ProgressDialogFragment

        if (progressDialogFragment == null) {
            progressDialogFragment = ProgressDialogBuilder().apply {
                setMessage(getString(R.string.saving_progress_dialog_message))
                setCancelable(false)
            }.create()
        } else {
            // An existing tagged dialog is reused, but it is removed first so the show call below
            // can add it again under the same tag.
            fragmentManager?.beginTransaction()?.apply {
                remove(dialog!!)
                commit()
            }
        }

        // Shown through this fragment's own fragment manager, while the lookup above used the
        // activity's.
        progressDialogFragment?.show(requireFragmentManager(), "DEFAULT_PROGRESS_DIALOG_TAG")
    }

    /**
     * Determines whether the names entered are valid.
     *
     * @param firstNameString The proposed replacement first name
     * @param lastNameString The proposed replacement last name
     * @return A pair of the invalid field and the string resource of its error message.
     *
     * `null` represents a **valid** state as there was no error, or everything is in order.
     */
    private fun profileDataIsValid(firstNameString: String, lastNameString: String): Pair<EditText, Int>? {
        return when {
            !isValidName(firstNameString) -> binding.firstNameEditText to R.string.enter_first_name_error
            !isValidName(lastNameString) -> binding.lastNameEditText to R.string.enter_last_name_error
            else -> null
        }
    }

    /**
     * Only emptiness is checked; because callers pass trimmed text, blank names are rejected and
     * anything else is accepted.
     */
    private fun isValidName(string: String): Boolean =
        string.isNotEmpty()

    /*******************************************************
     * Database background thread loading
     ******************************************************/
    class SafeLoader(activity: Activity, database: Database) : AsyncDatabaseRequest.Loader(activity, database) {
        // Queries the whole Profile table with no selection; loadData reads just the first row of
        // the result.
        override fun load(database: Database): Cursor? =
            database.query(
                "Profile",
                null,
                null
            )
    }
}
