/*
 * Base screen that draws behind a transparent status bar, inflates the subclass layout, binds
 * views with ButterKnife and then calls initView. It registers with the default EventBus from
 * onStart to onStop, so subclass @Subscribe handlers receive events only while started.
 */
package com.selnenia.cleanmaster.view

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import app.event.EmptyEvent
import butterknife.ButterKnife
import butterknife.Unbinder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseActivity : AppCompatActivity() {
    private var unbinder: Unbinder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        val decorView = window.decorView
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT

        setContentView(getLayoutId())
        // Binding must follow setContentView so the annotated views exist, and initView runs after
        // it so subclasses can use them.
        unbinder = ButterKnife.bind(this)
        initView()
    }

    protected abstract fun getLayoutId(): Int

    protected open fun initView() {}

    override fun onDestroy() {
        super.onDestroy()
        unbinder?.unbind()
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EmptyEvent) {
    }
}
