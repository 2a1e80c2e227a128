/*
 * Loads package lists on a background thread while the splash layout shows, then opens
 * MainNewActivity on the UI thread and finishes itself.
 */
package com.selnenia.cleanmaster.view.activity

import android.content.Intent
import cn.lianta.clean.R
import com.selnenia.cleanmaster.view.BaseActivity
import app.rubbish.RubbishManager

class SplashActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_splash

    override fun initView() {
        Thread {
            // 在后台线程加载应用数据后进入主页
            initAndNavigate(this)
        }.start()
    }

    companion object {
        private fun initAndNavigate(activity: SplashActivity) {
            // The 2 s pause happens only when the installed package list already has entries.
            if (RubbishManager.installedPackages.size > 0) {
                Thread.sleep(2000)
            }

            RubbishManager.getUserPackages(activity)
            RubbishManager.getCacheAppItems(activity)
            RubbishManager.getAdAppItems(activity)
            // Navigation moves back to the UI thread because startActivity and finish belong
            // there. Finishing keeps a back press from returning to the splash.
            activity.runOnUiThread { goToMain(activity) }
        }

        private fun goToMain(activity: SplashActivity) {
            activity.startActivity(Intent(activity, MainNewActivity::class.java))
            activity.finish()
        }
    }
}
