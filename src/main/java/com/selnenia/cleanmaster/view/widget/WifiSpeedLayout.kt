package com.selnenia.cleanmaster.view.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import java.util.Formatter

/**
 * The speed gauge of the speed test: a CircleProgressView with the speed shown in its middle.
 * setSpeed starts a run that moves the gauge through speedList (from the given speed on), one
 * value after the other, and calls animationCallback.onFinished when the last value is reached.
 * A new setSpeed ends the run before it.
 */
class WifiSpeedLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /** Speeds in bytes per second. */
    var speedList: List<Long> = emptyList()

    var animationCallback: CircleProgressView.AnimationCallback? = null

    val progressView = CircleProgressView(context)

    val speedText = TextView(context)

    private var run = 0

    init {
        addView(progressView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        speedText.textSize = 20f
        speedText.setTextColor(Color.DKGRAY)
        addView(speedText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setSpeed(speed: Long) {
        val steps = if (speedList.firstOrNull() == speed) speedList else listOf(speed) + speedList
        step(++run, steps, 0, animationCallback)
    }

    private fun step(current: Int, steps: List<Long>, index: Int, callback: CircleProgressView.AnimationCallback?) {
        val speed = steps[index].coerceAtLeast(0)
        speedText.text = Formatter().format("%.2fMB/S", speed / 1024f / 1024f).toString()
        progressView.animateTo(speed, object : CircleProgressView.AnimationCallback {
            override fun onProgress(progress: Float) {
                if (run == current) callback?.onProgress(progress)
            }

            override fun onFinished() {
                if (run != current) return
                if (index + 1 < steps.size) step(current, steps, index + 1, callback) else callback?.onFinished()
            }
        })
    }
}
