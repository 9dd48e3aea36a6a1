package com.nortafen.kevo.locklist

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nortafen.kevo.R

/**
 * A lock row of the lock list (lock_list_item).
 */
class LockViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val layout: RelativeLayout = view.findViewById(R.id.lock_icon_layout)
    val badge: View = view.findViewById(R.id.update_badge)
    val lockTypeImage: ImageView = view.findViewById(R.id.lock_type_image)
    val time: TextView = view.findViewById(R.id.lock_time_text)
    val titleText: TextView = view.findViewById(R.id.lock_title_text)
    val detailText: TextView = view.findViewById(R.id.lock_detail_text)
    val lockStatusIcon: ImageView = view.findViewById(R.id.lock_status_icon)
}
