/*
 * Shows a full-width dialog anchored at the bottom, whose tip, title and two button labels come
 * from the arguments under "tips", "title", "positive" and "negative". Each value is read once, on
 * the first onStart, and copied into its text view on every start. A listener for the two choices
 * can be stored through clickListener or its setter.
 */
package com.selnenia.cleanmaster.view.fragment

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import cn.lianta.clean.R
import app.cleaner.base.BaseDialogFragment

@SuppressLint("NonConstantResourceId")
class AlertDialogFragment : BaseDialogFragment() {
    /**
     * A missing argument gives null, which leaves that text view empty.
     */
    private val tipsLazy = lazy {
        arguments?.getString("tips")
    }
    private val titleLazy = lazy {
        arguments?.getString("title")
    }

    private val positiveTextLazy = lazy {
        arguments?.getString("positive")
    }
    private val negativeTextLazy = lazy {
        arguments?.getString("negative")
    }


    @BindView(R.id.tv_tips)
    lateinit var mTvTips: TextView

    @BindView(R.id.tv_title)
    lateinit var mTvTitle: TextView

    @BindView(R.id.tv_yes)
    lateinit var mTvYes: TextView

    @BindView(R.id.tv_no)
    lateinit var mTvNo: TextView

    override fun getDialogWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_alert_dialog
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun onStart() {
        super.onStart()
        mTvTips.text = tipsLazy.value
        mTvTitle.text = titleLazy.value
        mTvYes.text = positiveTextLazy.value
        mTvNo.text = negativeTextLazy.value
    }

    var clickListener: AlertDialogClickListener? = null

    fun setAlertDialogClickListener(alertDialogClickListener: AlertDialogClickListener) {
        clickListener = alertDialogClickListener
    }


    interface AlertDialogClickListener {
        fun onPositiveClick()
        fun onNegativeClick()
    }

}
