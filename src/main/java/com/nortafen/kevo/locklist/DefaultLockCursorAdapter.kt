/*
 * Extends the base lock adapter by filling each lock row's detail text with a user-facing
 * description of its permission.
 */
package com.nortafen.kevo.locklist

import androidx.recyclerview.widget.RecyclerView
import com.nortafen.sdk.residential.persistence.LockManager
import com.nortafen.sdk.residential.persistence.PermissionType
import dagger.Lazy

class DefaultLockCursorAdapter(rowLayout: Int,
                               lazyLockManager: Lazy<LockManager>)
    : BaseLockCursorAdapter(rowLayout, lazyLockManager) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        // The return inside super only ends super's own call, so the footer must be checked again
        // here before casting to LockViewHolder.
        if(isFooter(position)) return

        val permission = lockListPermissions!![position]
        val start = permission.start
        val end = permission.end
        val type = permission.type
        val validTo = permission.validTo


        val lockHolder = holder as LockViewHolder
        // Type, schedule start and end, validity end and pending state together choose the shown
        // string.
        lockHolder.detailText.text = PermissionType.toUserString(type, start, end, validTo, permission.isPending)
    }
}
