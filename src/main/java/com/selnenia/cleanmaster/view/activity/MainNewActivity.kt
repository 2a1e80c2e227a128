/*
 * Hosts the cleaner's two main screens in one container and, on first launch, puts an agreement
 * dialog in front of them. initView either shows that dialog or goes straight to showMainFragment.
 * Accepting the dialog records acceptance, posts an AgreementEvent and requests permissions, and
 * the permission callback then shows the main fragment. After that, NavigationBottomEvent messages
 * switch between the main and deep-clean fragments. Each fragment is created once on first use and
 * is afterwards hidden or shown rather than replaced, so its state survives tab switches. The two
 * nullable fields are the only record of which fragments have been added.
 */
package com.selnenia.cleanmaster.view.activity

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import cn.lianta.clean.R
import com.selnenia.cleanmaster.view.BaseActivity
import com.selnenia.cleanmaster.view.fragment.DeepCleanFragment
import d.v.CommonUtils
import app.permission.PermissionRequester
import app.event.AgreementEvent
import app.event.NavigationBottomEvent
import app.ui.clean.ClearMainFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

class MainNewActivity : BaseActivity() {
    
    /**
     * Null until the first showMainFragment call; once it is set, later calls only toggle
     * visibility.
     */
    private var mainFragment: ClearMainFragment? = null
    private var deepCleanFragment:DeepCleanFragment? = null
    
