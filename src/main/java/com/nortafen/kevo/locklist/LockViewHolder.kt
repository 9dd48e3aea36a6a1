/*
 * Looks up each child view of a lock row once, when the holder is created, so an adapter rebinding
 * a recycled row can set these views directly.
 */
package com.nortafen.kevo.locklist

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.nortafen.kevo.R

/**
 * A lock row of the lock list (lock_list_item).
 */
class LockViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * requireViewById throws IllegalArgumentException if an id is missing from the layout, so a
     * layout without one of these views fails when the holder is created rather than later during
     * binding.
     */
    val layout: RelativeLayout = ViewCompat.requireViewById(view, R.id.lock_icon_layout)
    val badge: View = ViewCompat.requireViewById(view, R.id.update_badge)
    val lockTypeImage: ImageView = ViewCompat.requireViewById(view, R.id.lock_type_image)
    val time: TextView = ViewCompat.requireViewById(view, R.id.lock_time_text)
    val titleText: TextView = ViewCompat.requireViewById(view, R.id.lock_title_text)
    val detailText: TextView = ViewCompat.requireViewById(view, R.id.lock_detail_text)
    val lockStatusIcon: ImageView = ViewCompat.requireViewById(view, R.id.lock_status_icon)
}
