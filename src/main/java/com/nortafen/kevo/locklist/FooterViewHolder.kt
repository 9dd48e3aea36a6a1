package com.nortafen.kevo.locklist

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The footer row of the lock list (lock_list_footer_view); it shows only its text.
 */
class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view)
