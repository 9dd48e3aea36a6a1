/*
 * Shows a list of guide names, each opening its URL in a web view when tapped. A caller passes a
 * name-to-URL map through start, which puts it into the launch intent as a serializable extra.
 * onCreate reads the map back, sorts it by name and adds one padded TextView per entry to the
 * container.
 */
package com.nortafen.kevo.help

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.nortafen.common.extensions.startWebViewActivity
import com.nortafen.kevo.R
import com.nortafen.kevo.activities.BaseActivity
import com.nortafen.kevo.databinding.ActivityUserGuidesBinding

/**
 * Lists the user guides by name; tapping a name opens its URL.
 */
class UserGuidesActivity : BaseActivity() {

    companion object {
        private const val EXTRA_NAME_TO_URL_MAP = "com.nortafen.kevo.help.NAME_TO_URL_MAP"

        /**
         * The parameter is a HashMap rather than a Map because putExtra needs a Serializable
         * value.
         */
        fun start(context: Context, nameToUrlMap: HashMap<String, String>) {
            context.startActivity(
                Intent(context, UserGuidesActivity::class.java).putExtra(EXTRA_NAME_TO_URL_MAP, nameToUrlMap)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityUserGuidesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.user_guides)

        // A missing extra, or one of another type, falls back to an empty map, so the screen shows
        // no rows instead of crashing. The cast is unchecked, so the entries are not verified to
        // be strings.
        @Suppress("UNCHECKED_CAST")
        val nameToUrlMap = intent.getSerializableExtra(EXTRA_NAME_TO_URL_MAP) as? HashMap<String, String> ?: hashMapOf()

        // toSortedMap orders the rows by the natural String order, so uppercase sorts before
        // lowercase: "Setup" comes before "pairing".
        nameToUrlMap.toSortedMap().forEach { (name, url) ->
            binding.userGuidesContainer.addView(TextView(this).apply {
                text = name
                // This is 16 dp converted to pixels; on a screen with density 2.0 it gives 32 px.
                val padding = (16 * resources.displayMetrics.density).toInt()
                setPadding(padding, padding, padding, padding)
                setOnClickListener { startWebViewActivity(url) }
            })
        }
    }
}
