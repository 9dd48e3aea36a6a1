/*
 * Draws a battery gauge whose bar weight follows the charge fraction and whose color is red,
 * yellow or green by level, next to a charge-state symbol and a percentage label that a tap on the
 * view shows or hides. The first fraction comes from the fractionRemaining XML attribute,
 * defaulting to 0, and callers then update the gauge through setFractionCharge and setState.
 */
package com.nortafen.kevo.lockdetail.dashboard

import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.nortafen.kevo.R
import com.nortafen.sdk.residential.persistence.BatteryChargeStatus

/**
 * Shows a battery indicator.
 */
class BatteryView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
  private val bar: View
  private val batteryStateIcon: TextView
  private val batteryPercentage: TextView

  init {
    gravity = Gravity.CENTER
    orientation = LinearLayout.HORIZONTAL
    layoutTransition = LayoutTransition()
    // Inflation must come before the findViewById calls below, whose !! throws if the layout lacks
    // a child.
    inflate(context, R.layout.view_battery, this)

    val fractionRemaining = context.obtainStyledAttributes(attrs, R.styleable.BatteryView)
        .run {
          val fraction = getFloat(R.styleable.BatteryView_fractionRemaining, 0f)
          // The fraction is read before recycle() releases the typed array, then returned from the
          // block.
          recycle()
          fraction
        }

    bar = findViewById<View>(R.id.bar)!!
    batteryStateIcon = findViewById<TextView>(R.id.batteryStateIcon)!!
    batteryPercentage = findViewById<TextView>(R.id.percentageTextView)!!

    // set default view state.
    setBarFraction(fractionRemaining)

    setOnClickListener { view: View -> togglePercentage(view) }
  }

  private fun togglePercentage(view: View) {
    // Anything other than VISIBLE, including INVISIBLE, counts as hidden, so the next tap shows
    // the label.
    val willBeVisible = !(batteryPercentage.visibility == View.VISIBLE)
    batteryPercentage.visibility = if (willBeVisible) View.VISIBLE else View.GONE
  }

  private fun setBarFraction(fraction: Float) {
    // set the weight of the underlying bar.
    LayoutParams(bar.layoutParams).apply {
      weight = fraction
    }.let { layoutParams ->
      bar.layoutParams = layoutParams
    }

    // Upper edges are inclusive and checked in order: 0.25 gives red, 0.5 yellow, 0.8 green;
    // negatives are red and anything above 1, such as 1.2, is black.
    val fillColor = when {
      fraction <= .25 -> { // light red
        Color.argb(255, 240, 90, 96)
      }
      fraction <= .5 -> { // light yellow
        Color.argb(255, 238, 182, 30)
      }
      fraction <= 1f -> { // light green
        Color.argb(255, 74, 176, 77)
      }
      else -> Color.BLACK
    }

    (bar.background as GradientDrawable).setColor(fillColor)

  }

  /**
   * Any other status leaves the symbol as it was.
   */
  fun setState(state: BatteryChargeStatus) {
    when (state) {
      BatteryChargeStatus.Unknown -> {
        batteryStateIcon.text = "?"
      }
      BatteryChargeStatus.Charging -> {
        batteryStateIcon.text = "\u26A1"
      }
      BatteryChargeStatus.NotCharging -> {
        batteryStateIcon.text = ""
      }
      else -> { /*noop*/
      }
    }
  }

  /**
   * set which part of the battery is 'filled', using a value where 0 is empty and 100 is full.
   */
  @SuppressLint("SetTextI18n")
  fun setFractionCharge(chargePercentage: Int) {
    // Float division, so 45 gives 0.45 and a yellow bar, while 150 gives 1.5 and a black one.
    setBarFraction(chargePercentage.toFloat() / 100)

    batteryPercentage.text = "$chargePercentage%"
  }
}
