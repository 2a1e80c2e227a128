/*
 * Sets up the home screen: pull-to-refresh posts a RefreshEvent, and a visible permission icon
 * gets an endless wobble. The animator is kept in permissionAnimator so that onDestroyView can
 * cancel it.
 */
package com.selnenia.cleanmaster.view.fragment

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import app.cleaner.base.BaseFragment
import app.event.RefreshEvent
import butterknife.BindView
import cn.lianta.clean.R
import com.scwang.smart.refresh.layout.api.RefreshLayout
import org.greenrobot.eventbus.EventBus

@SuppressLint("NonConstantResourceId")
class MainFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_main
    }


    @BindView(R.id.iv_permissions)
    lateinit var mIvPermissions: ImageView

    @BindView(R.id.refresh_layout)
    lateinit var mRefreshLayout: RefreshLayout

    override fun initViews(root: View) {
        // On pull-to-refresh, the callback finishes the refresh on the layout and posts a RefreshEvent for
        // subscribers to reload.
        mRefreshLayout.setOnRefreshListener {
            it.finishRefresh()
            EventBus.getDefault().post(RefreshEvent(""))
        }
        // Visibility is checked once, when the views are set up; if the icon is shown later, no
        // wobble starts.
        if (mIvPermissions.visibility == View.VISIBLE) {
            // The eight keyframes give seven equal segments of about 171 ms in 1200 ms; the last
            // segment goes from 0 to 0, so the icon rests before each repeat.
            val animator = ObjectAnimator.ofFloat(mIvPermissions, "rotation", 0f, 15f, -15f, 15f, -15f, 15f, 0f, 0f)
            animator.duration = 1200
            animator.interpolator = AccelerateDecelerateInterpolator()
            animator.repeatCount = ObjectAnimator.INFINITE
            animator.start()
            permissionAnimator = animator
        }
    }

    /** The endless wobble, cancelled with the view it turns. */
    private var permissionAnimator: ObjectAnimator? = null

    /**
     * The animator repeats forever, so it is cancelled here along with the view it turns.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        permissionAnimator?.cancel()
    }
}
