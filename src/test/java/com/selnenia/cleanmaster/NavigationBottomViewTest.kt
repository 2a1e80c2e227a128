package com.selnenia.cleanmaster

import android.view.LayoutInflater
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import app.event.NavigationBottomEvent
import cn.lianta.clean.R
import com.selnenia.cleanmaster.view.widget.NavigationBottomView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NavigationBottomViewTest {
    private val events = mutableListOf<String>()

    @Subscribe
    fun onTab(event: NavigationBottomEvent) {
        events += event.type
    }

    @Test
    fun tabClicksPostEventsAndSwapColours() {
        val context = RuntimeEnvironment.getApplication()
        EventBus.getDefault().register(this)
        val root = LayoutInflater.from(context).inflate(R.layout.claer_activity_main, FrameLayout(context), false)
        val bar = (root as android.view.ViewGroup).getChildAt(1) as NavigationBottomView
        val blue = context.getColor(R.color.color_4699FF)
        val grey = context.getColor(R.color.color_999999)
        assertEquals(listOf("selectClear"), events)
        assertEquals(blue, bar.clearText.currentTextColor)

        bar.phoneLayout.performClick()
        assertEquals("selectPhone", events.last())
        assertEquals(blue, bar.phoneText.currentTextColor)
        assertEquals(grey, bar.clearText.currentTextColor)

        bar.clearLayout.performClick()
        assertEquals("selectClear", events.last())
        assertEquals(grey, bar.phoneText.currentTextColor)
        EventBus.getDefault().unregister(this)
    }
}
