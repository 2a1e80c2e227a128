/*
 * Shows the about screen: the app's version name and a two-row list whose taps open
 * WebViewActivity on a fixed page. initView wires the back icon to finish, builds a
 * SettingItemAdapter over menuItems and registers this activity as its click listener, and
 * onItemClick then picks the page by the row's string resource.
 */
package com.selnenia.cleanmaster.view.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bean.SettingsBean
import app.clean.adapter.SettingItemAdapter
import f.d.a.f.d.adapter.BaseRecyclerAdapter
import f.d.a.f.d.adapter.ItemClickListener
import butterknife.BindView
import cn.lianta.clean.R
import com.selnenia.cleanmaster.view.BaseActivity
import com.selnenia.cleanmaster.view.widget.CommonHeaderView

@SuppressLint("NonConstantResourceId")
class AboutActivity : BaseActivity(), ItemClickListener<SettingsBean> {

    @BindView(R.id.tool_bar)
    lateinit var mCommonHeaderView: CommonHeaderView
    @BindView(R.id.recycler_view)
    lateinit var mRecyclerView: RecyclerView
    @BindView(R.id.tv_version_name)
    lateinit var mTvVersionName: TextView

    /**
     * Each row pairs an icon with a string resource, and that string id is also the key
     * onItemClick matches on.
     */
    private val menuItems = listOf(
        SettingsBean(R.drawable.ic_setting_agreement_qlj, R.string.user_agreement),
        SettingsBean(R.drawable.ic_setting_privacy_qlj, R.string.privacy_policy)
    )

    override fun onItemClick(position: Int, data: SettingsBean) {
        // A new row needs a branch here too; rows that match no branch do nothing.
        when (data.name) {
            R.string.user_agreement -> {
                val title = getString(R.string.user_agreement)
                val intent = Intent(this, WebViewActivity::class.java)
                // The page address and header text travel as extras under key_url and key_title.
                intent.putExtra("key_url", "https://legal.example/agreement.html")
                intent.putExtra("key_title", title)
                startActivity(intent)
            }
            R.string.privacy_policy -> {
                val title = getString(R.string.privacy_policy)
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("key_url", "https://legal.example/privacy.html")
                intent.putExtra("key_title", title)
                startActivity(intent)
            }
            else -> {
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_about
    }

    override fun initView() {
        mCommonHeaderView.setOnIconClickListener { finish() }
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        val adapter: BaseRecyclerAdapter<SettingsBean> =
            SettingItemAdapter(this, R.layout.item_settings, menuItems)
        mRecyclerView.adapter = adapter
        adapter.setListener(this)
        val manager = packageManager
        // Flag 0 asks for no extra package data; the name is then formatted into the version_name
        // string.
        val versionName: String = manager.getPackageInfo(packageName, 0).versionName
        mTvVersionName.text = getString(R.string.version_name, versionName)
    }
}
