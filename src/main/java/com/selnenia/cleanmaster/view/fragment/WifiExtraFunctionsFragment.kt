/*
 * Offers three shortcuts to other screens (deep cleaning, phone cooling and acceleration), each
 * launched from a click handler.
 */
package com.selnenia.cleanmaster.view.fragment

import butterknife.OnClick
import cn.lianta.clean.R
import app.cleaner.base.BaseFragment
import com.selnenia.cleanmaster.view.activity.AnimationActivity
import com.selnenia.cleanmaster.view.activity.CoolingActivity
import com.selnenia.cleanmaster.view.activity.DeepCleanActivity

/**
 * wifi附加功能
 */
class WifiExtraFunctionsFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_wifi_extra_functions
    }

    @OnClick
    fun onClickDeepCleaning() {
        // requireActivity throws if the fragment is detached, unlike the two handlers below, which
        // skip silently when there is no context.
        DeepCleanActivity.PermissionStarter.startIfPermitted(requireActivity())
    }

    @OnClick
    fun onClickMobilePhoneCooling() {
        context?.let { CoolingActivity.start(it) }
    }

    @OnClick
    fun onClickStrongAcceleration() {
        context?.let { AnimationActivity.start(it) }
    }
}
