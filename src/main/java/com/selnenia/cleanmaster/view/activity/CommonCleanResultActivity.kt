/*
 * Shows the finish screen after a clean. The cleaned size from the launching intent picks the
 * headline. The headline, a subtitle, a fixed title text and a true flag go to a
 * CommonCleanResultFragment added into R.id.fl_result. The header icon closes the screen.
 */
package com.selnenia.cleanmaster.view.activity

import android.annotation.SuppressLint
import android.text.Html
import android.view.View
import androidx.fragment.app.FragmentTransaction
import app.cleaner.files.FileUtils
import butterknife.BindView
import cn.lianta.clean.R
import com.selnenia.cleanmaster.view.BaseActivity
import com.selnenia.cleanmaster.view.fragment.CommonCleanResultFragment
import com.selnenia.cleanmaster.view.widget.CommonHeaderView

/**
 * 通用清理结果页面
 */
@SuppressLint("NonConstantResourceId")
class CommonCleanResultActivity : BaseActivity() {

    /**
     * Reads the extra once, on first access, and keeps it; a missing extra gives 0.
     */
    val cleanSizeLazy = lazy { intent.getLongExtra(KEY_CLEAN_SIZE_INFO, 0) }

    private val nativeAdDescLazy = lazy { intent.getStringExtra(KEY_CLEAN_NATIVE_AD_DESC) }

    @BindView(R.id.tool_bar)
    lateinit var mToolBar: CommonHeaderView


    override fun getLayoutId(): Int {
        return R.layout.activity_common_clean_result
    }

    fun onHeaderIconClick(view: View) {
        finish()
    }


    override fun initView() {

        mToolBar.setOnIconClickListener { onHeaderIconClick(it) }
        // A positive size fills the title format with the formatted byte count and parses the
        // result as HTML. A size of 0 or less, as when the extra is missing, gives the plain
        // completed title.
        val topContents = if (cleanSizeLazy.value > 0) {
            Html.fromHtml(
                getString(
                    R.string.main_clean_result_title,
                    FileUtils.formatSize(cleanSizeLazy.value)
                )
            )
        } else {
            getString(R.string.clean_result_completed_title)
        }

        val fm = supportFragmentManager
        val transaction: FragmentTransaction = fm.beginTransaction()
        transaction.setCustomAnimations(
            R.anim.anim_acc_result_in_qlj,
            R.anim.anim_acc_result_out_qlj
        )

        // Uses add, so nothing already in R.id.fl_result is removed first.
        transaction.add(
            R.id.fl_result,
            CommonCleanResultFragment.newInstance(
                topContents,
                getString(R.string.clean_result_completed_subtitle),
                "清理完成",
                true
            )
        )
        transaction.commit()

    }

    companion object {
        /**
         * These keys are private, so a launcher outside this class must use the same string
         * literals to pass the size and ad text.
         */
        private const val KEY_CLEAN_SIZE_INFO = "intent_key_clean_size"
        private const val KEY_CLEAN_NATIVE_AD_DESC = "intent_key_native_ad_desc"

    }


}
