package com.nortafen.kevo.locklist

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.nortafen.kevo.R
import com.nortafen.kevo.util.getDrawable
import com.nortafen.sdk.residential.key.Hardware.LockState
import com.nortafen.sdk.residential.persistence.LockManager
import com.nortafen.sdk.residential.persistence.PermissionType
import com.nortafen.sdk.residential.persistence.impl.LockStatus
import com.nortafen.sdk.support.util.Assert
import dagger.Lazy

open class BaseLockCursorAdapter internal constructor(private val rowLayout: Int,
                                                      private val lockManagerProvider: Lazy<LockManager>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var listener: ((Int) -> Unit)? = null
    internal var lockListPermissions: List<LockListPermission>? = null

    // View type 0 is the footer row, 1 is a lock row
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.lock_list_footer_view, parent, false)
            FooterViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(rowLayout, parent, false)
            LockViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        // One extra row for the footer once permissions are set; with no list at all nothing is
        // shown, not even the footer.
        return lockListPermissions?.let { it.size + 1 } ?: 0
    }

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    override fun getItemViewType(position: Int): Int {
        // The last position is always the footer, so lock rows map one-to-one onto
        // lockListPermissions indices.
        return if (position == itemCount - 1) 0 else 1
    }


    @CallSuper
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(isFooter(position)) {
            return
        }

        val lockHolder = holder as LockViewHolder
        // The listener receives the adapter position bound here, which matches the permission
        // index because the footer comes last.
        holder.itemView.setOnClickListener {
            listener?.invoke(position)
        }

        // Safe to index only because getItemCount is zero while the list is null and the footer
        // returned early.
        val permission = lockListPermissions!![position]

        val name = permission.name
        val validTo = permission.validTo


        val context = holder.itemView.context
        // Hidden by default; only guest locks make the time visible again, so recycled rows don't
        // show a stale value.
        lockHolder.time.visibility = View.INVISIBLE


        //Set the lockTitle
        lockHolder.titleText.text = name
        lockHolder.lockTypeImage.setImageDrawable(getDrawable(permission.type, context))

        //Set the default background so that ripple is there, while the background of badge is set separately
        lockHolder.layout.background = ContextCompat.getDrawable(context, R.drawable.rippledrawableroundlocks)

        // If this lock is a guest lock, the time left is shown:
        if (permission.isGuest) {
            bindFreeLock(context, validTo, lockHolder.time, lockHolder.layout)
        }

        val res = context.resources
        val updateAvailable = permission.upgradeStatus

        //Change the details layout according to the lock state (active or pending):
        if (permission.isPending) {
            bindPendingLock(lockHolder.badge, lockHolder.titleText, lockHolder.detailText, lockHolder.layout, res, context.theme)
        } else {
            bindActiveLock(lockHolder.badge, lockHolder.titleText, lockHolder.detailText, permission, lockHolder.layout, res, updateAvailable, context.theme)
        }

        //Set lock_rpu_status icon if the lock is an RPU lock
        val lock = lockManagerProvider.get().getLock(permission.lockId)
        // A missing lock trips the assertion, and if execution continues the status icon is left
        // untouched.
        Assert.notNull(lock)

        if (lock != null) {
            // Pending locks never show the RPU status icon, even when the hardware has RPU.
            if (lock.hasRPU() && !permission.isPending) {
                updateRpuStatusView(lock.getStatus(), lockHolder.lockStatusIcon)
            } else {
                lockHolder.lockStatusIcon.visibility = View.GONE
            }
        }
    }

    protected fun isFooter(position: Int): Boolean {
        return getItemViewType(position) == 0
    }

    private fun updateRpuStatusView(lockState: LockStatus?, lockStatusIcon: ImageView) {
        if (lockState != null) {
            // Jammed states of any kind share one icon; unknown states hide it. A null status
            // leaves the icon as it was.
            when (lockState.getStatus()) {
                LockState.Unlocked -> updateLockStatusIcon(lockStatusIcon, R.drawable.ic_rpu_unlock_event)
                LockState.Locked -> updateLockStatusIcon(lockStatusIcon, R.drawable.ic_rpu_lock_event)
                LockState.JammedLocked, LockState.JammedUnlocked, LockState.Jammed -> updateLockStatusIcon(lockStatusIcon, R.drawable.ic_rpu_bolt_jam_event)
                else -> // any other state
                    lockStatusIcon.visibility = View.GONE

            }
        }
    }

    private fun updateLockStatusIcon(lockStatusIcon: ImageView, @DrawableRes eventDrawableResId: Int) {
        lockStatusIcon.setImageResource(eventDrawableResId)
        lockStatusIcon.visibility = View.VISIBLE
    }

    // How to set up a pending lock
    private fun bindPendingLock(badge: View, lockName: TextView, lockType: TextView, layout: RelativeLayout, res: Resources, theme: Resources.Theme) {
        //Hide the badge of update
        badge.visibility = View.INVISIBLE

        //Show the layout
        layout.visibility = View.VISIBLE

        //Color the text to not clickable:
        val textColor = ResourcesCompat.getColor(res, android.R.color.secondary_text_dark, theme)
        lockName.setTextColor(textColor)
        lockType.setTextColor(textColor)
    }

    // How to set up an active lock
    private fun bindActiveLock(badge: View,
                               lockName: TextView,
                               lockType: TextView,
                               lockListPermission: LockListPermission,
                               layout: RelativeLayout,
                               res: Resources,
                               updateAvailable: Boolean?,
                               theme: Resources.Theme) {

        // The update badge replaces the row layout only when an update is available and the user
        // is owner or admin; a null flag counts as no update.
        if (updateAvailable == true && (lockListPermission.isOwner || lockListPermission.isAdmin)) {
            //Show update badge and hide layout
            badge.visibility = View.VISIBLE
            layout.visibility = View.INVISIBLE
        } else {
            //Hide update badge and show layout
            badge.visibility = View.INVISIBLE
            layout.visibility = View.VISIBLE
        }

        //Set textColor in case it was changed by bindPendingLock:
        lockName.setTextColor(ResourcesCompat.getColor(res, android.R.color.primary_text_light, theme))
        lockType.setTextColor(ResourcesCompat.getColor(res, android.R.color.tertiary_text_light, theme))
    }


    //Figures out the time remaining for this guest lock. This is to calculate whether the background
    //should be red if it's expiring very soon, or orange if it expires within a few hours
    @SuppressLint("SetTextI18n")
    open fun bindFreeLock(context: Context, expiryValue: String?, time: TextView, layout: RelativeLayout) {
        // Seconds until expiryValue, as computed by PermissionType.
        var secondsRemaining = PermissionType.getSecondsRemaining(expiryValue)

        // Expired permissions are clamped to zero so the row shows 0 minutes instead of a negative
        // number.
        if (secondsRemaining < 0) {
            secondsRemaining = 0
        }

        val timeLeftInMinutes = secondsRemaining / 60
        val timeLeftInHours = secondsRemaining / 3600

        // Under an hour shows minutes on red, e.g. 2700 s gives 45; 1 to 4 hours show hours on
        // orange, e.g. 10800 s gives 3; 5 hours or more show hours on the default background.
        if (timeLeftInHours < 1) {
            layout.background = ContextCompat.getDrawable(context, R.drawable.rippledrawableroundlocksred)
            time.text = timeLeftInMinutes.toString()
        } else if (timeLeftInHours < 5) {
            layout.background = ContextCompat.getDrawable(context, R.drawable.rippledrawableroundlocksorange)
            time.text = timeLeftInHours.toString()
        } else {
            time.text = timeLeftInHours.toString()
        }

        // Raised so the time text draws above the row background.
        time.bringToFront()
        time.visibility = View.VISIBLE
    }
}
