/*
 * Hosts a file-clean detail screen: initView reads the int extra "file_type" from the launching
 * intent and puts a FileCleanDetailFragment for that type into R.id.fragment_clean with the shared
 * enter and exit animations.
 */
package com.selnenia.cleanmaster.view.activity

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentTransaction
import app.ui.clean.FileCleanDetailFragment
import cn.lianta.clean.R
import com.selnenia.cleanmaster.view.BaseActivity

@SuppressLint("NonConstantResourceId")
class CleanOutActivity : BaseActivity() {


    override fun getLayoutId(): Int {
        return R.layout.clear_activity_clean_out
    }

    override fun initView() {
        // An intent without the extra gives -1, which is passed on unchanged.
        val type = intent.getIntExtra("file_type", -1)
        val fm = supportFragmentManager
        val transaction: FragmentTransaction = fm.beginTransaction()
        transaction.setCustomAnimations(
            R.anim.anim_acc_result_in_qlj,
            R.anim.anim_acc_result_out_qlj
        )
        transaction.replace(
            R.id.fragment_clean,
            FileCleanDetailFragment.newInstance(type)
        )
        transaction.commit()
    }
}
