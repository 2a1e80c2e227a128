/*
 * Routes clicks on result-list items to follow-up screens, choosing the screen by the exact text
 * of the entity's title. Each matched title starts its screen, either with a plain Intent or
 * through that activity's own start helper, and then finishes the activity that hosts the result
 * fragment. A title that matches no branch does nothing, and the activity stays open.
 */
package app.ui.clean

import android.content.Intent

import com.selnenia.cleanmaster.view.activity.AnimationActivity
import com.selnenia.cleanmaster.view.activity.CoolingActivity
import com.selnenia.cleanmaster.view.activity.DeepCleanActivity
import com.selnenia.cleanmaster.view.activity.WifiAntiRubNetActivity
import com.selnenia.cleanmaster.view.activity.WifiOptimizeActivity
import com.selnenia.cleanmaster.view.activity.WifiSpeedTestActivity
import com.selnenia.cleanmaster.view.fragment.CommonCleanResultFragment

import app.bean.CommonCleanEntity
import f.d.a.f.d.adapter.ItemClickListener

class CleanResultActionHandler(private val fragment: CommonCleanResultFragment) : ItemClickListener<CommonCleanEntity> {

    override fun onItemClick(position: Int, data: CommonCleanEntity) {
        // Matching compares whole strings, so any change to an item's title text in the data
        // breaks its route silently.
        when(data.title) {
            "WiFi-加速" -> {
                fragment.requireContext().startActivity(
                    Intent(
                        fragment.requireContext(),
                        WifiOptimizeActivity::class.java
                    )
                )
                fragment.requireActivity().finish()
            }
            "防蹭网" -> {
                fragment.requireContext().startActivity(
                    Intent(
                        fragment.requireContext(),
                        WifiAntiRubNetActivity::class.java
                    )
                )
                fragment.requireActivity().finish()
            }
            "强力加速" -> {
                AnimationActivity.start(fragment.requireContext())
                fragment.requireActivity().finish()
            }
            "手机降温" -> {
                CoolingActivity.start(fragment.requireContext())
                fragment.requireActivity().finish()
            }
            "深度清理" -> {
                // finish runs whether or not startIfPermitted actually started the deep-clean
                // screen, so a refused permission still closes this screen.
                DeepCleanActivity.PermissionStarter.startIfPermitted(fragment.requireActivity())
                fragment.requireActivity().finish()
            }
            "网络测速" -> {
                fragment.requireContext().startActivity(
                    Intent(
                        fragment.requireContext(),
                        WifiSpeedTestActivity::class.java
                    )
                )
                fragment.requireActivity().finish()
            }
        }
    }
}
