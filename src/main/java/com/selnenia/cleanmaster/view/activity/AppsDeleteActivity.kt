/*
 * Lists installed apps and tracks which are selected and which uninstalls are pending. initView
 * shows a loading animation and runs InstalledAppsLoader on a thread pool. freshAppList then
 * receives DeleteAppsEvents on the main thread: message updateApps is a selection toggle at a
 * position, and any other message is a freshly loaded list that replaces the adapter. For request
 * 1010, onActivityResult pops the newest entry of deleteApps and, unless the result is RESULT_OK,
 * drops that app from the list, the selection and the count title.
 */
package com.selnenia.cleanmaster.view.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bean.AppBean
import app.event.DeleteAppsEvent
import app.cleaner.files.InstalledAppsLoader
import app.clean.adapter.AppDeleteAdapter
import butterknife.BindView
import cn.lianta.clean.R
import com.airbnb.lottie.LottieAnimationView
import com.selnenia.cleanmaster.view.BaseActivity
import com.selnenia.cleanmaster.view.widget.CommonHeaderView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.Executors

@SuppressLint("NonConstantResourceId")
class AppsDeleteActivity : BaseActivity() {

    @BindView(R.id.header_view)
    lateinit var mCommonHeaderView: CommonHeaderView
    @BindView(R.id.lottie_loading)
    lateinit var lottieLoading: LottieAnimationView
    @BindView(R.id.recycler_view)
    lateinit var recyclerView: RecyclerView
    /**
     * Null until the first loaded list arrives in freshAppList.
     */
    var adapter: AppDeleteAdapter? = null
    @BindView(R.id.tv_title)
    lateinit var tvTitle: TextView
    /**
     * Set only by a loaded list, so the toggle branch and onActivityResult require one to have
     * arrived.
     */
    lateinit var apps:ArrayList<AppBean>;

    lateinit var deleteApp:AppBean
    /** The apps whose uninstall request is still open, in the order they were sent. */
    val deleteApps = ArrayList<AppBean>()
    var selectedApps:ArrayList<AppBean> = ArrayList<AppBean>()

    override fun getLayoutId(): Int {
        return R.layout.clear_activity_apps_delete
    }

    override fun initView() {
        mCommonHeaderView.setOnIconClickListener { finish() }

        lottieLoading.playAnimation();

        recyclerView.layoutManager = LinearLayoutManager(this);
        var installedAppsLoader: InstalledAppsLoader = InstalledAppsLoader(this);
        // The loader reports back by posting a DeleteAppsEvent that reaches freshAppList; a list left
        // by an earlier visit is dropped first.
        EventBus.getDefault().removeStickyEvent(DeleteAppsEvent::class.java)
        // The load runs off the main thread on a new cached pool.
        installedAppsLoader.executeOnExecutor(Executors.newCachedThreadPool())
    }

    /**
     * Sticky because registration happens in onStart, after initView starts the load, so a list
     * posted in between still arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun freshAppList(event:DeleteAppsEvent) {
       if(event.message == "updateApps") {
           // Out-of-range positions are skipped; e.g. with 5 apps, position 5 changes nothing, but
           // the list is still pushed to the adapter.
           if(apps.size>event.position) {
              var app:AppBean = apps.get(event.position)
              app.isSelected = !app.isSelected
               if(app.isSelected) {
                   selectedApps.add(app)
               }
               else {
                   selectedApps.remove(app)
               }
           }
           adapter!!.setList(apps)
       }
       else {
           // Removing the sticky event stops the same list from being redelivered and rebuilt when
           // BaseActivity registers again on the next onStart.
           EventBus.getDefault().removeStickyEvent(event)
           apps = event.appBeans
           tvTitle .text = Html.fromHtml(getString(R.string.apps_installed_count, apps.size))
           adapter = AppDeleteAdapter(this,R.layout.clear_item_apps_delete,apps)
           recyclerView.adapter = adapter;
           adapter!!.notifyDataSetChanged();
           lottieLoading.cancelAnimation()
           lottieLoading.visibility = View.GONE
       }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.i("DebugLog", "requestCode:"+requestCode+", resultCode:"+resultCode)
        if(requestCode==1010) {
           // The uninstall screens stack up, so each result answers the newest request still open.
           deleteApp = deleteApps.removeAt(deleteApps.size - 1)
           // For example, with 12 apps listed, a non-OK result leaves 11 in the title.
           if(resultCode==Activity.RESULT_OK) {
               Log.i("DebugLog", "onActivityResult: executed")
           }
           else {
               apps.remove(deleteApp)
               adapter!!.setList(apps)
               selectedApps.remove(deleteApp)
               tvTitle .text = Html.fromHtml(getString(R.string.apps_installed_count, apps.size))
               Log.i("DebugLog", "onActivityResult: executed in here**")
           }
        }
    }
}
