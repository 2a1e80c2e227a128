package com.selnenia.cleanmaster.view.activity

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import cn.lianta.clean.R
import com.selnenia.cleanmaster.view.fragment.AlertDialogFragment
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPausedAsyncTask
import java.time.Duration

/** Helpers of the short-video, WeChat and uninstall tests. */
object FileCleanTestSupport {
    /** Waits (bounded) for [cond], letting the main looper and animations run. */
    fun waitFor(what: String, cond: () -> Boolean) {
        // Bounded at 15 s. On timeout the loop ends and the assert fails with `what`.
        val end = System.currentTimeMillis() + 15_000
        while (!cond() && System.currentTimeMillis() < end) {
            // Advancing the looper 200 ms runs delayed posts and animation frames. The sleep lets
            // background threads move on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(50)
        }
        assertTrue(what, cond())
    }

    /** Clicks [view] as a user would, some time after any earlier click (ButterKnife debounces clicks). */
    fun click(view: View) {
        // Runs anything an earlier click posted first.
        shadowOf(Looper.getMainLooper()).idle()
        // ButterKnife keeps one static flag that blocks clicks until its re-enable post runs.
        // Setting it again lets this click through at once.
        butterknife.internal.DebouncingOnClickListener::class.java.getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, true)
        view.performClick()
    }

    /** Closes the screens a test opened, so their EventBus registrations end with the test. */
    fun close(vararg controllers: org.robolectric.android.controller.ActivityController<*>) =
        controllers.forEach { it.pause().stop().destroy() }

    /** Clicks the positive button of the confirm dialog [host] shows. */
    fun confirmDialog(host: FragmentActivity) {
        waitFor("dialog shown") { host.supportFragmentManager.fragments.any { it is AlertDialogFragment } }
        val dialog = host.supportFragmentManager.fragments.first { it is AlertDialogFragment }
        click(dialog.requireView().findViewById(R.id.tv_yes))
    }

    /** Opens [cls], stops it while its AsyncTask runs, then starts it again (the user left and came back). */
    fun <T : android.app.Activity> startedAgainAfterLoading(cls: Class<T>): org.robolectric.android.controller.ActivityController<T> {
        // Created first so its executor is installed before the screen starts any AsyncTask.
        val tasks = DeferredTasks()
        val screen = org.robolectric.Robolectric.buildActivity(cls).setup()
        // Stopped before the tasks run, so their results arrive while the screen is stopped.
        screen.pause().stop()
        tasks.start()
        // About 1 s of real time for the task threads and the results they post.
        repeat(10) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }
        return screen.start().resume()
    }

    /** Tasks started with AsyncTask run only when [start] is called (after the screen registered for their events). */
    class DeferredTasks : java.util.concurrent.Executor {
        private val tasks = ArrayList<Runnable>()
        override fun execute(command: Runnable) { tasks.add(command) }
        /**
         * Each task gets its own thread, so they run in no fixed order.
         */
        fun start() = tasks.forEach { Thread(it).start() }
        init { ShadowPausedAsyncTask.overrideExecutor(this) }
    }
}
