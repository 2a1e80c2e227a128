/*
 * A small screen with three click handlers: one opens a RepairDialog, and the other two both just
 * close the screen.
 */
package com.selnenia.cleanmaster.view.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import cn.lianta.clean.R
import com.selnenia.cleanmaster.view.BaseActivity
import f.d.a.f.dialog.RepairDialog

@SuppressLint("NonConstantResourceId")
class MobilePermissionRepairActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_mobile_permission_repair
    }
    
    /**
     * ButterKnife binds this after the layout is inflated, so it must not be read before that.
     */
    @BindView(R.id.afh)
    lateinit var mTvAfh: TextView
    
    @OnClick
    fun onClickDescription(view: View) {
        RepairDialog(this, true).show()
    }
    
    @OnClick
    fun onClickGoBack(view: View) {
        finish()
    }
    
    @OnClick
    fun onClickOneRepair(view: View) {
        finish()
    }
    
}
