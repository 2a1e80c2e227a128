/*
 * Hosts one detail fragment chosen by the integer "fromType" extra and swaps it into the
 * fragment_deep_clean_child container with custom animations, without adding a back stack entry.
 */
package com.selnenia.cleanmaster.view.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.ui.clean.ApkFileDetailFragment
import cn.lianta.clean.R
import com.selnenia.cleanmaster.view.BaseActivity
import com.selnenia.cleanmaster.view.fragment.DeepFileDetailFragment
import com.selnenia.cleanmaster.view.fragment.LargeFileDetailFragment
import com.selnenia.cleanmaster.view.fragment.RubbishCleanFragment
import androidx.fragment.app.FragmentTransaction

class DeepCleanNewActivity : BaseActivity() {

    /**
     * Back always finishes the activity, so the fragment back stack is never popped here.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun initView() {
        // The value is -1 when the extra is absent, which falls to the else branch and shows
        // ApkFileDetailFragment. Unlisted values such as 2 or 5 end up there too.
        val intType = intent.getIntExtra("fromType", -1)
        var fragment: Fragment? = null
        // Each branch passes the same fromType on. For example, fromType 7 builds a
        // DeepFileDetailFragment with the video-management title and type 7.
        when (intType) {
            1 -> {
                val title: String = getString(R.string.large_file)
                fragment = LargeFileDetailFragment()
                val bundle = Bundle()
                // args_title and args_file_type are the argument keys these fragments receive.
                // Branches 1 and 4 fill them by hand, while the others go through
                // DeepFileDetailFragment.newInstance.
                bundle.putString("args_title", title)
                bundle.putInt("args_file_type", intType)
                fragment.arguments = bundle
            }
            3 -> fragment = DeepFileDetailFragment.newInstance("安装包清理", intType)
            4 -> {
                val title1: String = "卸载残留"
                fragment = RubbishCleanFragment()
                val bundle = Bundle()
                bundle.putString("args_title", title1)
                bundle.putInt("args_file_type", intType)
                fragment.arguments = bundle
            }
            6 -> fragment = DeepFileDetailFragment.newInstance("音乐管理", intType)
            7 -> fragment = DeepFileDetailFragment.newInstance("视频管理", intType)
            8 -> fragment = DeepFileDetailFragment.newInstance("文档管理", intType)
            9 -> fragment = DeepFileDetailFragment.newInstance("图片管理", intType)
            else -> fragment = ApkFileDetailFragment()
        }
        val m: FragmentManager = supportFragmentManager
        val transaction: FragmentTransaction = m.beginTransaction()
        transaction.setCustomAnimations(R.anim.anim_acc_result_in_qlj, R.anim.anim_acc_result_out_qlj)
        // replace removes any fragment already in the container before adding this one.
        transaction.replace(R.id.fragment_deep_clean_child, fragment)
        // commit schedules the transaction on the main thread rather than running it immediately.
        transaction.commit()
    }

    override fun getLayoutId(): Int {
        return R.layout.clear_activity_deep_clean
    }
}
