/*
 * Opens a detail screen when a chat-cleaning category is tapped. The item's name resource picks
 * the fragment class and a numeric type code, and the fragment is layered over the list in
 * fragment_clean. Video and image use ClearChatCleanDetailFragment; file, voice and emoji use
 * ClearDeepFileDetailFragment.
 */
package app.clean.callback

import android.util.Log
import androidx.fragment.app.Fragment
import cn.lianta.clean.R
import f.d.a.f.d.adapter.ItemClickListener
import app.bean.CleanCategoryBean
import com.selnenia.cleanmaster.view.activity.ChatCleanActivity
import com.selnenia.cleanmaster.view.fragment.ClearChatCleanDetailFragment
import com.selnenia.cleanmaster.view.fragment.ClearDeepFileDetailFragment

class ChatCleanFragmentSwitcher(val activity: ChatCleanActivity) :
    ItemClickListener<CleanCategoryBean> {

    override fun onItemClick(position: Int, data: CleanCategoryBean) {
        val item = data
        // Fallback: if nameRes matches no branch, an empty Fragment is still added.
        var fragment: Fragment = Fragment()
        // nameRes holds a string resource id, so matching is by id, not by text. Each branch
        // passes its own numeric type code to the detail fragment.
        when (item.nameRes) {
            //文件
            R.string.cleaner_category_file_name -> {

                // Every branch passes the same title text; only the code differs between
                // categories.
                fragment = ClearDeepFileDetailFragment.newInstance(
                    "微信清理",
                    8
                )

            }

            //语音
            R.string.cleaner_category_voice_name -> {

                fragment = ClearDeepFileDetailFragment.newInstance(
                    "微信清理",
                    6
                )

            }

            //视频
            R.string.cleaner_category_video_name -> {
                // Video and image taps are logged under the cleanlog tag.
                Log.i("cleanlog", "视频")
                fragment = ClearChatCleanDetailFragment.newInstance(
                    "微信清理",
                    7
                )
            }

            //表情
            R.string.cleaner_category_emoji_name -> {

                fragment = ClearDeepFileDetailFragment.newInstance(
                    "微信清理",
                    5
                )

            }

            //图片
            R.string.cleaner_category_image_name -> {
                Log.i("cleanlog", "图片")
                fragment = ClearChatCleanDetailFragment.newInstance(
                    "微信清理",
                    9
                )

            }
        }
        // add rather than replace keeps the list underneath, and addToBackStack lets back pop the
        // detail and show the list again. The two animations cover only the add, since no pop
        // animations are given.
        activity.supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                R.anim.anim_acc_result_in_qlj,
                R.anim.anim_acc_result_out_qlj
            )
            addToBackStack(null)
            add(R.id.fragment_clean, fragment)
            commit()
        }
    }
}
