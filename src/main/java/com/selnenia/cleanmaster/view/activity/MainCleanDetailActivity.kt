/*
 * Shows a list of four clean-up groups and pre-selects everything they cover before the list is
 * displayed. initView creates the groups with empty item lists, tags each with a groupType, and
 * for each type marks the matching shared RubbishManager collection as selected: 20 is
 * selectedResults, 21 tempItems, 22 the rubbish group's appRubbishInfos and 23 obsoleteItems. The
 * groups are then handed to CleanGroupAdapter in a vertical RecyclerView. showClearFragment
 * separately swaps a FileCleanDetailFragment into the fragment_clean container.
 */
package com.selnenia.cleanmaster.view.activity

import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.rubbish.RubbishManager
import app.bean.CleanFileInfoBean
import app.bean.CleanGroupDataBean
import app.event.FileSelectEvent
import app.clean.adapter.CleanGroupAdapter
import app.ui.clean.FileCleanDetailFragment
import butterknife.BindView
import cn.lianta.clean.R
import com.selnenia.cleanmaster.view.BaseActivity
import com.selnenia.cleanmaster.view.widget.CommonHeaderView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainCleanDetailActivity : BaseActivity() {
    @BindView(R.id.rcv_detail)
    lateinit var mRcvDetail: RecyclerView

    @BindView(R.id.tool_bar)
    lateinit var mToolBar: CommonHeaderView
    lateinit var cleanGroupAdapter: CleanGroupAdapter
    private var pageTitle: String? = null
    @JvmField var deleteFileSize: String = ""
    /**
     * This is the same list object passed to CleanGroupAdapter in initView.
     */
    @JvmField var cleanGroups: ArrayList<CleanGroupDataBean> = ArrayList<CleanGroupDataBean>()

    companion object {
        fun showClearFragment(activity: MainCleanDetailActivity) {
            // 21 is the value passed to FileCleanDetailFragment.newInstance. It equals the
            // app-cache groupType used in initView.
            val fragment = FileCleanDetailFragment.newInstance(21)
            val m: FragmentManager = activity.supportFragmentManager
            val transaction: FragmentTransaction = m.beginTransaction()
            transaction.setCustomAnimations(R.anim.anim_acc_result_in_qlj, R.anim.anim_acc_result_out_qlj)
            transaction.replace(R.id.fragment_clean, fragment)
            transaction.commit()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.clear_activity_main_detail
    }


    private fun onBackClick(view: View?) {
        this.finish()
    }


    override fun initView() {
        // Tapping the header icon closes the screen.
        mToolBar.setOnIconClickListener { view -> onBackClick(view) }


        val groupData1 = ArrayList<CleanFileInfoBean>()
        // Groups are added in the order ad, cache, residue, apk, and every group gets the same two
        // true flags.
        val adGroup = CleanGroupDataBean(groupData1, true, true, "广告垃圾")
        adGroup.groupType = 23
        cleanGroups.add(adGroup)
        val groupData2 = ArrayList<CleanFileInfoBean>()
        val cacheGroup = CleanGroupDataBean(groupData2, true, true, "应用缓存")
        cacheGroup.groupType = 21
        cleanGroups.add(cacheGroup)

        val groupData3 = ArrayList<CleanFileInfoBean>()
        val residueGroup = CleanGroupDataBean(groupData3, true, true, "卸载残留")
        residueGroup.groupType = 22
        cleanGroups.add(residueGroup)

        val groupData4 = ArrayList<CleanFileInfoBean>()
        val apkGroup = CleanGroupDataBean(groupData4, true, true, "安装包文件")
        apkGroup.groupType = 20
        cleanGroups.add(apkGroup)

        // Pre-select every item of each group
        for (i in 0 until cleanGroups.size) {
            when (cleanGroups.get(i).groupType) {
                20 -> {
                    // Unselected items are gathered first and flagged in a second pass, so flags
                    // are never changed while RubbishManager.selectedResults is being iterated. Items already
                    // selected are left as they are.
                    val apks = ArrayList<CleanFileInfoBean>()
                    for (apk in RubbishManager.selectedResults) {
                        if (!apk.isSelected) {
                            apks.add(apk)
                        }
                    }

                    for (apk in apks) apk.isSelected = true
                }

                21 -> {
                    val temp = ArrayList<CleanFileInfoBean>()
                    for (cleanFileInfoBean in RubbishManager.tempItems) {
                        if (!cleanFileInfoBean.isSelected) {
                            temp.add(cleanFileInfoBean)
                        }
                    }

                    for (cleanFileInfoBean in temp) cleanFileInfoBean.isSelected = true
                }

                22 -> {
                    // If rubbishGroup or its list is null, continue moves on to the next group
                    // instead of failing.
                    val rubbish = RubbishManager.rubbishGroup?.appRubbishInfos ?: continue
                    for (rubbishInfo in rubbish) {
                        // Only unchecked entries are set. Entries that are already checked keep
                        // their flag.
                        if (!rubbishInfo.isChecked) {
                            rubbishInfo.isChecked = true
                        }
                    }
                }

                23 -> {
                    val temp1 = ArrayList<CleanFileInfoBean>()

                    for (cleanFileInfoBean in RubbishManager.obsoleteItems) {
                        if (!cleanFileInfoBean.isSelected) {
                            temp1.add(cleanFileInfoBean)
                        }
                    }

                    for (cleanFileInfoBean in temp1) cleanFileInfoBean.isSelected = true
                }
            }

        }


        // The adapter is built only after every flag is set, so the first render already shows all
        // items selected.
        cleanGroupAdapter = CleanGroupAdapter(this, cleanGroups)
        mRcvDetail.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mRcvDetail.adapter = cleanGroupAdapter
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribeNotifyDataSetChanged(fileSelectEvent: FileSelectEvent) {
    }

}
