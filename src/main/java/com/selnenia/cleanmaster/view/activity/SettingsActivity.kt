/*
 * Lists two setting rows in a vertical RecyclerView and handles their taps itself, acting as the
 * adapter's ItemClickListener. Rows are matched by their string resource id, and only the about
 * row opens another screen.
 */
package com.selnenia.cleanmaster.view.activity

import android.annotation.SuppressLint
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import cn.lianta.clean.R
import com.selnenia.cleanmaster.view.BaseActivity
import com.selnenia.cleanmaster.view.widget.CommonHeaderView
import d.v.CommonUtils
import app.bean.SettingsBean
import app.clean.adapter.SettingItemAdapter
import f.d.a.f.d.adapter.BaseRecyclerAdapter
import f.d.a.f.d.adapter.ItemClickListener

@SuppressLint("NonConstantResourceId")
class SettingsActivity : BaseActivity(), ItemClickListener<SettingsBean> {
    
    @BindView(R.id.recycler_view)
    lateinit var mRecyclerView: RecyclerView
    
    @BindView(R.id.tool_bar)
    lateinit var mCommonHeaderView: CommonHeaderView
    
    override fun getLayoutId(): Int {
        return R.layout.activity_settings
    }
    
    /**
     * Each entry pairs an icon with a string resource. That string id is also the key onItemClick
     * matches on, so two rows sharing one id would act alike.
     */
    private val settingItems: List<SettingsBean> = CommonUtils.newArrayList(
            SettingsBean(R.drawable.ic_setting_about_qlj, R.string.about),
            SettingsBean(R.drawable.ic_setting_notification, R.string.notification_message)
    )
    
    
    override fun initView() {
        mCommonHeaderView.setOnIconClickListener {
            finish()
            
        }
        
        mRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val adapter: BaseRecyclerAdapter<SettingsBean> = SettingItemAdapter(this, R.layout.item_settings, settingItems)
        mRecyclerView.adapter = adapter
        // The listener is this activity, so taps come back to onItemClick with the row's position
        // and bean.
        adapter.setListener(this)
    }
    
    override fun onItemClick(position: Int, data: SettingsBean) {
        // Rows with no matching branch, such as the notification row, do nothing when tapped.
        when (data.name) {
            R.string.about -> {
                startActivity(Intent(this, AboutActivity::class.java))
            }
        }
    }
}
