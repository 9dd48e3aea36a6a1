/*
 * Hosts the settings screen for another user's eKey, picking one of three fragments by the
 * permission type and refreshing it when a permission change request reports back. onCreate
 * injects dependencies, sets the layout and installs the fragment.
 * configureBroadcastReceiverIntentFilter adds the success and failure actions of the two change
 * requests, and onBroadcastReceived answers them by reloading the permission from the lock manager
 * and handing it to the fragment. Once setupFragment picks a fragment, mFragment and
 * mEKeySettingsFragment refer to that same object.
 */
package com.nortafen.kevo.activities

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.widget.Toast

import com.nortafen.kevo.R
import com.nortafen.kevo.fragments.ekey.OtherAnytimeEkeyFragment
import com.nortafen.kevo.fragments.ekey.OtherGuestEKeyFragment
import com.nortafen.kevo.fragments.ekey.OtherScheduledEKeyFragment
import com.nortafen.sdk.residential.legacy.KevoPermissionScheduleChangeRequest
import com.nortafen.sdk.residential.network.legacy.request.LockChangeAdminEkeyPermissionRequest
import com.nortafen.sdk.residential.persistence.LockManager
import com.nortafen.sdk.residential.persistence.impl.LockAndPermissionStore
import com.nortafen.sdk.residential.persistence.impl.Permission

import dagger.Lazy
import dagger.android.AndroidInjection

import javax.inject.Inject

class OtherEKeyActivity : BaseEKeySettingsActivity() {

    @Inject
    lateinit var lockAndPermissionStore: LockAndPermissionStore

    @Inject
    lateinit var lockManager: Lazy<LockManager>

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so the injected fields are set before the base
        // class setup runs.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_myekey)
        setupFragment()
    }

    override fun configureBroadcastReceiverIntentFilter(): IntentFilter {
        // Extends the base filter rather than replacing it, so the actions the base class listens
        // for still arrive.
        val filter = super.configureBroadcastReceiverIntentFilter()
        filter.addAction(LockChangeAdminEkeyPermissionRequest.SUCCESS_BROADCAST)
        filter.addAction(LockChangeAdminEkeyPermissionRequest.FAILURE_BROADCAST)
        filter.addAction(KevoPermissionScheduleChangeRequest.SUCCESS_BROADCAST)
        filter.addAction(KevoPermissionScheduleChangeRequest.FAILURE_BROADCAST)
        return filter
    }

    /**
     * Returning true marks the broadcast as handled; any other action falls through to the base
     * class.
     */
    override fun onBroadcastReceived(context: Context, intent: Intent): Boolean {
        val action = intent.action
        when {
            LockChangeAdminEkeyPermissionRequest.SUCCESS_BROADCAST == action -> {
                updateFragmentWithNewData()
                return true
            }
            KevoPermissionScheduleChangeRequest.SUCCESS_BROADCAST == action -> {
                updateFragmentWithNewData()
                return true
            }
            LockChangeAdminEkeyPermissionRequest.FAILURE_BROADCAST == action || KevoPermissionScheduleChangeRequest.FAILURE_BROADCAST == action -> {
                // On failure the fragment is still refreshed, so what it shows is replaced by the
                // permission as stored in the lock manager.
                Toast.makeText(context, "Failed to save changes.", Toast.LENGTH_SHORT)
                    .show()
                updateFragmentWithNewData()
                return true
            }
            else -> return super.onBroadcastReceived(context, intent)
        }
    }

    private fun setupFragment() {
        // The type is read from the local store at creation, while later refreshes read from the
        // lock manager.
        val permissionType = lockAndPermissionStore.getPermission(permissionId).type

        val arguments = Bundle()
        arguments.putSerializable(
            "com.nortafen.kevo.lock_id_key",
            lockId
        )
        arguments.putString(
            "com.nortafen.kevo.permission_id_key",
            permissionId
        )
        arguments.putString(
            "com.nortafen.kevo.permission_user_id_key",
            granteeId
        )

        // Maps the type string to a fragment: for example, TimeLimited gives the scheduled
        // fragment. An unknown type returns before any fragment is attached.
        when (permissionType) {
            "TimeLimited" -> {
                val fragment = OtherScheduledEKeyFragment()
                mFragment = fragment
                mEKeySettingsFragment = fragment
            }
            "Free" -> {
                val fragment = OtherGuestEKeyFragment()
                mFragment = fragment
                mEKeySettingsFragment = fragment
            }
            "Admin", "Guest" -> {
                val fragment = OtherAnytimeEkeyFragment()
                mFragment = fragment
                mEKeySettingsFragment = fragment
            }
            else -> return
        }

        // The same Bundle with the lock, permission and grantee ids goes to whichever fragment was
        // chosen.
        mFragment.arguments = arguments

        val transaction = supportFragmentManager.beginTransaction()
        // Replaces into the window's content container, so the fragment view is added there
        // alongside the layout set in onCreate.
        transaction.replace(android.R.id.content, mFragment)
        transaction.commit()
    }

    private fun updateFragmentWithNewData() {
        val permission = permission
        mEKeySettingsFragment.updatePermissionInterface(permission)
    }

    /**
     * Looked up anew on every read; the lock must exist in the lock manager or the assertion
     * throws.
     */
    private val permission: Permission
        get() {
            val lockManager = lockManager.get()
            return lockManager.getLock(lockId)!!
                .getPermissionForUser(granteeId)
        }
}