    override fun getLayoutId(): Int {
        return R.layout.claer_activity_main
    }
    /**
     * First call adds the main fragment; later calls hide the deep-clean fragment, if it was ever
     * added, and show the main one.
     */
    public  fun showMainFragment(){
     
        // One transaction is opened per call and committed in both branches, so every call changes
        // what the container shows.
        val beginTransaction = supportFragmentManager.beginTransaction()
        if (mainFragment == null) {
            Log.i("cleanapp","新增clearMainFragment")
            mainFragment = ClearMainFragment()
            beginTransaction.add(R.id.layout_main_content, mainFragment!!)
            beginTransaction.commit()
        }else{
            Log.i("cleanapp","显示clearMainFragment")
            // Hiding the deep-clean fragment before showing the main one keeps only one of the two
            // visible in the shared container.
            deepCleanFragment?.let { beginTransaction.hide(it) }
            beginTransaction.show(mainFragment as Fragment)
            beginTransaction.commit()
        }
    }
    override fun initView() {
        // This branch runs only while acceptance is not yet recorded. The first start time is
        // therefore rewritten on each launch until the user accepts, because acceptance is saved
        // only in the approve handler.
        if(CommonUtils.needsAgreement(this)){
            getSharedPreferences("cleanapp",Context.MODE_PRIVATE).edit().putLong("firstStartTime",System.currentTimeMillis()).commit()
            
            var dialog =
                Dialog(this, R.style.MyDialog)
            
            // Neither back presses nor outside taps close the dialog, and the cancel text only
            // shows a toast, so the approve button is the only way past it.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
        
            dialog.setContentView(R.layout.dialog_first_install_permission)
            
            var phoneLayout = dialog.findViewById<ConstraintLayout>(R.id.layout_permission_phone)
            var readLayout = dialog.findViewById<ConstraintLayout>(R.id.layout_permission_read)
            var locationLayout = dialog.findViewById<ConstraintLayout>(R.id.layout_permission_location)
            
            var tvTitle = dialog.findViewById<TextView>(R.id.tv_permission_title)
            val spanString =
                SpannableString(getString(R.string.agreement_tip))
            val clickableSpan =
                AgreementSpan(this,"UserServiceAgreement")
            
            val clickableSpan1 =
                AgreementSpan(this,"PrivacyPolicyAgreement")
        
            // The span ranges are fixed character offsets into agreement_tip and must stay in step
            // with that string's text in every translation. A string shorter than 25 characters
            // makes setSpan throw.
            spanString.setSpan(clickableSpan, 10, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanString.setSpan(clickableSpan1, 19, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvTitle.text = spanString
            // The transparent highlight hides the selection colour left after tapping a link.
            // LinkMovementMethod is what routes touches to the ClickableSpans at all.
            tvTitle.setHighlightColor(Color.TRANSPARENT)
            tvTitle.movementMethod = LinkMovementMethod.getInstance()
            
            var window = dialog.window
            if (window != null) {
                // MATCH_PARENT in both directions, so the dialog fills the window.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            
            
            var cancle = dialog.findViewById<TextView>(R.id.tv_premission_cancle)
            cancle.setOnClickListener {
                Toast.makeText(
                    this,
                    "必须同意才能进入应用",
                    Toast.LENGTH_SHORT
                ).show()
            }
            dialog.findViewById<View>(R.id.layout_approve).setOnClickListener(View.OnClickListener {
                // Acceptance is saved before permissions are requested, so a later launch takes
                // the else branch even if the permission flow is interrupted.
                dialog.cancel()
                CommonUtils.saveAgreementAccepted(this)
                
                EventBus.getDefault().post(AgreementEvent(""))
                // The main fragment is shown from the request callback whatever the three results
                // are, since the lambda ignores its arguments.
                PermissionRequester(this)
                    .createRequest(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.PACKAGE_USAGE_STATS
                    )
                    .request { _, _, _ ->
                        showMainFragment()
                    }
                
            })
        
            // Showing a dialog on a finishing activity fails with a window token error, so it is
            // skipped in that case.
            if (!isFinishing) {
                dialog.show()
            }
        }else{
            showMainFragment()
        }
    }
    
    /**
     * Clickable part of the agreement text. spanType selects which document opens, and any string
     * other than the two checked makes onClick do nothing.
     */
    internal class AgreementSpan(context: Context,agreementType:String):
        ClickableSpan() {
        
        
        val mContext = context
        
        val spanType = agreementType
        
        override fun onClick(widget: View) {
            if (spanType.equals("UserServiceAgreement")){
        
                mContext.startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
        
                val title = mContext.getString(R.string.user_agreement)
        
                WebViewActivity.start(mContext,"https://docs.example/agreement.html",title)
            }else if (spanType.equals("PrivacyPolicyAgreement")){
        
                val title = mContext.getString(R.string.privacy_policy)
        
                WebViewActivity.start(mContext,"https://docs.example/privacy.html",title)
            }

        }
        
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Sets the link colour after the default styling, so the underline applied by
            // ClickableSpan is kept.
            ds.color = mContext.resources.getColor(R.color.agreement_link)
        }
        
        
    }
    
    /**
     * Closes the screen outright on a back press, whichever fragment is visible.
     */
    override fun onBackPressed() {
        finish()
    }
    
    /**
     * Runs on the main thread, where fragment transactions belong. "selectClear" reuses
     * showMainFragment, "selectPhone" does the same for the deep-clean fragment, and other types
     * are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateTab(navigationBottomEvent: NavigationBottomEvent) {
        Log.i("cleanapp","tabType: " + navigationBottomEvent.type)
        if (navigationBottomEvent.type.equals("selectClear")){
            showMainFragment()
        }else if (navigationBottomEvent.type.equals("selectPhone")){
            val deepCleanPath: String =
                CommonUtils.storageRootPath() +
                        "/Android/data/"
            val file = File(deepCleanPath)
            val beginTransaction = supportFragmentManager.beginTransaction()
            if (deepCleanFragment == null) {
                Log.i("cleanapp","新增deepCleanFragment")
                deepCleanFragment = DeepCleanFragment()
                // Hides the main fragment, if it was already added, before adding the deep-clean
                // one so the two never overlap.
                mainFragment?.let { beginTransaction.hide(it) }
                beginTransaction.add(R.id.layout_main_content, deepCleanFragment!!)
                beginTransaction.commit()
            }else{
                Log.i("cleanapp","显示deepCleanFragment")
                // The main fragment may not exist yet (agreement still pending).
                mainFragment?.let { beginTransaction.hide(it) }
                beginTransaction.show(deepCleanFragment as Fragment)
                beginTransaction.commit()
            }
        }
        
    }
}
