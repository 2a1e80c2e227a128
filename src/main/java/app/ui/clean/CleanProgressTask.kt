package app.ui.clean

import com.selnenia.cleanmaster.view.fragment.CommonCleanFragment

/**
 * Marks the cleaning animation's part done and plays the finish animation once the result is in.
 */
class CleanProgressTask(private val fragment: CommonCleanFragment) : Runnable {
    override fun run() {
        fragment.apply {
            animationDone = true
            playFinishAnimation()
        }
    }
}
