package app.ui.clean

import com.selnenia.cleanmaster.view.fragment.CommonCleanFragment

/**
 * Marks progress finished, updates it, then reposts itself every 2200 ms while the view lives.
 */
class CleanProgressTask(private val fragment: CommonCleanFragment) : Runnable {
    override fun run() {
        fragment.apply {
            progressFinished = true
            updateProgress()
            // This reposts the same task, so it repeats until its callbacks are removed from the
            // view.
            progressView.postDelayed(this@CleanProgressTask, 2200)
        }
    }
}
